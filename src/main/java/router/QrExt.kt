package router

import android.graphics.Bitmap
import com.seldatra.ilisten.service.IQrService

/** The QR code of [content], [size] pixels wide, with [text] under it and no logo. */
fun IQrService.createQrBitmap(content: String, size: Int, text: String): Bitmap? =
    createQrBitmap(content, size, text, null, null)

/** The QR code of [content], [size] pixels wide, with the [logo] text. */
fun IQrService.generateQr(content: String, size: Int, logo: String): Bitmap? =
    createQrBitmap(content, size, logo, null, null)
