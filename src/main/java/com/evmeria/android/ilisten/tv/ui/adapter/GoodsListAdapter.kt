/*
 * Shows purchasable VIP goods as cards with a name, a recommendation tag, a promotion line and a
 * price. setData swaps in the whole list. bindGoods fills each recycled holder and attaches a
 * layout listener that switches the promotion text between centred static text and a scrolling
 * marquee, depending on whether it fits. The listener is stored in the view's tag under
 * R.id.goods_tips, so the next bind of that holder can remove it first. The price is set in a
 * runnable posted to the price view.
 */
package com.evmeria.android.ilisten.tv.ui.adapter

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.bean.GoodVipListBean
import com.evmeria.android.ilisten.tv.utils.CommonViewHolder
import com.evmeria.android.ilisten.tv.utils.ScreenUtils
import com.evmeria.android.ilisten.tv.utils.view.MarqueeTextView

class GoodsListAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<GoodVipListBean.DataBean.ListBean>()
    private var selectedPosition = -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as CommonViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun getItems(): ArrayList<GoodVipListBean.DataBean.ListBean> {
        return items
    }

    /**
     * set data
     */
    fun setData(dataList: List<GoodVipListBean.DataBean.ListBean>) {
        this.items.clear()
        this.items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun createHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return CommonViewHolder.create(activity, parent, R.layout.item_vip_list_layout)
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    fun bindHolder(holder: CommonViewHolder, position: Int) {
        bindGoods(holder, position)
    }

    private fun bindGoods(holder: CommonViewHolder, position: Int) {
        val bean = items.get(position) ?: return
        val goodTitle = holder.getView(R.id.goods_name) as TextView
        val pricesTv = holder.getView(R.id.goods_price) as TextView
        val goodInfo = holder.getView(R.id.goods_tips) as MarqueeTextView
        val tag: ImageView = holder.getView(R.id.good_recommand_tag) as ImageView
        // 是否推荐显示标签
        if (bean.recommend_level > 0) {
            tag.visibility = View.VISIBLE
        } else {
            tag.visibility = View.GONE
        }
        goodTitle.text = bean.goods_name
        // 促销文字的设置
        (goodInfo.getTag(R.id.goods_tips) as? ViewTreeObserver.OnGlobalLayoutListener)?.let {
            goodInfo.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        goodInfo.setTag(R.id.goods_tips, null)
        if (!bean.tips.isNullOrEmpty()) {
            goodInfo.visibility = View.VISIBLE
            goodInfo.text = bean.tips
            val tipsListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                // Runs on every global layout of the tree. It measures the tips text in pixels
                // with the view's text size and compares that with the view's width.
                override fun onGlobalLayout() {
                    val paint = goodInfo.paint
                    paint.textSize = goodInfo.textSize
                    // goodInfo是你要显示的跑马灯条目
                    // goodInfo是你要显示的跑马灯条目
                    if (paint.measureText(bean.tips) > goodInfo.width) {
                        // Overflowing text scrolls from the start. Text that fits is centred and
                        // kept still.
                        goodInfo.gravity = Gravity.NO_GRAVITY
                        goodInfo.startScroll()
                    } else {
                        goodInfo.gravity = Gravity.CENTER
                        goodInfo.stopScroll()
                    }
                }
            }
            goodInfo.viewTreeObserver.addOnGlobalLayoutListener(tipsListener)
            goodInfo.setTag(R.id.goods_tips, tipsListener)
        } else {
            goodInfo.stopScroll()
            // INVISIBLE, not GONE, so the row keeps the space of the promotion line.
            goodInfo.visibility = View.INVISIBLE
        }
        // 设置价格
        pricesTv?.post {
            setPriceText(bean, pricesTv)
        }
    }

    private fun setPriceText(bean: GoodVipListBean.DataBean.ListBean, pricesTv: TextView) {
        // goods_price is divided by 100 and shown to two decimal places, so 1990 gives "19.90" and
        // the text "¥19.90".
        val price = String.format("%.2f", bean.goods_price / 100f)
        val priceStr = "\u00A5$price"
        val spannableString = SpannableString(priceStr)
        // Span 0..1 covers only the ¥ sign, sized at 15dp converted to px. The rest keeps the
        // view's own text size; for "¥19.90" that span is 1..6.
        spannableString.setSpan(AbsoluteSizeSpan(ScreenUtils.dpToPx(15f).toInt()), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(pricesTv?.textSize?.toInt() ?: 0), 1, priceStr.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        pricesTv.text = spannableString
    }
}
