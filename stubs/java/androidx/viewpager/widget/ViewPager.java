// Stand-in for androidx's ViewPager (androidx.viewpager.widget.ViewPager, an AAR): one page per width, moved by horizontal swipes.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * No addOnPageChangeListener, page margins or saved state here, while androidx keeps the current
 * page across restarts.
 */
public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        /** The page at the left edge, the fraction and pixels of it scrolled off. */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /** 0 idle, 1 dragging. */
        void onPageScrollStateChanged(int state);
    }

    /** The page-change listeners; null until one is added. */
    public List<OnPageChangeListener> mOnPageChangeListeners;

    private PagerAdapter adapter;
    private int current;
    /** The adapter's key of each page that is made, by position. */
    private final SparseArray<Object> pages = new SparseArray<Object>();

    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = 0; i < pages.size(); i++) {
                this.adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
            }
        }
        pages.clear();
        this.adapter = adapter;
        current = 0;
        scrollTo(0, 0);
        populate();
        requestLayout();
    }

    /** Shows the page at once; onPageSelected comes first, so a listener may move elsewhere. */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item != current) {
            current = item;
            for (OnPageChangeListener listener : listeners()) {
                listener.onPageSelected(item);
            }
            if (current != item) {
                return;
            }
        }
        populate();
        // Jumps without animation, where androidx scrolls smoothly once laid out.
        scrollTo(item * getWidth(), 0);
        pageScrolled();
    }

    /** Makes the current page and its neighbours, and drops the others. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            if (Math.abs(position - current) > 1 || position >= adapter.getCount()) {
                adapter.destroyItem(this, position, pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        // One neighbour on each side, fixed, where androidx's setOffscreenPageLimit can widen it.
        for (int position = Math.max(0, current - 1); position <= Math.min(adapter.getCount() - 1, current + 1); position++) {
            if (pages.get(position) == null) {
                pages.put(position, adapter.instantiateItem(this, position));
            }
        }
    }

    /** The position of the page that shows child, or -1. */
    private int positionOf(View child) {
        for (int i = 0; i < pages.size(); i++) {
            if (adapter.isViewFromObject(child, pages.valueAt(i))) {
                return pages.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position >= 0) {
                int left = position * width + getPaddingLeft();
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
        if (changed && !dragging) {
            scrollTo(current * width, 0);
            pageScrolled();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfSwiping(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfSwiping(ev);
                if (dragging) {
                    drag(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int width = Math.max(1, getWidth());
                    float moved = (float) getScrollX() / width - current;
                    int target = ev.getActionMasked() == MotionEvent.ACTION_CANCEL ? current
                            : moved > 0.3f ? current + 1 : moved < -0.3f ? current - 1 : current;
                    setCurrentItem(target);
                    for (OnPageChangeListener listener : listeners()) {
                        // Goes straight to idle, where androidx reports settling (2) while it
                        // animates to the page.
                        listener.onPageScrollStateChanged(0);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startDragIfSwiping(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            for (OnPageChangeListener listener : listeners()) {
                listener.onPageScrollStateChanged(1);
            }
        }
    }

    /** Follows the finger within the first and last page; past the last it stays there and reports so. */
    private void drag(float x) {
        int max = (adapter.getCount() - 1) * getWidth();
        // Clamped at both ends with no overscroll glow, which androidx shows.
        int scroll = Math.max(0, Math.min(max, Math.round(getScrollX() + lastX - x)));
        lastX = x;
        scrollTo(scroll, 0);
        pageScrolled();
    }

    private void pageScrolled() {
        int width = getWidth();
        if (width == 0 || adapter == null || adapter.getCount() == 0) {
            return;
        }
        int position = getScrollX() / width;
        int pixels = getScrollX() - position * width;
        for (OnPageChangeListener listener : listeners()) {
            listener.onPageScrolled(position, (float) pixels / width, pixels);
        }
    }

    /** A copy, so a listener may change the list. */
    private List<OnPageChangeListener> listeners() {
        return mOnPageChangeListeners == null ? new ArrayList<OnPageChangeListener>() : new ArrayList<OnPageChangeListener>(mOnPageChangeListeners);
    }
}
