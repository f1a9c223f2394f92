/*
 * Forwards the raw ad-list response string, together with the loader that issued the request, to
 * AdsLoader.onDisplayAdsResponse.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import com.android.volley.Response;

class DisplayAdsSuccessListener implements Response.Listener<String>
{
    final AdsLoader loader;

    DisplayAdsSuccessListener(AdsLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void onResponse(String response)
    {
        AdsLoader.onDisplayAdsResponse(this.loader, response);
    }
}
