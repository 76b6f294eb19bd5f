package com.evbenor.yztq.net.entry;

import f.a.a.a.a.g.a;

import j.q.b.m_2;

/**
 * Holds one payload and a fixed item type that getItemType reports. The data can be replaced but
 * the type cannot.
 */
public final class ADEntry<T> implements a {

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
    public ADEntry(final Object data, final int itemType, final int defaultsMask, final m_2 marker) {
        this((T) ((defaultsMask & 1) != 0 ? null : data), itemType);
    }
}
