package midea.woop.knock.lock.service;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

class PageChangeListener implements VerticalViewPager.e_2 {
    final KnockLockViewService owner;

    PageChangeListener(KnockLockViewService owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (!owner.pinEnabled && owner.pager.getCurrentItem() == 1) {
            owner.removeLockView();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
