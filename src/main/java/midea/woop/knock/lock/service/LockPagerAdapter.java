/*
 * Pager adapter backed by a list of ready-made views instead of fragments. Callers insert views by
 * position. instantiateItem and destroyItem add and remove those same View objects in the pager's
 * container, so pages are reused rather than rebuilt. Each page is identified by its view, which
 * isViewFromObject and getItemPosition rely on.
 */
package midea.woop.knock.lock.service;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class LockPagerAdapter extends PagerAdapter {
    private ArrayList<View> views = new ArrayList<View>();

    @Override
    public int getItemPosition(Object object) {
        // Returns a view's current index, or POSITION_NONE once it is gone from the list. After
        // notifyDataSetChanged, the pager uses this to drop removed pages and move shifted ones.
        int index = this.views.indexOf(object);
        if (index == -1) {
            return POSITION_NONE;
        }
        return index;
    }

    public int insertView(View v, int position) {
        // ArrayList.add(index, v) shifts later views one place to the right. The position must be
        // between 0 and size, or an IndexOutOfBoundsException is thrown.
        this.views.add(position, v);
        return position;
    }

    public int appendView(View v) {
        return this.insertView(v, this.views.size());
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        View v = this.views.get(position);
        // A view can have only one parent, so the same view must not be instantiated again while
        // it is still attached.
        collection.addView(v);
        return v;
    }

    public View getView(int position) {
        return this.views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = this.views.get(position);
        container.removeView(v);
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int removeView(ViewPager pager, View v) {
        // indexOf returns -1 for a view that is not in the list, and remove then throws for that
        // index.
        return this.removeViewAt(pager, this.views.indexOf(v));
    }

    public int removeViewAt(ViewPager pager, int position) {
        // The adapter is detached before the list changes so the pager drops every page. Setting
        // it again rebuilds the pages from the shortened list.
        pager.setAdapter(null);
        this.views.remove(position);
        pager.setAdapter(this);
        return position;
    }
}
