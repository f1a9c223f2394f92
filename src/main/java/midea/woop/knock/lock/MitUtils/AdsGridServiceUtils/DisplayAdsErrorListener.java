/*
 * Handles a failed ad-list request only by logging the error message; nothing else is updated.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DisplayAdsErrorListener implements Response.ErrorListener
{
    final AdsLoader loader;

    DisplayAdsErrorListener(AdsLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // getMessage() may return null, and string concatenation then prints "null".
        Log.e("Error Grid Ads", "==>"+error.getMessage());
    }
}
