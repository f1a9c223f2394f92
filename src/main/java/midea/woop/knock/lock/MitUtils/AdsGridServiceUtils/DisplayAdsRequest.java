package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class DisplayAdsRequest extends StringRequest
{
    final AdsLoader loader;

    DisplayAdsRequest(AdsLoader loader, int method, String url, Response.Listener listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        this.loader = loader;
    }

    @Override
    protected Map<String, String> getParams()
    {
        // Sent form-encoded, as getBodyContentType() declares. The country comes from the loader's countryCode.
        Map paramsMap = new HashMap();

        paramsMap.put(AdsConstants.PACKAGE_NAME_KEY, this.loader.activity.getPackageName());
        paramsMap.put(AdsConstants.COUNTRY_KEY, this.loader.countryCode);

        return paramsMap;
    }

    @Override
    public String getBodyContentType() {
        // Must match the form-style parameters returned by getParams().
        return AdsConstants.FORM_CONTENT_TYPE;
    }
}
