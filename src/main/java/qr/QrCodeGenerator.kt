package qr

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import java.util.Hashtable

/**
 * Square QR code bitmaps (black on white) with an optional logo drawn in the centre.
 */
object QrCodeGenerator {

    /**
     * [size] is the side in pixels and [margin] the quiet zone in modules; [logoPercent] is the
     * logo's share of the side (0.2 when not given). Empty content or an encoder error gives null.
     */
    @JvmStatic
    fun createBitmap(
        content: String?,
        size: Int,
        margin: String?,
        logo: Bitmap?,
        logoPercent: Float?
    ): Bitmap? {
        if (content.isNullOrEmpty() || size <= 0) {
            return null
        }
        return try {
            val hints = Hashtable<EncodeHintType, String>()
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
            // Level H leaves room for the logo covering the centre.
            hints[EncodeHintType.ERROR_CORRECTION] = "H"
            if (!margin.isNullOrEmpty()) {
                hints[EncodeHintType.MARGIN] = margin
            }
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    pixels[y * size + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
            if (logo != null) {
                drawLogo(bitmap, logo, logoPercent ?: 0.2f)
            }
            bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }

    private fun drawLogo(target: Bitmap, logo: Bitmap, percent: Float) {
        val side = (target.width * percent.coerceIn(0f, 1f)).toInt()
        if (side <= 0) {
            return
        }
        val left = (target.width - side) / 2
        val top = (target.height - side) / 2
        Canvas(target).drawBitmap(logo, null, Rect(left, top, left + side, top + side), null)
    }
}
