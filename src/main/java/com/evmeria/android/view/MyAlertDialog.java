/*
 * Builds AlertDialogs whose closing can be held back from inside a button's click listener.
 * MyBuilder keeps every setting in its own fields instead of passing them to AlertDialog.Builder,
 * and create applies them to a new MyAlertDialog, building a single-choice ListView when items are
 * set. dismiss consults isDismiss, which a listener may clear with setIsDismiss(false); dismiss
 * then resets it, so the hold lasts for one dismiss call.
 */
package com.evmeria.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * AlertDialog whose button clicks can be told not to close it (setIsDismiss(false) inside the
 * click listener), built with MyBuilder, which can also place the dialog (setGravity).
 */
public class MyAlertDialog extends AlertDialog {
	private boolean isDismiss = true;

	protected MyAlertDialog(Context context) {
		super(context);
	}

	/** Whether the dialog closes after the button click being handled. */
	public void setIsDismiss(boolean dismiss) {
		isDismiss = dismiss;
	}

	@Override
	public void dismiss() {
		if (isDismiss) {
			super.dismiss();
		}
		// Reset on every call, whether the dialog closed or not, so one setIsDismiss(false) skips
		// exactly one dismiss.
		isDismiss = true;
	}

	public static class MyBuilder extends AlertDialog.Builder {
		private final Context context;
		private CharSequence title;
		private CharSequence message;
		private View view;
		private CharSequence positiveText;
		private DialogInterface.OnClickListener positiveListener;
		private CharSequence negativeText;
		private DialogInterface.OnClickListener negativeListener;
		private boolean cancelable = true;
		/**
		 * -1 means no gravity was set, and create then leaves the window's own gravity.
		 */
		private int gravity = -1;
		private CharSequence[] items;
		private int checkedItem = -1;
		private DialogInterface.OnClickListener itemListener;

		public MyBuilder(Context context) {
			super(context);
			this.context = context;
		}

		public MyBuilder setGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		@Override
		public MyBuilder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		@Override
		public MyBuilder setTitle(int titleId) {
			return setTitle(context.getText(titleId));
		}

		@Override
		public MyBuilder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		@Override
		public MyBuilder setMessage(int messageId) {
			return setMessage(context.getText(messageId));
		}

		@Override
		public MyBuilder setView(View view) {
			this.view = view;
			return this;
		}

		@Override
		public MyBuilder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		@Override
		public MyBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		@Override
		public MyBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getText(textId), listener);
		}

		@Override
		public MyBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		@Override
		public MyBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getText(textId), listener);
		}

		@Override
		public MyBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
			this.items = items;
			this.checkedItem = checkedItem;
			this.itemListener = listener;
			return this;
		}

		@Override
		public MyAlertDialog create() {
			final MyAlertDialog dialog = new MyAlertDialog(context);
			if (title != null) dialog.setTitle(title);
			if (message != null) dialog.setMessage(message);
			// Items take precedence: when both items and a view are set, the view is not used.
			if (items != null) {
				ListView list = new ListView(context);
				list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				list.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_single_choice, items));
				// A checkedItem below 0 leaves every row unchecked.
				if (checkedItem >= 0) list.setItemChecked(checkedItem, true);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						// Row clicks hand the dialog and the row index to the listener and do not
						// close the dialog by themselves.
						if (itemListener != null) itemListener.onClick(dialog, position);
					}
				});
				dialog.setView(list);
			} else if (view != null) {
				dialog.setView(view);
			}
			// A button is added only when its text was set; a null listener still gives a button.
			if (positiveText != null) dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
			if (negativeText != null) dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
			dialog.setCancelable(cancelable);
			if (gravity != -1) {
				// The gravity is applied only when the dialog has a window.
				Window w = dialog.getWindow();
				if (w != null) w.setGravity(gravity);
			}
			return dialog;
		}

		@Override
		public MyAlertDialog show() {
			// Overridden so callers get the MyAlertDialog that create built, not a dialog from the
			// base builder.
			MyAlertDialog d = create();
			d.show();
			return d;
		}
	}
}
