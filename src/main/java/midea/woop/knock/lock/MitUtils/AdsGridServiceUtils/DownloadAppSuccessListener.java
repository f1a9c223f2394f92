/*
 * Stores the raw download response in the loader's downloadResponse field and logs it.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import android.util.Log;

import com.android.volley.Response;

class DownloadAppSuccessListener implements Response.Listener<String>
{
    final AdsLoader loader;

    DownloadAppSuccessListener(AdsLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void onResponse(String response)
    {

        // Overwrites any earlier value; a failed request leaves it unchanged, because
        // DownloadAppErrorListener does nothing.
        this.loader.downloadResponse = response;
        Log.e("TAG", "Response :"+this.loader.downloadResponse);
    }
}
