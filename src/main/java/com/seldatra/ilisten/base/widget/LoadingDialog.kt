/*
 * Loading dialog that inflates cmm_loading once and keeps its Lottie view in loadingView. It then
 * asks LottieChecker to check the loading animation asset, passing a ProgressCallback that wraps
 * this dialog.
 */
package com.seldatra.ilisten.base.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.airbnb.lottie.LottieAnimationView
import com.seldatra.ilisten.base.R
import app.base.utils.LottieChecker
import app.ui.loading.ProgressCallback

class LoadingDialog constructor(context: Context): AppCompatDialog(context) {
    var loadingView: LottieAnimationView? = null
    private var contentView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflating only while contentView is null reuses the same view if onCreate runs again,
        // and it guarantees that the !! below holds.
        if (contentView == null) {
            contentView = layoutInflater.inflate(R.layout.cmm_loading, null)
            loadingView = contentView?.findViewById(R.id.progress)
            contentView?.findViewById<TextView>(R.id.txt_msg)?.let {
            }
        }
        setContentView(contentView!!)


        LottieChecker.preCheckLottie("lottie/loading.json", ProgressCallback(this))
    }
}
