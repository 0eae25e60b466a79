/*
 * Turns a Resource holding PlayerButtons into the purchase area of PlayingActivity. ERROR, FAILED
 * or a success with no data hand off to activity.hidePayViews. Any other success first shows or
 * hides the description line and resizes the cover. It then hides every pay view and re-shows one
 * of three layouts, chosen by which of vipBuyBtn and objBuyBtn has text. Each button it shows gets
 * a PlayingClickListener built from a distinct integer (0 to 4), the PlayerButtons and the
 * activity.
 */
package app.story.callback

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.repository.Resource
import app.repository.Resource.ResourceStatus as Status
import app.story.model.PlayerButtons
import com.seldatra.ilisten.base.widget.DrawableTextView
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.PlayingActivity
import unnamed.PlayingClickListener

class BuyVipObserver(private val activity: PlayingActivity):Observer<Resource<*>> {
    override fun onChanged(mResponse: Resource<*>?) {
        // The !! throws a NullPointerException if a null Resource is ever emitted.
        when (mResponse!!.status) {
            // LOADING changes nothing, so the views keep their last state until a result arrives.
            Status.LOADING -> {
            }
            Status.ERROR, Status.FAILED -> {
                // 隐藏所有与支付相关的控件
                activity.hidePayViews()
            }
            Status.SUCCESS -> {
                // 判断充值按钮打开,数据为空隐藏所有与支付相关的控件
                if (mResponse.data == null) {
                    // 隐藏所有与支付相关的控件
                    activity.hidePayViews()
                } else {
                    // This is an unchecked cast: non-null data of any other type throws
                    // ClassCastException here.
                    val mButton = mResponse.data as PlayerButtons
                    // TextUtils.isEmpty is true for null, so a missing audioIconBottom counts the
                    // same as empty text and takes the hiding branch.
                    if (!TextUtils.isEmpty(mButton.audioIconBottom?.text)) {
                        activity.findViewById<TextView>(R.id.sty_buy_vip_desc).apply {
                            // setCoverHeight gets true when the description is shown and false
                            // when it is hidden, so the cover size follows the line's visibility.
                            activity.setCoverHeight(true)
                            visibility = View.VISIBLE
                            // Handler() binds to the calling thread's looper. LiveData observers
                            // run on the main thread, so ViewLoadCompletedRunnable runs there
                            // about 500 ms later, and it is posted in both branches.
                            Handler().postDelayed(ViewLoadCompletedRunnable(activity), 500)
                            text = mButton.audioIconBottom?.text
                            setOnClickListener(
                                PlayingClickListener(
                                    0,
                                    mButton,
                                    activity
                                )
                            )
                        }
                    } else {
                        activity.findViewById<TextView>(R.id.sty_buy_vip_desc).apply {
                            visibility = View.GONE
                            activity.setCoverHeight(false)
                            Handler().postDelayed(ViewLoadCompletedRunnable(activity), 500)
                        }
                    }
                    // 隐藏所有
                    activity.findViewById<ConstraintLayout>(R.id.sty_pay).visibility = View.GONE
                    // These four containers are reset to GONE first, so only the branch below
                    // decides what is visible. If neither button has text, all four stay hidden.
                    activity.findViewById<DrawableTextView>(R.id.sty_pure_buy_vip).visibility = View.GONE
                    activity.findViewById<AppCompatTextView>(R.id.sty_pure_single_purchase).visibility = View.GONE
                    activity.findViewById<View>(R.id.sty_right_bottom).visibility = View.GONE
                    // Both texts present: sty_right_bottom and sty_pay are shown, with single
                    // purchase tagged 1 and VIP tagged 2.
                    if (!TextUtils.isEmpty(mButton.vipBuyBtn?.text) && !TextUtils.isEmpty(mButton.objBuyBtn?.text)) {
                        activity.findViewById<View>(R.id.sty_right_bottom).visibility = View.VISIBLE
                        activity.findViewById<ConstraintLayout>(R.id.sty_pay).visibility = View.VISIBLE
                        // 单专辑购买
                        activity.findViewById<AppCompatTextView>(R.id.sty_single_purchase).apply {
                            text = mButton.objBuyBtn?.text
                            setOnClickListener(
                                PlayingClickListener(
                                    1,
                                    mButton,
                                    activity
                                )
                            )
                        }
                        // vip
                        activity.findViewById<DrawableTextView>(R.id.sty_buy_vip).apply {
                            text = mButton.vipBuyBtn?.text
                            setOnClickListener(
                                PlayingClickListener(
                                    2,
                                    mButton,
                                    activity
                                )
                            )
                        }
                    } else if (!TextUtils.isEmpty(mButton.vipBuyBtn?.text) && TextUtils.isEmpty(mButton.objBuyBtn?.text)) {
                        // Only VIP text present: the standalone sty_pure_buy_vip is shown with tag
                        // 3, and sty_pay stays hidden.
                        activity.findViewById<View>(R.id.sty_right_bottom).visibility = View.VISIBLE
                        // 只显示VIP,有文字的显示(vip)没有文字隐藏(vip+订单)

                        // vip
                        activity.findViewById<DrawableTextView>(R.id.sty_pure_buy_vip).apply {
                            text = mButton.vipBuyBtn?.text
                            visibility = View.VISIBLE
                            setOnClickListener(
                                PlayingClickListener(
                                    3,
                                    mButton,
                                    activity
                                )
                            )
                        }
                    } else if (TextUtils.isEmpty(mButton.vipBuyBtn?.text) && !TextUtils.isEmpty(mButton.objBuyBtn?.text)) {
                        // Only single-purchase text present: sty_pure_single_purchase is shown
                        // with tag 4.
                        activity.findViewById<View>(R.id.sty_right_bottom).visibility = View.VISIBLE
                        // single purchase
                        activity.findViewById<AppCompatTextView>(R.id.sty_pure_single_purchase).apply {
                            text = mButton.objBuyBtn?.text
                            visibility = View.VISIBLE
                            setOnClickListener(
                                PlayingClickListener(
                                    4,
                                    mButton,
                                    activity
                                )
                            )
                        }
                    }
                }
            }
        }
    }

}
