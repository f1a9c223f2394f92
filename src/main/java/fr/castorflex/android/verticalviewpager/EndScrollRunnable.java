package fr.castorflex.android.verticalviewpager;

/**
 * Ends a settle: posted from computeScroll, or run directly when the end must happen at once.
 */
class EndScrollRunnable implements Runnable
{
    final VerticalViewPager pager;

    EndScrollRunnable(VerticalViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void run()
    {
        // Resets the scroll state to idle before populating the pager again.
        this.pager.setScrollState(VerticalViewPager.SCROLL_STATE_IDLE);
        this.pager.populate();
    }
}
