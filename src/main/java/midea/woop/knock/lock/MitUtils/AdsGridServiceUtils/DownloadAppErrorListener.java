package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import c.a.a.A;
import c.a.a.v;

class DownloadAppErrorListener implements v.a_2
{
    final AdsLoader loader;

    DownloadAppErrorListener(AdsLoader loader)
    {
        this.loader = loader;
    }

    /**
     * Failures are ignored, and emptyText keeps its previous value.
     */
    @Override
    public void a(A error)
    {
    }
}
