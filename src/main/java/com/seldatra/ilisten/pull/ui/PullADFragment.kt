/*
 * Shows a full-screen ad dialog that the user cannot cancel, built from the AdDetail in the "vo"
 * argument. The image's aspect ratio comes from the width and height arguments. A show event is
 * sent once the view is built. Tapping the image sends a click event, hands the ad URL to AdRepo's
 * adService and closes the dialog, while the close icon only closes it.
 */
package com.seldatra.ilisten.pull.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.DensityUtil
import app.stat.event.EventBuilder
import app.image.loader.ImageLoaderHolder
import app.image.loader.ImageRequest
import app.pull.ad.AdRepo
import app.pull.ad.model.AdDetail
import com.seldatra.ilisten.base.BaseDialogFragment
import com.seldatra.ilisten.pull.R

/*
 开屏
 */
class PullADFragment : BaseDialogFragment() {

    companion object {
        const val defaultCode = 0
    }

    lateinit var vo: AdDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置 Style（不带标题栏、全屏）
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
        // Back presses and outside taps do nothing, so the two click targets are the only ways
        // out.
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_pull_ad_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The window exists only once the dialog is shown, so it is resized here to fill the
        // screen on every resume.
        val window = dialog?.window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
        }
    }

    override fun releaseResources() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val coverImg = view.findViewById<ImageView>(R.id.mAdCoverImg)
        vo = arguments?.getSerializable("vo") as AdDetail
        // Missing arguments fall back to 8 and 5, giving a ratio of "8:5"; for example 16 and 9
        // give "16:9".
        val gte = arguments?.getInt("parm_width", 8)
        val lte = arguments?.getInt("parm_height", 5)
        val rate = "$gte:$lte"
        (coverImg.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = rate
        // Action 0 is the image tap that opens the ad, and action 1 on the close icon only
        // dismisses.
        coverImg.setOnClickListener(ClickListener(0, this))

        ImageLoaderHolder.getInstance().loader.load(
            coverImg,
            ImageRequest.Builder(vo.image ?: "")
                .radius(DensityUtil.dp(10f)).build()
        )

        val colseImg = view.findViewById<ImageView>(R.id.mAdCloseImg)
        colseImg.setOnClickListener(ClickListener(1, this))

        EventBuilder(requireContext(), "show", "ad", null)
            .addParam("position", "hd_homepagescreen")
            .addParam("index", "1")
            .addParam("ad_id", vo.id)
            .addParam("rule_id", vo.rule_id)
            .send()
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Keeps a reference to the fragment so the handler can read vo and dismiss the dialog; the
     * action code selects the behavior.
     */
    class ClickListener(val action: Int, val dialog: PullADFragment) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (action) {
                0 -> {
                    EventBuilder(dialog.requireContext(), "click", "ad", null)
                        .addParam("position", "hd_homepagescreen")
                        .addParam("index", "1")
                        .addParam("ad_id", dialog.vo.id)
                        .addParam("rule_id", dialog.vo.rule_id)
                        .send()
                    // When adService has no value the URL is not opened, but the dialog is still
                    // dismissed.
                    AdRepo.adService.value?.showToast(
                        dialog.requireActivity(),
                        dialog.vo.url ?: "", null
                    )
                    dialog.dismiss()
                }
                1 -> dialog.dismiss()
                else -> throw  NullPointerException()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
