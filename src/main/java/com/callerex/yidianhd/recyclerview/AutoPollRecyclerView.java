/*
 * Scrolls a RecyclerView by itself. start posts a task that nudges the list and re-posts itself
 * every 16 ms until stop removes it. A finger press pauses the scrolling, and lifting or
 * cancelling the touch resumes it. The running and canRun flags are shared between the view and
 * the task.
 */
package com.callerex.yidianhd.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 16;//16ms
    AutoPollTask autoPollTask = new AutoPollTask(this);//定义一个AutoPollTask 内部类
    private boolean running;//标示
    private boolean canRun;//标示


    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //开启
    public void start() {
        // Clearing the pending post first keeps only one task chain alive; two chains would each
        // scroll and double the speed.
        if (running)
            stop();
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }
    //停止
    public void stop() {
        running = false;

        removeCallbacks(autoPollTask);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // start sets canRun and stop never clears it, so after any start, releasing a
                // touch always resumes polling.
                if (canRun)    //如果有的话 继续完成未完成的循环
                    start();
                break;
        }
        return super.onTouchEvent(ev);
    }


    //实现 消除上下文的 循环滚动
    static class AutoPollTask implements Runnable {
        private final WeakReference<AutoPollRecyclerView> mReference;//弱引用 避免内存泄漏
        public AutoPollTask(AutoPollRecyclerView reference) {
            mReference = new WeakReference<AutoPollRecyclerView>(reference);
        }
        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                // At 2 px per 16 ms this is about 125 px a second. RecyclerView applies only the
                // axis its layout manager can scroll.
                recyclerView.scrollBy(2, 2);//每16毫秒滚动2像素
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }
}
