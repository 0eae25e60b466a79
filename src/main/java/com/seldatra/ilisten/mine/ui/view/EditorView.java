/*
 * Wraps one EditText built in code, forwards reads and writes to it, and relays its after-change
 * events to a single optional listener.
 */
package com.seldatra.ilisten.mine.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * An input box: a single-line EditText inside a frame. Reads and writes go to the inner EditText,
 * and every text change is passed to the listener set with setOnTextChangedListener.
 */
public class EditorView extends FrameLayout {

    public interface OnTextChangedListener {
        void onTextChanged(@Nullable CharSequence text);
    }

    private final EditText editTextView;

    @Nullable
    private OnTextChangedListener textChangedListener;

    public EditorView(Context context) {
        // Both shorter constructors end in the three-argument one, with null attrs and a zero
        // default style.
        this(context, null);
    }

    public EditorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created with only the context, so XML attributes set on EditorView style the frame, not
        // the inner field.
        editTextView = new EditText(context);
        editTextView.setSingleLine(true);
        editTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No listener is required; changes before one is set, or after it is cleared, are
                // dropped.
                if (textChangedListener != null) {
                    // Fires after each change, including setText, and passes the live Editable, so
                    // a listener that keeps it sees later edits.
                    textChangedListener.onTextChanged(s);
                }
            }
        });
        // The field spans the frame's width and takes only the height it needs.
        addView(editTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Gives direct access for settings this view doesn't forward, such as input type or hint.
     */
    public EditText getEditTextView() {
        return editTextView;
    }

    public Editable getText() {
        return editTextView.getText();
    }

    public void setText(@Nullable CharSequence text) {
        editTextView.setText(text);
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null removes it.
     */
    public void setOnTextChangedListener(@Nullable OnTextChangedListener listener) {
        this.textChangedListener = listener;
    }
}
