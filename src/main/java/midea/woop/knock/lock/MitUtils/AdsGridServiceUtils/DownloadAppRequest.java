/*
 * Form-encoded Volley string request that sends only this app's package name, read from the
 * loader's activity. The caller chooses the method, URL and listeners.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class DownloadAppRequest extends StringRequest
{
    final AdsLoader loader;

    DownloadAppRequest(AdsLoader loader, int method, String url, Response.Listener listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        this.loader = loader;
    }

    @Override
    protected Map<String, String> getParams()
    {
        Map paramsMap = new HashMap();

        // Unlike the ad-list request, this request sends no country parameter.
        paramsMap.put(AdsConstants.PACKAGE_NAME_KEY, this.loader.activity.getPackageName());
        return paramsMap;
    }

    @Override
    public String getBodyContentType() {
        // Must match the map-style params, which Volley URL-encodes into the body.
        return AdsConstants.FORM_CONTENT_TYPE;
    }
}
