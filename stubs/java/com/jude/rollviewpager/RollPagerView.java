// Stand-in for RollViewPager (com.jude.rollviewpager), not served: only the members this app calls.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.lang.reflect.Field;

/**
 * A RelativeLayout holding a ViewPager that moves to the next page every playDelay ms (when there
 * is more than one page and the delay is above 0; a touch holds it) and a hint view of dots along
 * the bottom that marks the current page.
 */
public class RollPagerView extends RelativeLayout {
    private final ViewPager viewPager;
    private ColorPointHintView hintView;
    private LoopPagerAdapter adapter;
    private int delay = 3000;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (!canRoll()) return;
            int next = viewPager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                viewPager.setCurrentItem(adapter.getStartItem(), false);
            } else {
                viewPager.setCurrentItem(next, true);
            }
            postDelayed(this, delay);
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            viewPager.setCurrentItem(adapter.getStartItem(), false);
            updateHint();
            restartPlay();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Here attrs go only to RelativeLayout and none of the view's own XML attributes, such as
        // the play delay, are read, unlike RollViewPager, which takes them from the layout; so the
        // delay stays 3000 until setPlayDelay is called.
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHint();
            }
        });
    }

    /** Time between pages in ms; 0 or less stops the rolling. */
    public void setPlayDelay(int delay) {
        this.delay = delay;
        restartPlay();
    }

    /** How long the slide to the next page takes, in ms. */
    public void setAnimationDurtion(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            Log.w("RollPagerView", "slide duration not set", e);
        }
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(dataObserver);
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(dataObserver);
        viewPager.setCurrentItem(adapter.getStartItem(), false);
        updateHint();
        restartPlay();
    }

    public void setHintView(ColorPointHintView hintView) {
        if (this.hintView != null) removeView(this.hintView);
        this.hintView = hintView;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(hintView, lp);
        updateHint();
    }

    private void updateHint() {
        if (hintView == null || adapter == null) return;
        int count = adapter.getRealCount();
        hintView.setCurrent(count, count == 0 ? 0 : viewPager.getCurrentItem() % count);
    }

    private boolean canRoll() {
        return adapter != null && delay > 0 && adapter.getRealCount() > 1;
    }

    private void restartPlay() {
        removeCallbacks(rollTask);
        if (canRoll()) postDelayed(rollTask, delay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(rollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }
}
