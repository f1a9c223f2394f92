/*
 * Pages the views of a PagerAdapter vertically: each adapter position gets an ItemInfo, each child
 * is laid out one pager height below the one before by its position, and the scroll offset curItem
 * * height picks the page shown. Touch goes through onInterceptTouchEvent and onTouchEvent into a
 * drag that scrolls directly; on release targetPage picks a page and setCurrentItemInternal
 * settles there with the Scroller, which computeScroll drives frame by frame until completeScroll
 * snaps to curItem and endScroll returns the state to idle. Adapter changes reach dataSetChanged
 * through the observer. The current page is kept across state saving, waiting in restoredCurItem
 * while no adapter is set.
 */
package fr.castorflex.android.verticalviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import androidx.core.os.ParcelableCompat;
import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Shows the pages of a PagerAdapter stacked vertically, each one pager high, and pages them by a
 * vertical drag or fling.
 */
public class VerticalViewPager extends ViewGroup {
    /**
     * The three scroll states use the values of ViewPager's constants, since they are handed
     * unchanged to onPageScrollStateChanged.
     */
    static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;
    /**
     * Upper bound in milliseconds on any settle animation started by smoothScrollTo.
     */
    private static final int MAX_SETTLE_DURATION = 600;
    /**
     * Applied after populate and dataSetChanged so items stays in position order.
     */
    private static final Comparator<ItemInfo> ITEM_ORDER = new ItemPositionComparator();

    /**
     * One instantiated page: the adapter's object and its position.
     */
    static class ItemInfo {
        Object object;
        int position;
    }

    /**
     * One entry per page instantiated through the adapter and not yet destroyed; populate adds
     * entries, while setAdapter and dataSetChanged remove them.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<>();
    /**
     * One shared instance, so onDetachedFromWindow can remove a copy posted by completeScroll
     * before it runs on a detached pager.
     */
    private final Runnable endScroll = new EndScrollRunnable(this);
    /**
     * Both change callbacks lead to the same reconcile; registered on an adapter in setAdapter and
     * unregistered when that adapter is replaced.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    };
    private Scroller scroller;
    private PagerAdapter adapter;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Page shown at rest; the resting scroll offset is always curItem * getHeight().
     */
    private int curItem;
    /**
     * Minus one means nothing is pending; otherwise a restored page waiting for setAdapter to
     * apply it.
     */
    private int restoredCurItem = -1;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Slop and fling thresholds come from ViewConfiguration in init, already scaled to the screen
     * density.
     */
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * True from the moment a vertical drag starts until endDrag; while true, intercept keeps
     * taking the gesture.
     */
    private boolean isBeingDragged;
    /**
     * Set when the finger first moves sideways past the slop, which leaves the rest of the gesture
     * to the children until up or cancel.
     */
    private boolean isUnableToDrag;
    /**
     * Pointer whose Y drives the drag; moves to another finger in onSecondaryPointerUp.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Down position, used to measure whether the gesture goes past the slop and in which
     * direction.
     */
    private float initialMotionX;
    private float initialMotionY;
    /**
     * Last Y the drag consumed, including the fraction the int scroll could not take.
     */
    private float lastMotionY;

    public VerticalViewPager(Context context) {
        super(context);
        init(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors share this setup; the Scroller uses ScrollInterpolator for the settle
     * curve.
     */
    private void init(Context context) {
        scroller = new Scroller(context, new ScrollInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Tears down the old adapter's pages in one startUpdate/finishUpdate batch and resets the
     * scroll before switching, so no ItemInfo of the old adapter remains for the new one.
     */
    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (ItemInfo item : items) {
                adapter.destroyItem(this, item.position, item.object);
            }
            adapter.finishUpdate(this);
            items.clear();
            scroller.abortAnimation();
            scrollTo(0, 0);
            curItem = 0;
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            if (restoredCurItem >= 0) {
                // A restored page is clamped to the new adapter's range: 7 with 3 pages gives
                // min(7, 2) = 2, and 7 with no pages gives 0.
                curItem = Math.min(restoredCurItem, Math.max(0, adapter.getCount() - 1));
                restoredCurItem = -1;
            }
            populate();
            // Before the first layout getHeight() can be 0, so this lands at 0; onSizeChanged
            // later moves the offset onto curItem.
            scrollTo(0, curItem * getHeight());
        }
        requestLayout();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        listener = pageChangeListener;
    }

    public int getCurrentItem() {
        return curItem;
    }

    /**
     * Jumps to the page without animation.
     */
    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, false, 0);
    }

