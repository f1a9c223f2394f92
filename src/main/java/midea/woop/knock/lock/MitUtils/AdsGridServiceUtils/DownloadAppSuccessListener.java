package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import android.util.Log;

import c.a.a.v;

class DownloadAppSuccessListener implements v.b_2<String>
{
    final AdsLoader loader;

    DownloadAppSuccessListener(AdsLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void a(String response)
    {

        // The raw response is stored on the loader without any parsing.
        this.loader.emptyText = response;
        Log.e("TAG", "Response :"+this.loader.emptyText);
    }
}
