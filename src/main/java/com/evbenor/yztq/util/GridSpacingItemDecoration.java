/*
 * Gives each RecyclerView item the same offset on all four sides, so neighbouring items end up
 * twice the spacing apart and items at the edges sit one spacing from the list's edges.
 */
package com.evbenor.yztq.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Offset in pixels for every side; the no-argument constructor leaves it at 0, which adds no
     * gap at all.
     */
    public int spacing;

    public GridSpacingItemDecoration() {
        spacing = 0;
    }

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (outRect == null) {
            Intrinsics.throwNpe("outRect");
            throw null;
        } else if (state == null) {
            Intrinsics.throwNpe("state");
            throw null;
        } else {
            // The base call resets outRect first, and the four sides are then overwritten.
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.top = spacing;
            outRect.right = spacing;
        }
    }

}
