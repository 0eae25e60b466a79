/*
 * Exposes QR code bitmap creation as a routed service by passing every argument unchanged to
 * QrCodeGenerator.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.Px
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.service.IQrService
import qr.QrCodeGenerator

/**
 * 二维码
 */
@Route(path = "/minebiz/service/qr")
class QrServiceImpl : IQrService {
    override fun init(context: Context?) {}

    /**
     * size is in pixels. logo and logoPercent may be null, and the generator's result, which may
     * also be null, is returned as is.
     */
    override fun createQrBitmap(
        content: String,
        @Px size: Int,
        margin: String,
        logo: Bitmap?,
        logoPercent: Float?
    ): Bitmap? {
        return QrCodeGenerator.createBitmap(content, size, margin, logo, logoPercent)
    }
}
