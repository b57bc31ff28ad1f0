// Stand-in for RollViewPager (com.jude.rollviewpager), not served: only the members this app calls.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A row of dots, centred at the bottom of the pager: the current page's dot in focusColor, the others in normalColor. */
public class ColorPointHintView extends View {
    private final int focusColor;
    private final int normalColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private int count;
    private int current;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        dotSize = 8 * context.getResources().getDisplayMetrics().density;
    }

    /** Sets how many dots there are and which one is marked. */
    public void setCurrent(int count, int current) {
        this.count = count;
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (dotSize * 3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dotSize / 2;
        float step = dotSize * 2;
        float x = (getWidth() - (count * step - dotSize)) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? focusColor : normalColor);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