    /**
     * Shared by jumps, flings and adapter changes; does nothing when there is no adapter or no
     * page.
     */
    private void setCurrentItemInternal(int item, boolean smooth, int velocity) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Clamps into range: -2 becomes 0, and 9 with 5 pages becomes 4, so a fling past the last
        // page stays on it.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        // Computed before curItem is overwritten, so onPageSelected fires only on a real change.
        boolean changed = item != curItem;
        curItem = item;
        populate();
        // Smooth moves animate from the current offset, so a drag release settles from wherever
        // the finger left the page.
        if (smooth) {
            smoothScrollTo(item * getHeight(), velocity);
        } else {
            // A jump first ends any running settle synchronously, so the state reaches idle before
            // the offset is set directly.
            completeScroll(false);
            scrollTo(0, item * getHeight());
            pageScrolled(getScrollY());
        }
        // Last, as the listener may detach this pager.
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    /**
     * Reports only real changes, so listeners never get the same state twice in a row.
     */
    void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Instantiates every page not yet shown (they are few) and marks the current one as primary.
     */
    void populate() {
        if (adapter == null) {
            return;
        }
        // All adapter calls here sit between startUpdate and finishUpdate, as the PagerAdapter
        // protocol requires.
        adapter.startUpdate(this);
        // Pages are never destroyed here; with 4 pages and items holding 0 and 2, positions 1 and
        // 3 are instantiated.
        for (int position = 0; position < adapter.getCount(); position++) {
            if (itemAt(position) == null) {
                ItemInfo item = new ItemInfo();
                item.object = adapter.instantiateItem(this, position);
                item.position = position;
                items.add(item);
            }
        }
        // New entries are appended at the end, so the sort restores position order.
        Collections.sort(items, ITEM_ORDER);
        ItemInfo current = itemAt(curItem);
        if (current != null) {
            adapter.setPrimaryItem(this, curItem, current.object);
        }
        adapter.finishUpdate(this);
    }

    /**
     * Asks the adapter where each instantiated page now belongs: POSITION_UNCHANGED keeps it,
     * POSITION_NONE destroys it, any other value moves it. If the current page moves, the current
     * index follows it, so a current page moved from 2 to 0 stays shown; a removed current page
     * leaves curItem to be clamped.
     */
    private void dataSetChanged() {
        int newCurItem = curItem;
        adapter.startUpdate(this);
        // The explicit iterator lets pages be removed while iterating without a
        // ConcurrentModificationException.
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo item = it.next();
            int position = adapter.getItemPosition(item.object);
            if (position == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            // Removed from items before destroyItem, using the old position the adapter last saw.
            if (position == PagerAdapter.POSITION_NONE) {
                it.remove();
                adapter.destroyItem(this, item.position, item.object);
                continue;
            }
            // Compared with the old position before it is overwritten on the next line.
            if (item.position == curItem) {
                newCurItem = position;
            }
            item.position = position;
        }
        adapter.finishUpdate(this);
        Collections.sort(items, ITEM_ORDER);
        // Clamps the new current page and calls populate, which instantiates any positions the
        // adapter added.
        setCurrentItemInternal(newCurItem, false, 0);
        requestLayout();
    }

