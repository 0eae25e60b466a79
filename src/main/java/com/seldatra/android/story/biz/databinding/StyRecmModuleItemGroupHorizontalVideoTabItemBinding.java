/*
 * Exposes an AppCompatTextView as the root of a tab item binding. With no inflate or bind method,
 * callers assign rootText directly and getRoot returns it.
 */
package com.seldatra.android.story.biz.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class StyRecmModuleItemGroupHorizontalVideoTabItemBinding implements ViewBinding {
    @NonNull
    public AppCompatTextView rootText;

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootText;
    }
}
