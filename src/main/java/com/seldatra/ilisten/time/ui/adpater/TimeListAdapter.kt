/*
 * Shows a timeline of mixed items, each drawn by its own row layout. getItemViewType maps each
 * item's runtime class to an int code, onCreateViewHolder builds the holder for that code, and
 * each holder's bind2 fills its binding from the item. Plain feed rows and feed rows with a
 * comment share bindFeed for the common layout and openLink for navigation on click. Adapter state
 * is read while binding: the lazily built colour map tints feed icons, and the mutable topMargin
 * sets the monthly row's margin.
 */
package com.seldatra.ilisten.time.ui.adpater

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH2
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.service.IOrderService
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimTimeItemFeedBinding
import com.seldatra.ilisten.time.databinding.TimTimeItemFeedWithCommentBinding
import com.seldatra.ilisten.time.databinding.TimTimeItemHeadBinding
import com.seldatra.ilisten.time.databinding.TimTimeItemOverviewMonthlyBinding
import com.seldatra.ilisten.time.databinding.TimTimeItemOverviewWeeklyBinding
import com.seldatra.ilisten.time.databinding.TimTimeItemUnknownBinding
import com.seldatra.ilisten.time.databinding.TimTimeItemUserInteractBinding
import com.seldatra.ilisten.time.databinding.TimTimeItemVipBinding
import com.seldatra.ilisten.time.databinding.TimTimeMergeItemFeedBinding
import config.FeatureFlags
import model.FeedItem
import model.FeedWithCommentItem
import model.MonthlyData
import model.ResourceTypes
import model.SummaryData
import model.TimeItem
import model.UserInteractItem
import model.OpenVipItem
import L5.WeeklyOverview as WeeklyItem
import common.Route
import router.RouterHelper

/**
 * onInteractClick is handed to every UserInteractVH, which calls it when its interact area is
 * tapped; when it is null, the tap does nothing.
 */
