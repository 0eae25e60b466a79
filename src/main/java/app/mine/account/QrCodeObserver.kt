/*
 * Drives the QR login area of LoginActivity from a Resource stream. A SUCCESS whose PocketInfo has
 * a non-empty name is drawn as a QR code, sends a ticket event and hides the error tip. An empty
 * name, or a FAILED status, shows a toast and the error tip and sends a failed scan-login event.
 * Any other status, or a null resource, changes nothing.
 */
package app.mine.account

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.mine.bean.PocketInfo
import app.repository.Resource
import app.repository.Resource.ResourceStatus as ResourceState
import app.ui.toast.ToastUtils
import app.mine.repo.MineRepo
import app.stat.event.EventBuilder
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.LoginActivity
import java.util.Hashtable

internal class QrCodeObserver<T>(private val activity: LoginActivity) : Observer<Resource<T>?> {
    override fun onChanged(resource: Resource<T>?) {
        when (resource?.status) {
            ResourceState.SUCCESS -> {
                // data is cast to PocketInfo whatever T is, so this observer needs a payload that
                // is a PocketInfo or null; any other type throws here.
                val pocketInfo = resource.data as PocketInfo?
                val theOnlyString = pocketInfo?.name
                // Null data, a null name and an empty name all take this failure path.
                if (theOnlyString.isNullOrEmpty()) {
                    val errorMsg = activity.getString(R.string.mine_qrcode_faild)
                    ToastUtils.show(errorMsg)
                    activity.findViewById<TextView>(R.id.mQrErrorTipsTv).visibility = View.VISIBLE
                    val fail_reason = "failed -> $errorMsg"
                    EventBuilder(activity, "login")
                        .put("way", "scan")
                        .put("result", fail_reason)
                        .put("login_sec", null)
                        .send()
                } else {
                    // The name is the QR content; if encoding fails, the image view gets a null
                    // bitmap.
                    generateTwoDCode(theOnlyString)
                    // pocketInfo cannot be null here, because a null one gives a null name and
                    // takes the branch above.
                    val ticket = pocketInfo!!.author
                    // Both values are read from the play service when one is present and are sent
                    // as null otherwise.
                    val audio_id = MineRepo.playService.value?.getProgress()?.toString()
                    val chapter_id = MineRepo.playService.value?.getDuration()?.toString()
                    val action = pocketInfo.cover
                    EventBuilder(activity, "ticket_communication")
                        .put("ticket", ticket)
                        .put("ticket_type", "login")
                        .put("status", "create")
                            .put("audio_id", audio_id)
                            .put("chapter_id", chapter_id)
                            .put("action", action)
                            .send()
                    activity.findViewById<TextView>(R.id.mQrErrorTipsTv).visibility = View.GONE
                }
            }

            ResourceState.FAILED -> {
                // The resource's own message is preferred; without one, the generic QR failure
                // string is used.
                val errorMsg = resource.message
                    ?: activity.getString(R.string.mine_qrcode_faild)
                ToastUtils.show(errorMsg)
                activity.findViewById<TextView>(R.id.mQrErrorTipsTv).visibility = View.VISIBLE
                val fail_reason = "failed -> $errorMsg"
                EventBuilder(activity, "login")
                    .put("way", "scan")
                    .put("result", fail_reason)
                    .put("login_sec", null)
                    .send()
            }
            else -> {}
        }
    }


    /**
     * A null bitmap clears the image view.
     */
    private fun generateTwoDCode(theOnlyString: String?) {
        val color = ContextCompat.getColor(activity, R.color.mine_main_color_brown)
        val twoDBitmap = createTwoDCodeBitmap(theOnlyString, color)
        with(activity.findViewById<AppCompatImageView>(R.id.mQrCodeIv)) {
            setImageBitmap(twoDBitmap)
        }
    }

    // 350x350 QR code, dark modules in the given colour on white
    private fun createTwoDCodeBitmap(content: String?, color: Int): Bitmap? {
        // Null or empty content returns null without calling the encoder.
        if (TextUtils.isEmpty(content)) {
            return null
        }
        return try {
            val hints = Hashtable<EncodeHintType, String>()
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
            // H is the highest error-correction level, and MARGIN 2 sets the quiet zone in
            // modules.
            hints[EncodeHintType.ERROR_CORRECTION] = "H"
            hints[EncodeHintType.MARGIN] = "2"
            // The returned matrix is at least 350 by 350, so every x and y read below is in range.
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 350, 350, hints)
            val pixels = IntArray(350 * 350)
            for (y in 0 until 350) {
                for (x in 0 until 350) {
                    // Pixels are stored row by row, so the pixel at x=10, y=2 lands at 2*350+10 =
                    // 710.
                    pixels[y * 350 + x] = if (matrix.get(x, y)) color else Color.WHITE
                }
            }
            // RGB_565 has no alpha channel, which these opaque colours do not need, and uses 2
            // bytes per pixel.
            val bitmap = Bitmap.createBitmap(350, 350, Bitmap.Config.RGB_565)
            // A stride of 350 matches the row length used to fill the array.
            bitmap.setPixels(pixels, 0, 350, 0, 0, 350, 350)
            bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }
}
