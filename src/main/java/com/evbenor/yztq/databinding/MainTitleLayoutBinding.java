/*
 * Abstract data-binding holder for a title bar with back and share icons, a title label, a
 * container and a constraint Group. It declares no bindable variable, so a subclass only looks up
 * these views and passes them to the constructor, which stores each in the field of the same name.
 */
package com.evbenor.yztq.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class MainTitleLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final FrameLayout titleContainer;
    /**
     * A ConstraintLayout Group lets the views it references be shown or hidden together.
     */
    @NonNull
    public final Group titleGroup;
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final ImageView shareIcon;

    public MainTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backIcon, ImageView shareIcon, Group titleGroup, TextView titleLabel, FrameLayout titleContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.shareIcon = shareIcon;
        this.titleGroup = titleGroup;
        this.titleLabel = titleLabel;
        this.titleContainer = titleContainer;
    }
}
