/*
 * View binding whose only member is a public, reassignable root RoundLinearLayout; getRoot returns
 * whatever object that field holds at the time of the call.
 */
package com.seldatra.android.story.biz.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seldatra.android.widget.view.RoundLinearLayout;

public final class ItemCoverTagLayoutBinding implements ViewBinding {
    @NonNull
    public RoundLinearLayout root;

    @NonNull
    @Override
    public RoundLinearLayout getRoot() {
        return root;
    }
}
