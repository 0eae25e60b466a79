/*
 * Image view whose tag carries a download state; setting a numeric tag makes the view visible and
 * swaps its icon to match that state.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evmeria.android.ilisten.hd.R;

public class DownloadButtonImageView extends ImageView {

	public static final int FLAG_DOWNLOADED_NONE = 0;
	public static final int FLAG_DOWNLOADED_ALL = 1;
	public static final int FLAG_DOWNLOADED_HALF = 2;
	public static final int FLAG_DOWNLOADING = 3;

	public DownloadButtonImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTag(Object tag) {
		super.setTag(tag);
		if (tag != null) {
			// The tag must parse as an integer or this throws NumberFormatException; values
			// outside 0 to 3 keep the previous image and visibility.
			int flag = Integer.parseInt(tag.toString());

			if (flag == FLAG_DOWNLOADED_NONE) {
				setVisibility(VISIBLE);
				setImageResource(R.drawable.list_item_download_selector);
			} else if (flag == FLAG_DOWNLOADED_ALL) {
				setVisibility(VISIBLE);
				setImageResource(R.drawable.list_item_downloaded_normal);
			} else if (flag == FLAG_DOWNLOADED_HALF) {
				setVisibility(VISIBLE);
				// The half-downloaded and downloading states share the same icon.
				setImageResource(R.drawable.list_item_downloading_normal);
			} else if (flag == FLAG_DOWNLOADING) {
				setVisibility(VISIBLE);
				setImageResource(R.drawable.list_item_downloading_normal);
			}
			postInvalidate();
		}
	}
}
