/*
 * A static table maps five view ids to slots 1 to 5. The public constructor has mapBindings fill a
 * six-slot array from the root, and the private one casts each slot to its view type for the
 * superclass. No variables exist, so every binding hook does nothing or returns false.
 */
package com.evbenor.yztq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.evbenor.yztq.R;

/**
 * The title bar: its views are found by id; it binds no data.
 */
public class MainTitleLayoutBindingImpl extends MainTitleLayoutBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The ids take slots 1 to 5, so the array size passed to mapBindings must be 6; adding an
        // id means raising that count and adding a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backIcon, 1);
        sViewsWithIds.put(R.id.shareIcon, 2);
        sViewsWithIds.put(R.id.titleGroup, 3);
        sViewsWithIds.put(R.id.titleLabel, 4);
        sViewsWithIds.put(R.id.titleContainer, 5);
    }

    public MainTitleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private MainTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type behind that slot's id in the table; a mismatch throws
        // ClassCastException when the binding is made.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (Group) bindings[3],
                (TextView) bindings[4], (FrameLayout) bindings[5]);
        // The root's tag is cleared, then setRootTag stores this binding on the root so it can
        // later be fetched from the view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
