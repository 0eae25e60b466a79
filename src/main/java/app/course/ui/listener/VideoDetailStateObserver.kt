/*
 * Applies each successful button-configuration resource to the course detail activity. It updates
 * the pause dialog's purchase info, sets the top title in both the normal and full-screen views,
 * and picks which bottom purchase layout to show. Title and purchase views are hidden first and
 * shown again only when their button text is non-empty. The bottom area picks one of four states:
 * the combined VIP-plus-single panel, a lone VIP button, a lone single-purchase button, or no
 * banner at all.
 */
package app.course.ui.listener

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.repository.Resource
import app.player.config.PlayerButtons
import com.seldatra.android.course.R
import com.seldatra.android.course.ui.VideoCourseDetailActivity
import com.seldatra.ilisten.base.widget.DrawableTextView

// 课程详情页标题与底部购买按钮状态
class VideoDetailStateObserver<T>(private val activity: VideoCourseDetailActivity) : Observer<T> {
    override fun onChanged(it: T) {
        it as Resource<PlayerButtons>
        if (it.status == Resource.ResourceStatus.SUCCESS) {
            activity.apply {
                // This runs before the null check, so a resource without data clears the dialog's
                // purchase info.
                pauseDialog?.purchaseInfo = it.data?.pauseWindowBtn

                // With no data, the title and bottom buttons keep whatever state they had before.
                if (it.data == null) {
                    return
                }
                val titleTv = findViewById<TextView>(R.id.mTvVideoTopTitle).apply {
                    visibility = View.GONE
                }
                fullVideoTopView?.visibility = View.GONE
                if (it.data.videoTop.text.isNullOrEmpty().not()) {
                    // 显示标题
                    bindLinkButton(titleTv, it.data.videoTop, 0)
                    bindLinkButton(fullVideoTopView, it.data.videoTop, 0)
                }

                // 底部购买相关操作
                val bottomBanner = findViewById<View>(R.id.mBottomBtn).apply {
                    visibility = View.VISIBLE
                }
                val bottomPanel = findViewById<ConstraintLayout>(R.id.sty_pay).apply {
                    visibility = View.GONE
                }
                val singleButton = findViewById<AppCompatTextView>(R.id.sty_pure_single_purchase).apply {
                    visibility = View.GONE
                }
                val vipButton = findViewById<DrawableTextView>(R.id.sty_pure_buy_vip).apply {
                    visibility = View.GONE
                }
                // The combined panel needs both texts. Otherwise VIP is checked before single. The
                // last argument to bindLinkButton differs by kind: 0 for the title, 2 for VIP, 1
                // for single purchase.
                if (it.data.vipBuyBtn.text.isNullOrEmpty().not() &&
                    it.data.objBuyBtn.text.isNullOrEmpty().not()
                ) {
                    // VIP按钮+单独购买按钮
                    bottomPanel.visibility = View.VISIBLE
                    // vip购买按钮
                    bindLinkButton(findViewById(R.id.sty_buy_vip), it.data.vipBuyBtn, 2)
                    // The VIP dialog callback and the single-purchase click listener both receive
                    // this emission's data.
                    singleVipDialog?.listener = VipPurchaseCallback(activity, it.data)
                    // 购买单独课程按钮
                    findViewById<AppCompatTextView>(R.id.sty_single_purchase).apply {
                        text = it.data.objBuyBtn.text
                        setOnClickListener(
                            ShowVipDialogListener(
                                activity,
                                it.data
                            )
                        )
                    }
                } else if (it.data.vipBuyBtn.text.isNullOrEmpty().not()) {
                    // 仅VIP按钮
                    bindLinkButton(vipButton, it.data.vipBuyBtn, 2)
                } else if (it.data.objBuyBtn.text.isNullOrEmpty().not()) {
                    // 仅单独购买按钮
                    bindLinkButton(singleButton, it.data.objBuyBtn, 1)
                } else {
                    // 不显示底部购买按钮
                    bottomBanner.visibility = View.GONE
                }
            }
        }
    }
}
