/*
 * RecyclerView adapter over its own copy of the items; subclasses supply the view types and
 * holders, and binding is handed to BaseViewHolder.bind.
 */
package com.dorromex.baselib.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items, one row each; a tap on a row reports its item and position.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    protected final List<T> data = new ArrayList<>();
    protected BaseViewHolder.OnItemClickListener<T> onItemClickListener;

    public void setData(List<T> items) {
        data.clear();
        // A null list empties the adapter, and a given list is copied, so later changes to the
        // caller's list are not seen.
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        T item = data.get(position);
        holder.bind(item, position);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The listener is read at click time and the position is the holder's current one,
                // while the item is the one that was bound.
                onItemClickListener.onItemClick(item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
