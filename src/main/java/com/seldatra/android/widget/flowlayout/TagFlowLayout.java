/*
 * Rebuilds its children from an adapter. setAdapter moves the data-change listener from the old
 * adapter to the new one, and both setAdapter and each onChanged call remove every child and add
 * one view per adapter position. Each tag's click handler keeps its adapter position and reads the
 * click listener only when clicked, so setOnTagClickListener works whether it is called before or
 * after setAdapter.
 */
package com.seldatra.android.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.widget.flow.FlowTagAdapter;

/**
 * A flow layout whose tags come from a {@link FlowTagAdapter}; a click on a tag goes to the
 * {@link OnTagClickListener}.
 */
public class TagFlowLayout extends FlowLayout implements FlowTagAdapter.OnDataChangedListener {

    private FlowTagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        /** Returns whether the click was consumed. */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public FlowTagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(FlowTagAdapter<?> adapter) {
        // Detaching first stops a replaced adapter from still rebuilding this layout when its data
        // changes.
        if (this.adapter != null) {
            this.adapter.setOnDataChangedListener(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        changeAdapter();
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    private void changeAdapter() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getTagView(this, i);
            // A skipped tag leaves a gap, so click positions stay adapter indices, not child
            // indices.
            if (tagView == null) {
                continue;
            }
            addView(tagView);
            // Copied to a final local so the lambda captures this iteration's index.
            final int position = i;
            tagView.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
        }
    }
}
