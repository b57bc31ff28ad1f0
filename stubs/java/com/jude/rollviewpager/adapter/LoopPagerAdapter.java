// Stand-in for RollViewPager (com.jude.rollviewpager), not served: only the members this app calls.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * Pager adapter that repeats its getRealCount() pages many times over, so the pager can keep
 * going in either direction; page n shows getView(container, n % realCount).
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    private static final int LOOPS = 1000;

    /** The pager follows this adapter's changes through its DataSetObserver. */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * LOOPS;
    }

    /** A page in the middle that shows the first picture. */
    public int getStartItem() {
        int real = getRealCount();
        return real <= 1 ? 0 : real * (LOOPS / 2);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** After a data change every page is built again. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
