package fr.castorflex.android.verticalviewpager;

class e_2 implements Runnable
{
    final VerticalViewPager a;

    e_2(VerticalViewPager pager)
    {
        this.a = pager;
    }

    @Override
    public void run()
    {
        // Resets the scroll state to 0 before calling i on the pager.
        this.a.setScrollState(0);
        this.a.i();
    }
}
