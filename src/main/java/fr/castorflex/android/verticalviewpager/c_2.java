package fr.castorflex.android.verticalviewpager;

import java.util.Comparator;

final class c_2 implements Comparator<VerticalViewPager.b_2>
{
    @Override
    public int compare(VerticalViewPager.b_2 lhs, VerticalViewPager.b_2 rhs)
    {
        // Orders by field b, smallest first.
        return lhs.b - rhs.b;
    }
}
