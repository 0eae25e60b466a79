/*
 * Provider that synchronously returns a Bitmap built from a link string and a size in pixels, as
 * marked by @Px, plus text, a Bitmap and a boxed Float.
 */
package com.seldatra.ilisten.service;

import android.graphics.Bitmap;

import androidx.annotation.Px;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IQrService extends IProvider {
    Bitmap createQrBitmap(String shareLink, @Px int size, String text, Bitmap bitmap, Float top);
}
