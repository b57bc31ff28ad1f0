package com.callerex.yidianhd.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

//有时候我们需要在不修改item布局的情况下添加GridView的间隔。要做到这一点，我们可以用到 ItemDecoration 类。
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes every item takes one span; items with a larger span size would get the wrong
        // column.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With includeEdge, spacing 10 and 3 columns gives left/right of 10/3, 7/6, 4/10
            // (integer division), so each gap between items is 10 and the outer edges are 10.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets top spacing; every row gets bottom spacing, so each row gap
            // equals spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, spacing 10 and 3 columns gives 0/7, 3/4, 6/0, so the outer edges stay
            // flush.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Row gaps are made by the top offset of every row after the first.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
