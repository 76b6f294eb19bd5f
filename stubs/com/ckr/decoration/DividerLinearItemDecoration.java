// Stand-in for the ckr decoration library's DividerLinearItemDecoration (not served): a drawable between rows.
package com.ckr.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider below each row of a vertical list; hideFirstDivider leaves out the one above
 * the first row and hideLastDivider the one below the last.
 */
public class DividerLinearItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final boolean hideFirstDivider;
    private final boolean hideLastDivider;

    DividerLinearItemDecoration(Builder builder) {
        divider = builder.divider;
        hideFirstDivider = builder.hideFirstDivider;
        hideLastDivider = builder.hideLastDivider;
    }

    private int height() {
        return divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        int top = position == 0 && !hideFirstDivider ? height() : 0;
        int bottom = position == last && hideLastDivider ? 0 : height();
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0 && !hideFirstDivider) {
                divider.setBounds(left, child.getTop() - height(), right, child.getTop());
                divider.draw(c);
            }
            if (position != last || !hideLastDivider) {
                divider.setBounds(left, child.getBottom(), right, child.getBottom() + height());
                divider.draw(c);
            }
        }
    }

    public static class Builder {
        public Context context;
        public Drawable divider;
        public boolean hideFirstDivider;
        public boolean hideLastDivider;

        /** Only the vertical orientation (1) is drawn. */
        public Builder(Context context, int orientation) {
            this.context = context;
        }

        public DividerLinearItemDecoration build() {
            return new DividerLinearItemDecoration(this);
        }
    }
}
