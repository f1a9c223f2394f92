/*
 * Orders page infos by ascending position, which is what keeps the pager's list of items sorted.
 */
package fr.castorflex.android.verticalviewpager;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator<VerticalViewPager.ItemInfo>
{
    @Override
    public int compare(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs)
    {
        // Orders by position, smallest first.
        return lhs.position - rhs.position;
    }
}
