package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import c.a.a.v;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class DownloadAppRequest extends StringRequest
{
    final AdsLoader loader;

    DownloadAppRequest(AdsLoader loader, int method, String url, v.b_2 listener, v.a_2 errorListener)
    {
        super(method, url, listener, errorListener);
        this.loader = loader;
    }

    @Override
    protected Map<String, String> i()
    {
        // Only the package name is sent, unlike DisplayAdsRequest, which also sends the country.
        Map paramsMap = new HashMap();

        paramsMap.put(AdsConstants.PACKAGE_NAME_KEY, this.loader.activity.getPackageName());
        return paramsMap;
    }

    @Override
    public String c() {
        return AdsConstants.FORM_CONTENT_TYPE;
    }
}
