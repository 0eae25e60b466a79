/*
 * Check box whose numeric tag decides whether it is shown for a chapter's download state.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class DownloadChapterCheckBox extends CheckBox {

	public static final int FLAG_DOWNLOADED_NONE = 0;
	public static final int FLAG_DOWNLOADED_ALL = 1;
	public static final int FLAG_DOWNLOADING = 3;

	public DownloadChapterCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTag(Object tag) {
		super.setTag(tag);
		if (tag != null) {
			int flag = Integer.parseInt(tag.toString());

			// Only the not-downloaded state leaves it visible; downloaded and downloading hide it,
			// and any other number, including 2, keeps the current visibility.
			if (flag == FLAG_DOWNLOADED_NONE) {
				setVisibility(VISIBLE);
			} else if (flag == FLAG_DOWNLOADED_ALL) {
				setVisibility(GONE);
			} else if (flag == FLAG_DOWNLOADING) {
				setVisibility(GONE);
			}
			postInvalidate();
		}
	}

}
