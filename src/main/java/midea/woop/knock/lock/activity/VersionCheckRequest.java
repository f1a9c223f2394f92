/*
 * Volley string request for the version check, sending a form with the app's package name and a
 * fixed version code.
 */
package midea.woop.knock.lock.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import midea.woop.knock.lock.MitUtils.AdsGridServiceUtils.AdsConstants;

class VersionCheckRequest extends StringRequest {
    final MainActivity activity;

    VersionCheckRequest(MainActivity activity, int post, String url, Response.Listener<String> listener, Response.ErrorListener errorListener){
        // The method argument goes straight to Volley, which uses getParams as the body only for
        // methods that send one, such as POST.
        super(post,url, listener, errorListener);
        this.activity=activity;
    }
    @Override
    protected Map<String,String> getParams(){
        Map<String,String> params =new HashMap<>();
        params.put(AdsConstants.PACKAGE_NAME_KEY, activity.activity.getPackageName());
        // The version code value is the literal "2", not read from the installed package.
        params.put(AdsConstants.VERSION_CODE_KEY, String.valueOf(2));
        return params;
    }

    @Override
    public String getBodyContentType() {
        // The content type comes from AdsConstants and should match the form encoding Volley
        // applies to getParams.
        return AdsConstants.FORM_CONTENT_TYPE;
    }
}
