/*
 * Unlocks the lock screen that has no PIN. When a page is selected while PIN entry is off and the
 * pager is on page 1, the empty page, it has the owning service remove its overlay and stop. The
 * scroll callbacks do nothing.
 */
package midea.woop.knock.lock.service;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final KnockLockViewService owner;

    PageChangeListener(KnockLockViewService owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index is read from the pager itself rather than from the position argument.
        if (!owner.pinEnabled && owner.pager.getCurrentItem() == 1) {
            owner.removeLockView();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
