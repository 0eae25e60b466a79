/*
 * Holds direct references to the views of one balance item: a radio button and two text views
 * inside a constraint layout root, so callers can set them without looking each one up. The views
 * are fixed at construction and never replaced.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class OrdItemBalanceLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatRadioButton radioButton;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    /**
     * The constructor only stores the views it is given and does no lookup or check.
     */
    public OrdItemBalanceLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatRadioButton radioButton, @NonNull TextView labelText, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // This is the root stored by the constructor, so it is the view to attach to a parent.
        return rootView;
    }
}