    /**
     * Linear scan; null when no page with that position is instantiated.
     */
    private ItemInfo itemAt(int position) {
        for (ItemInfo item : items) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    /**
     * Matches a child view to its page through isViewFromObject; null for a child no page claims.
     */
    private ItemInfo itemForChild(View child) {
        for (ItemInfo item : items) {
            if (adapter.isViewFromObject(child, item.object)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The pager takes the default size from its specs, and each visible child is measured to
     * exactly that size, one full page.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    /**
     * Children are placed in one tall column in local coordinates; the scroll offset then decides
     * which one shows.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo item = itemForChild(child);
            // With height 800, position 3 gets top 2400 and bottom 3200; a child no page claims is
            // put at the top.
            int top = item == null ? 0 : item.position * height;
            child.layout(0, top, width, top + height);
        }
    }

    /**
     * After a height change the old offset falls between pages, so any animation stops and the
     * offset is set back onto curItem.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh) {
            scroller.abortAnimation();
            scrollTo(0, curItem * h);
        }
    }

    /**
     * Settles toward offset y, starting from the current scroll and fed by the release velocity in
     * pixels per second.
     */
    private void smoothScrollTo(int y, int velocity) {
        int dy = y - getScrollY();
        // Already in place: endScroll runs right away, so the state still goes to idle and
        // populate still runs.
        if (dy == 0) {
            endScroll.run();
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        int height = Math.max(1, getHeight());
        // With velocity 2000 and dy 400 the duration is 4 * 200 = 800, capped to 600; with no
        // velocity, dy 400 and height 800 give (1 + 0.5) * 200 = 300.
        int duration = velocity != 0
                ? 4 * Math.round(1000f * Math.abs(dy) / Math.abs(velocity))
                : (int) ((1 + Math.abs(dy) / (float) height) * 200);
        // postInvalidateOnAnimation makes the next frame call computeScroll, which keeps the
        // animation going.
        scroller.startScroll(0, getScrollY(), 0, dy, Math.min(duration, MAX_SETTLE_DURATION));
        postInvalidateOnAnimation();
    }

    /**
     * Called each frame: while the Scroller runs it moves to the Scroller's Y and asks for another
     * frame.
     */
    @Override
    public void computeScroll() {
        // computeScrollOffset is only reached while the Scroller is running, so it advances the
        // animation only then.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            pageScrolled(getScrollY());
            postInvalidateOnAnimation();
            return;
        }
        // Runs on frames outside a settle too; completeScroll then returns at once.
        completeScroll(true);
    }

    /**
     * Ends a settle by snapping to the current page and reporting the final offset; any state
     * other than settling is left untouched.
     */
    private void completeScroll(boolean postEvents) {
        if (scrollState != SCROLL_STATE_SETTLING) {
            return;
        }
        scroller.abortAnimation();
        // Snaps to curItem * getHeight() so the rest offset is exact even when the animation
        // stopped early.
        scrollTo(0, curItem * getHeight());
        pageScrolled(getScrollY());
        // From computeScroll the end is posted so it runs after the drawing pass; from jumps and
        // detach it runs now.
        if (postEvents) {
            post(endScroll);
        } else {
            endScroll.run();
        }
    }

    /**
     * Splits the scroll offset into page and offset within it for the listener; skipped with no
     * listener or no height.
     */
    private void pageScrolled(int scrollY) {
        int height = getHeight();
        if (listener == null || height == 0) {
            return;
        }
        // scrollY 1000 with height 800 gives page 1, 200 pixels in, 0.25 of a page.
        int position = scrollY / height;
        int offsetPixels = scrollY - position * height;
        listener.onPageScrolled(position, offsetPixels / (float) height, offsetPixels);
    }

    /**
     * Removes a pending end first, then finishes any settle synchronously, so the state is idle
     * once the pager is detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Otherwise the posted endScroll could still run after detach and populate the pager
        // again.
        removeCallbacks(endScroll);
        completeScroll(false);
        super.onDetachedFromWindow();
    }

    /**
     * Returns true only once a vertical drag has started; from then on the rest of the gesture
     * goes to onTouchEvent instead of the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Up or cancel ends the gesture; reset so the next down starts from scratch.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endDrag();
            return false;
        }
        // Once this gesture is decided, either dragging or given up, later events are not examined
        // again.
        if (action != MotionEvent.ACTION_DOWN && (isBeingDragged || isUnableToDrag)) {
            return isBeingDragged;
        }
        trackVelocity(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (action == MotionEvent.ACTION_MOVE) {
            onMove(ev);
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            onSecondaryPointerUp(ev);
        }
        // A down during a settle starts a drag in onDown, so the pager takes even that first
        // event.
        return isBeingDragged;
    }

    /**
     * Handles the gesture once the pager owns it; returns true so the rest of it keeps coming
     * here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without pages nothing is consumed, so the event is not handled here.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isBeingDragged) {
                    endDrag();
                    break;
                }
                // Velocity in pixels per second, capped at maxFlingVelocity; it must be read
                // before endDrag recycles the tracker.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // A cancel counts as velocity 0, so it can only settle on the nearest page.
                int velocity = ev.getActionMasked() == MotionEvent.ACTION_UP
                        ? (int) velocityTracker.getYVelocity(activePointerId) : 0;
                int target = targetPage(velocity);
                endDrag();
                // Last, as the page change may detach this pager.
                setCurrentItemInternal(target, true, velocity);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }
        return true;
    }

    /**
     * The tracker is obtained lazily; endDrag recycles it and sets it to null, so each gesture
     * starts with a fresh one.
     */
    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * Records where the gesture starts and clears any give-up left from an earlier gesture.
     */
    private void onDown(MotionEvent ev) {
        initialMotionX = ev.getX();
        initialMotionY = lastMotionY = ev.getY();
        activePointerId = ev.getPointerId(0);
        isUnableToDrag = false;
        // A page that is still settling is caught by the finger: the animation stops and a drag
        // starts at once.
        if (scrollState == SCROLL_STATE_SETTLING) {
            // Catch the page where it is.
            scroller.abortAnimation();
            startDrag();
        }
    }

    /**
     * Drag movement is read from the active pointer only; if that pointer is missing from the
     * event, the move is ignored.
     */
    private void onMove(MotionEvent ev) {
        int index = ev.findPointerIndex(activePointerId);
        if (index < 0) {
            return;
        }
        float y = ev.getY(index);
        if (!isBeingDragged) {
            float dy = Math.abs(y - initialMotionY);
            float dx = Math.abs(ev.getX(index) - initialMotionX);
            // A drag starts only when vertical travel passes the slop and is larger than the
            // horizontal travel.
            if (dy > touchSlop && dy > dx) {
                startDrag();
                // Starts the drag from the slop edge, so the page does not jump by the slop: down
                // at 100, slop 16, now at 130 gives 116 and a first move of 14 pixels.
                lastMotionY = y > initialMotionY ? initialMotionY + touchSlop : initialMotionY - touchSlop;
            } else if (dx > touchSlop) {
                // Sideways travel past the slop before any drag makes the pager give up this
                // gesture.
                isUnableToDrag = true;
            }
        }
        if (isBeingDragged) {
            performDrag(y);
        }
    }

    /**
     * Marks the drag and moves the state to dragging, which notifies the listener.
     */
    private void startDrag() {
        isBeingDragged = true;
        ViewParent parent = getParent();
        if (parent != null) {
            // Stops the parent from intercepting the rest of this gesture.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    /**
     * Moving the finger up by d pixels raises the scroll by d, kept within the first and last
     * page.
     */
    private void performDrag(float y) {
        float scrollY = getScrollY() + lastMotionY - y;
        // With 3 pages and height 800 the scroll stays between 0 and 1600; with 0 or 1 page it
        // stays at 0.
        int maxScroll = Math.max(0, adapter.getCount() - 1) * getHeight();
        scrollY = Math.max(0, Math.min(scrollY, maxScroll));
        // Keep the fraction lost to the int scroll for the next move.
        lastMotionY = y + scrollY - (int) scrollY;
        scrollTo(0, (int) scrollY);
        pageScrolled(getScrollY());
    }

    /**
     * The nearest page, or on a fling the next page in the fling's direction.
     */
    private int targetPage(int velocity) {
        int height = Math.max(1, getHeight());
        int page = getScrollY() / height;
        float offset = (getScrollY() - page * height) / (float) height;
        // Velocity is positive while the finger moves down, which goes back toward the upper page.
        if (Math.abs(velocity) > minFlingVelocity) {
            // With height 800 and scroll 1000, page is 1: a downward fling gives 1, an upward one
            // 2, and a slow release rounds 1.25 to 1.
            return velocity > 0 ? page : page + 1;
        }
        return Math.round(page + offset);
    }

    /**
     * When the finger driving the drag lifts, another one takes over.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        int index = ev.getActionIndex();
        if (ev.getPointerId(index) == activePointerId) {
            // Picks index 1 if index 0 lifted, otherwise index 0.
            int newIndex = index == 0 ? 1 : 0;
            lastMotionY = ev.getY(newIndex);
            activePointerId = ev.getPointerId(newIndex);
            // lastMotionY was just set to the new finger's Y so the drag does not jump; the
            // velocity history is cleared so the switch does not read as a fling.
            velocityTracker.clear();
        }
    }

    /**
     * Clears the gesture state and frees the tracker; the scroll state is left to the settle or
     * jump that follows.
     */
    private void endDrag() {
        isBeingDragged = false;
        isUnableToDrag = false;
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Only the current page index is saved beyond the superclass state.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = curItem;
        return state;
    }

    /**
     * State of any other type goes to the superclass unchanged.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // With an adapter the restored page is jumped to now; otherwise setAdapter applies it
        // later.
        if (adapter != null) {
            setCurrentItem(saved.position);
        } else {
            restoredCurItem = saved.position;
        }
    }

    /**
     * Keeps the current page across a save and restore of the view state.
     */
    public static class SavedState extends AbsSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new SavedStateCreatorCallbacks());
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: the superclass state first, then the position.
         */
        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            position = in.readInt();
        }

        /**
         * The position is written after the superclass state, matching the read in the Parcel
         * constructor.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
