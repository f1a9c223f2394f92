package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import c.a.a.v;

class DisplayAdsSuccessListener implements v.b_2<String>
{
    final AdsLoader loader;

    DisplayAdsSuccessListener(AdsLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void a(String response)
    {
        // Passes the raw response string to the loader's static handler.
        AdsLoader.onDisplayAdsResponse(this.loader, response);
    }
}
