package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DownloadAppErrorListener implements Response.ErrorListener
{
    final AdsLoader loader;

    DownloadAppErrorListener(AdsLoader loader)
    {
        this.loader = loader;
    }

    /**
     * Failures are ignored, and downloadResponse keeps its previous value.
     */
    @Override
    public void onErrorResponse(VolleyError error)
    {
    }
}