class TimeListAdapter(
    val context: Context,
    private val onInteractClick: (() -> Unit)? = null
) :
    BaseListAdapter<TimeItem>() {
    private val headViewType = 1
    private val weeklyViewType = 2
    private val monthlyViewType = 3
    private val feedViewType = 4
    private val feedWithCommentViewType = 5
    private val vipViewType = 6
    private val userInteractViewType = 7
    private val unknownViewType = 9

    /**
     * Lazy, so ResourceTypes.colorMap first runs when a feed icon is tinted, not when the adapter
     * is built.
     */
    private val colorMap by lazy { ResourceTypes.colorMap(context) }
    /**
     * Converted from 18dp to pixels once, at construction. It is read at bind time, so a new value
     * only reaches monthly rows bound after the change.
     */
    var topMargin: Int = DensityUtils.dpToPx(context, 18f)

    override fun getItemViewType(position: Int): Int {
        // The order of cases matters: FeedWithCommentItem is passed to bindFeed as a FeedItem, so
        // it must be checked before FeedItem, or comment rows would be drawn as plain feed rows.
        return when (getItem(position)) {
            is SummaryData -> headViewType
            is WeeklyItem -> weeklyViewType
            is MonthlyData -> monthlyViewType
            is FeedWithCommentItem -> feedWithCommentViewType
            is FeedItem -> feedViewType
            is OpenVipItem -> vipViewType
            is UserInteractItem -> userInteractViewType
            else -> unknownViewType
        }

    }

    /**
     * Falls back in two steps: the colour for the type, then the entry under key 14, then a fixed
     * light colour. Example: a type missing from the map takes colorMap[14] if that key exists.
     */
    private fun getColorForType(type: Int): Int {
        return colorMap[type] ?: colorMap[14] ?: Color.parseColor("#FFE9E9F2")
    }

    /**
     * Accepts only 1..Int.MAX_VALUE. For example, null, 0, -5 and 3_000_000_000 are all rejected.
     */
    private fun isValidImageSize(size: Long?): Boolean {
        return size != null && size > 0 && size <= Int.MAX_VALUE
    }

    /**
     * The unchecked casts rely on getItemViewType having returned the code for the item class each
     * holder binds. UnknownVH needs no cast because it already binds TimeItem.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<TimeItem> {
        return when (viewType) {
            headViewType -> HeadVH(parent) as BaseBindingVH<TimeItem>
            weeklyViewType -> WeeklyVH(parent) as BaseBindingVH<TimeItem>
            monthlyViewType -> MonthlyVH(parent) as BaseBindingVH<TimeItem>
            feedViewType -> FeedVH(parent) as BaseBindingVH<TimeItem>
            feedWithCommentViewType -> FeedWithCommentVH(parent) as BaseBindingVH<TimeItem>
            vipViewType -> VipVH(parent) as BaseBindingVH<TimeItem>
            userInteractViewType -> UserInteractVH(parent,onInteractClick) as BaseBindingVH<TimeItem>
            else -> UnknownVH(parent)
        }
    }

    private fun openLink(context: Context, item: FeedItem) {
        // A feed item without a link does nothing on click.
        val link = item.link() ?: return

        val uri = Uri.parse(link)
        val newUri = uri.buildUpon().apply {
            // refer 参数：不存在时才添加
            if (uri.getQueryParameter("refer").isNullOrEmpty()) {
                appendQueryParameter("refer", "timeline")
            }
            // 图片宽高参数：仅类型 114 处理
            if (item.type() == 114) {
                // Both sizes must pass, or neither img_width nor img_height is added.
                if (isValidImageSize(item.imgWidth())
                    && isValidImageSize(item.imgHeight())
                ) {
                    if (uri.getQueryParameter("img_width").isNullOrEmpty()) {
                        appendQueryParameter("img_width", "${item.imgWidth()}")
                    }
                    if (uri.getQueryParameter("img_height").isNullOrEmpty()) {
                        appendQueryParameter("img_height", "${item.imgHeight()}")
                    }
                }

            }
        }.build()

        RouterHelper.navigate(context, newUri)
    }

    /**
     * Rows are recycled, so each branch here sets visibility both ways. Otherwise a row would keep
     * the views shown or hidden by the item it drew before.
     */
    private fun bindFeed(binding: TimTimeMergeItemFeedBinding, item: FeedItem) {
        // An empty year hides gYear along with the year text.
        item.year().takeIf { it.isNotEmpty() }?.let {
            binding.txtFeedYear.text = it
            binding.gYear.visibility = View.VISIBLE
        } ?: run {
            binding.gYear.visibility = View.GONE
        }
        item.date().takeIf { it.isNotEmpty() }?.let {
            binding.txtFeedDate.text = it
            binding.txtFeedDate.visibility = View.VISIBLE
        } ?: run {
            binding.txtFeedDate.visibility = View.GONE
        }

        (binding.ivFeedCover.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).dimensionRatio =
            ResourceTypes.dimensionRatio(item.type())
        ImageLoader.load(binding.ivFeedCover, item.coverUrl(), R.drawable.tim_shape_cover_default)

        // Type 103 draws its cover in the circle view. The square cover is made INVISIBLE, not
        // GONE, so it still takes up its space for anything constrained to it.
        when (item.type()) {
            103 -> {
                binding.ivFeedCoverCircle.apply {
                    val params = layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                    params.dimensionRatio = ResourceTypes.dimensionRatio(item.type())
                    ImageLoader.load(
                        this,
                        item.coverUrl(),
                        com.seldatra.ilisten.content.R.drawable.sty_bg_cover_def
                    )
                    visibility = View.VISIBLE
                }
                binding.ivFeedCover.visibility = View.INVISIBLE
                binding.ivFeedBg.visibility = View.GONE
            }

            else -> {
                binding.ivFeedCover.apply {
                    val params = layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                    params.dimensionRatio = ResourceTypes.dimensionRatio(item.type())
                    ImageLoader.load(
                        this,
                        item.coverUrl(),
                        com.seldatra.ilisten.content.R.drawable.sty_bg_cover_def
                    )
                    visibility = View.VISIBLE
                }
                binding.ivFeedCoverCircle.visibility = View.GONE
                // Of the non-circle types, only 105 shows the background view.
                binding.ivFeedBg.visibility = if (item.type() == 105) View.VISIBLE else View.GONE
            }
        }
        binding.txtFeedTitle.text = item.title

        // This becomes true only when the subtitle is non-empty and the title has ConstraintLayout
        // params.
        var hasSubTitle = false
        item.subtitle()?.takeIf { it.isNotEmpty() }?.let {
            binding.txtFeedSubTitle.text = it
            binding.txtFeedSubTitle.visibility = View.VISIBLE
            // 限制 feedTitle 在 feedSubTitle 上面
            var layoutParams = binding.txtFeedTitle.layoutParams
            if (layoutParams is androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) {
                layoutParams.bottomToTop = binding.txtFeedSubTitle.id
                hasSubTitle = true
            }
        }
        // With no subtitle, types 110, 114 and 105 to 108 still anchor the title above the hidden
        // subtitle. Every other type clears the constraint with -1, the ConstraintLayout unset
        // value.
        if (!hasSubTitle) {
            binding.txtFeedSubTitle.visibility = View.GONE
            var layoutParams = binding.txtFeedTitle.layoutParams
            if (layoutParams is androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) {
                when (item.type()) {
                    110, 114 -> {
                        layoutParams.bottomToTop = binding.txtFeedSubTitle.id
                    }

                    105, 106, 107, 108 -> {
                        layoutParams.bottomToTop = binding.txtFeedSubTitle.id
                    }

                    else -> {
                        layoutParams.bottomToTop = -1
                    }
                }
            }
        }

        // A highlighted item's line ends at the bottom of the type icon; any other item's line
        // runs to the bottom of the parent.
        val params = binding.viLine.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
        if (item.isHighlighted()) {
            params.bottomToBottom = binding.viType.id
        } else {
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // Tints the type icon using getColorForType, so unknown types get its fallback colour.
        ImageViewCompat.setImageTintList(binding.viType, ColorStateList.valueOf(getColorForType(item.type())))
    }

    inner class HeadVH(parent: ViewGroup) : BaseBindingVH2<SummaryData, TimTimeItemHeadBinding>(
        TimTimeItemHeadBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) {
        override fun bind2(item: SummaryData) {
            // The root view does all the rendering itself.
            binding2.root.render(item)
        }
    }

    inner class WeeklyVH(val parent: ViewGroup) :
        BaseBindingVH2<WeeklyItem, TimTimeItemOverviewWeeklyBinding>(
            TimTimeItemOverviewWeeklyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
        override fun bind2(item: WeeklyItem) {
            // When the flag is off, the top padding becomes the inset minus 18dp, the same amount
            // as the default topMargin. Example: an 80px inset at density 2 gives 80 - 36 = 44px.
            // When the flag is on, the padding is not touched here, so a recycled row keeps
            // whatever padding it had.
            if (!FeatureFlags.isEnabled()) {
                ViewUtils.onTopInset(parent.context) { topInset ->
                    binding2.root.setPadding(
                        binding2.root.paddingLeft,
                        topInset - DensityUtils.dpToPx(parent.context, 18f),
                        binding2.root.paddingRight,
                        binding2.root.paddingBottom
                    )
                }
            }
            binding2.root.bindDeferred(item)
        }
    }

    inner class MonthlyVH(parent: ViewGroup) :
        BaseBindingVH2<MonthlyData, TimTimeItemOverviewMonthlyBinding>(
            TimTimeItemOverviewMonthlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
        override fun bind2(item: MonthlyData) {
            // Only ConstraintLayout params are updated. Setting layoutParams again makes the new
            // margin take effect.
            binding2.timeMonthlyView.layoutParams
                ?.let { it as? ConstraintLayout.LayoutParams }
                ?.let {
                    it.topMargin = topMargin
                    binding2.timeMonthlyView.layoutParams = it
                }
            binding2.timeMonthlyView.bindOverview(item)
        }
    }

    inner class FeedVH(parent: ViewGroup) :
        BaseBindingVH2<FeedItem, TimTimeItemFeedBinding>(
            TimTimeItemFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
        override fun bind2(item: FeedItem) {
            // The background is set every bind, so a recycled row does not keep a highlighted
            // background.
            if (item.isHighlighted()) {
                binding2.root.setBackgroundResource(R.drawable.cmm_shape_bg_r_0011_12_c_white)
            } else {
                binding2.root.setBackgroundColor(Color.WHITE)
            }
            // The merge binding is bound to the same root, so bindFeed writes to the views this
            // holder shows.
            bindFeed(TimTimeMergeItemFeedBinding.bind(binding2.root), item)
            // The listener is replaced on every bind, so a click always opens the item currently
            // bound.
            binding2.root.setOnClickListener {
                openLink(itemView.context, item)
            }
        }
    }

    inner class FeedWithCommentVH(parent: ViewGroup) :
        BaseBindingVH2<FeedWithCommentItem, TimTimeItemFeedWithCommentBinding>(
            TimTimeItemFeedWithCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
        override fun bind2(item: FeedWithCommentItem) {
            if (item.isHighlighted()) {
                binding2.root.setBackgroundResource(R.drawable.cmm_shape_bg_r_0011_12_c_white)
            } else {
                binding2.root.setBackgroundColor(Color.WHITE)
            }
            bindFeed(TimTimeMergeItemFeedBinding.bind(binding2.root), item)

            // A rating of 0 or less hides the rating bar.
            item.rating().takeIf { it > 0.0f }?.let {
                binding2.rbRate.rating = it
                binding2.rbRate.visibility = View.VISIBLE
            } ?: run {
                binding2.rbRate.visibility = View.GONE
            }
            // A null or empty comment hides the comment text.
            item.comment()?.takeIf { it.isNotEmpty() }?.let {
                binding2.txtComment.text = it
                binding2.txtComment.visibility = View.VISIBLE
            } ?: run {
                binding2.txtComment.visibility = View.GONE
            }

            binding2.root.setOnClickListener {
                openLink(itemView.context, item)
            }
        }
    }

    inner class VipVH(parent: ViewGroup) :
        BaseBindingVH2<OpenVipItem, TimTimeItemVipBinding>(
            TimTimeItemVipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
        override fun bind2(item: OpenVipItem) {
            // The payment call runs only if an IOrderService is registered; if none is, the click
            // does nothing. It uses the adapter's context, not the row's.
            binding2.root.setOnClickListener {
                RouterHelper.getService(IOrderService::class.java)?.payOrder(
                    context,
                    Route.Builder("/user/vip/pur").build(), null, false
                )
            }
            binding2.tvVipHint.text = item.title
            // The arrow is set only below API 21, tinted with dd_brown. If the drawable cannot be
            // loaded, null is passed and the end drawable is cleared.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                val drawable =
                    ContextCompat.getDrawable(context, R.drawable.tim_vct_arr_right)
                // 设置颜色，api < 21
                if (drawable != null) {
                    colorMap?.let {
                        DrawableCompat
                            .setTint(
                                drawable, ContextCompat.getColor(
                                    context,
                                    R.color.dd_brown
                                )
                            )
                    }
                }
                binding2.tvVipHint.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )
            }
        }
    }

    inner class UserInteractVH(parent: ViewGroup, val onInteractClick: (() -> Unit)?) :
        BaseBindingVH2<UserInteractItem, TimTimeItemUserInteractBinding>(
            TimTimeItemUserInteractBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {

        /**
         * The radius comes from DensityUtils.dp(8f), so corners scale with screen density.
         */
        private fun createRoundedBackground(color: Int): GradientDrawable {
            val drawable = GradientDrawable()
            // 设置圆角
            drawable.cornerRadius = DensityUtils.dp(8f)
            // 填充颜色
            drawable.setColor(color)
            return drawable
        }

        override fun bind2(item: UserInteractItem) {
            //设置显示数量
            val count = item.count() ?: 0
            binding2.txtNum.text = if (count > 99) {
                context.getString(R.string.tim_interact_max)
            } else {
                context.getString(R.string.tim_interact_min, count)
            }

            //设置宝宝头像
            val avatarUrl = item.users()?.takeIf { it.isNotEmpty() }?.let { userList ->
                userList[0].avatarUrl()
            }
            // Both branches pass the same placeholder, so a null URL still shows the default head
            // image.
            if (avatarUrl != null) {
                // 有头像就加载
                ImageLoader.load(binding2.mAvatarIv, avatarUrl, R.drawable.ic_baby_head_img_def)
            } else {
                // 头像为null就加载默认头像
                ImageLoader.load(binding2.mAvatarIv, null, R.drawable.ic_baby_head_img_def)
            }
            // A new rounded drawable is made on every bind.
            binding2.llInteract.background = createRoundedBackground(Color.parseColor("#FE7058"))
            // The holder's onInteractClick property hides the adapter's field of the same name.
            // onCreateViewHolder passes in the same value.
            binding2.llInteract.setOnClickListener {
                onInteractClick?.invoke()
            }

        }
    }

    inner class UnknownVH(parent: ViewGroup) :
        BaseBindingVH2<TimeItem, TimTimeItemUnknownBinding>(
            TimTimeItemUnknownBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
        /**
         * Nothing is bound, so an item of an unrecognised type shows its layout exactly as
         * inflated.
         */
        override fun bind2(item: TimeItem) {
        }
    }

}
