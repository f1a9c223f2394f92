package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import android.util.Log;

import c.a.a.A;
import c.a.a.v;

class DisplayAdsErrorListener implements v.a_2
{
    final AdsLoader loader;

    DisplayAdsErrorListener(AdsLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void a(A error)
    {
        // Errors are only logged; the loader is never notified.
        Log.e("Error Grid Ads", "==>"+error.getMessage());
    }
}
