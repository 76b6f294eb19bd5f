/*
 * Row holder for BaseAdapter, which calls bind with the item and its position each time the row is
 * bound, reuse included.
 */
package com.dorromex.baselib.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a BaseAdapter, bound to one item.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(T item, int position);
}
