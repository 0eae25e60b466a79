/*
 * A ViewBinding that declares no view fields, and whose getRoot returns null, so callers receive
 * no root view.
 */
package com.seldatra.android.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeStoryDetailBeanBinding implements ViewBinding {
    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
