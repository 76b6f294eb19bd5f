/*
 * Wraps a payload of any type with an item type for a multi-type list adapter; setData swaps the
 * payload, while the type is fixed when the object is built.
 */
package com.evbenor.yztq.net.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ADEntry<T> implements MultiItemEntity {

    public T data;

    public final int itemType;

    public final T getData() {
        return this.data;
    }

    public final void setData(final T data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public ADEntry(final T data, final int itemType) {
        this.data = data;
        this.itemType = itemType;
    }

    // Bit 0 of defaultsMask set means data falls back to null
    public ADEntry(final Object data, final int itemType, final int defaultsMask, final DefaultConstructorMarker marker) {
        // For example, a mask of 3 also yields null data, since only bit 0 is tested, and the
        // marker argument is never read.
        this((T) ((defaultsMask & 1) != 0 ? null : data), itemType);
    }
}
