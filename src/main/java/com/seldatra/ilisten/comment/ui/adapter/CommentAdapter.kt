/*
 * Turns a list of CommentVo into the rows of a comment RecyclerView and binds them. updateList
 * flattens each comment into a comment row, then its reply rows, then its award rows. It also adds
 * an empty row or an all-comments entry row and submits the result from the lifecycle's scope.
 * Each row's viewType is a layout ID that onCreateViewHolder maps to a holder. Comment and reply
 * holders keep a copy of the thumb state in the thumb view's tag, which onThumbClick toggles,
 * animates and hands to thumbUpJob. totalCount and showReadDepthHint are set by updateList and
 * read by the holders at bind time.
 */
package com.seldatra.ilisten.comment.ui.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.OffsetEdgeTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import com.seldatra.android.common.util.DateUtils
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH2
import com.seldatra.ilisten.base.utils.ImageTask
import com.seldatra.ilisten.base.utils.StringUtils
import click.bindClick
import com.seldatra.ilisten.base.utils.loadImage
import com.seldatra.ilisten.base.utils.loadImageTask
import com.seldatra.ilisten.base.utils.loadVip
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.comment.R
import com.seldatra.ilisten.comment.databinding.CmtItemReplyBkAwardBinding
import com.seldatra.ilisten.comment.databinding.StoryDetailCommentItemBinding
import com.seldatra.ilisten.comment.databinding.StoryDetailCommentItemEmptyBinding
import com.seldatra.ilisten.comment.databinding.StoryDetailCommentItemListEntryBinding
import com.seldatra.ilisten.comment.databinding.StoryDetailCommentItemReplyBinding
import com.seldatra.ilisten.widget.CenterImageSpan as DrawableSpan
import app.account.AccountManager
import imageloader.IconLoader
import image.IconRequest
import diff.DiffItem
import model.AwardVo
import model.CommentVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import route.RouteRequest
import router.RouterHelper
import router.LoginGuard.check as checkLogin
import kotlin.math.roundToInt

/**
 * lifecycle supplies the scope that submits lists and is handed to ThumbUpJob. showListEntry adds
 * the all-comments row when more comments exist than are listed, and showMoreButton gates the
 * report button. listener receives the user actions; when it is null they are dropped.
 */
class CommentAdapter(
    val lifecycle: Lifecycle,
    val showListEntry:Boolean = false,
    val showMoreButton: Boolean = true,
    val listener: ActionListener? = null
) : BaseListAdapter<CommentAdapter.CommentItem>() {
    /**
     * Callbacks raised by the rows; only onEntryClick has a default body. The callback of
     * onThumbUp comes from thumbUpJob unchanged, so the result reaches the job only if the
     * listener calls it.
     */
    interface ActionListener {
        fun onDepthHintClick()
        fun onEntryClick() {}
        fun onReport(id:String)
        fun onThumbUp(id:String, like:Boolean, position: Int, thumbTag:String?, callback:(isLike:Boolean, msg: String?)->Unit)
    }

    /**
     * One row of the flattened list. vo is a CommentVo for comment and reply rows, an AwardVo for
     * award rows and null for the empty and list-entry rows.
     */
    inner class CommentItem: DiffItem() {
        var viewType: Int = 0
        /**
         * Index of the owning comment in the data given to updateList. It is set only on comment
         * rows, so reply and award rows keep 0.
         */
        var groupItemIndex: Int = 0
        /**
         * True on the row of the last comment and on the last reply of each comment.
         */
        var isLast: Boolean = false
        /**
         * True only for the first comment whose depth is non-empty; the read-depth hint appears on
         * that row.
         */
        var isFirst:Boolean = false
        var vo: DiffItem? = null

        /**
         * Identity and content for diffing come from vo. Rows without a vo return empty strings
         * for both.
         */
        override fun getDiffId(): String {
            return vo?.getDiffId() ?: ""
        }

        override fun getDiffContent(): String {
            return vo?.getDiffContent() ?: ""
        }
    }


    /**
     * Total comment count from the last updateList call, which may exceed the number of comments
     * listed; the list-entry row shows it.
     */
    private var totalCount = 0

    /**
     * Flag icon height in pixels. It is computed as 12dp on the first bind that has flags, then
     * reused by every holder.
     */
    private var iconSize = 0

    inner class CommentItemViewHolder(val binding: StoryDetailCommentItemBinding) :
        BaseBindingVH<CommentItem>(binding) {

        /**
         * Builds the read-depth hint background: a filled shape with 4dp rounded corners and an
         * outward triangle on the bottom edge, shifted along that edge by twice the radius. At
         * density 2 the radius is 8px, so the triangle is 8px in size and offset by 16px.
         */
        private fun createRoundedTag(context: Context, color:Int): MaterialShapeDrawable {
            val radius = DensityUtils.dpToPx(context, 4f).toFloat()

            val shape = ShapeAppearanceModel.builder().apply {
                setAllCorners(RoundedCornerTreatment())
                setAllCornerSizes(radius)

                val edgeTreatment = OffsetEdgeTreatment(
                    TriangleEdgeTreatment(radius, false),
                    radius * 2
                )
                setBottomEdge(edgeTreatment)
            }.build()

            val bkBox = MaterialShapeDrawable(shape)

            bkBox.setTint(color)
            bkBox.setPaintStyle(Paint.Style.FILL)
            return bkBox
        }

        /**
         * Plain rounded rectangle of one color with a 4dp radius, used behind the depth tag.
         */
        private fun createRoundBackground(context: Context, color:Int): GradientDrawable {
            val background = GradientDrawable()
            background.cornerRadius = DensityUtils.dpToPx(context, 4f).toFloat()
            background.setColor(color)
            return background
        }

        /**
         * These handlers are set once per holder and read the current row from the view tags and
         * from layoutPosition. That way they follow rebinding without being reset in bind2.
         */
        init {
            binding.btnMore.bindClick { view ->
                (view.tag as? CommentVo)?.let {
                    val id = it.id
                    if (id != null) {
                        listener?.onReport(id)
                    }
                }
            }
            binding.txtThumb.setOnClickListener {
                val thumbView = it as? AppCompatCheckedTextView ?: return@setOnClickListener
                onThumbClick(thumbView, layoutPosition)
            }
        }

        override fun bind2(item: CommentItem) {
            // Rows whose vo is not a CommentVo are skipped, and their views keep what was last
            // bound.
            val vo = item.vo as? CommentVo ?: return

            // 读量标签
            binding.txtCommendDepth.run {
                if (!vo.depth.isNullOrEmpty()) {
                    text = vo.depth
                    background = createRoundBackground(itemView.context, "#E9E9ED".toColorInt())
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            // 首条记录，展示提示
            binding.txtCommendDepthHint.run {
                // Shown only on the isFirst row, and only while the showReadDepthHint from the
                // latest updateList is true.
                if (item.isFirst && showReadDepthHint) {
                    (parent as ViewGroup).clipChildren = false
                    setText(R.string.cmm_read_depth_hint)
                    background = createRoundedTag(itemView.context, "#FF68A0FA".toColorInt())
                    setOnClickListener {
                        // Hiding changes only this view; a later bind shows the hint again while
                        // showReadDepthHint stays true.
                        binding.txtCommendDepthHint.visibility = View.GONE
                        listener?.onDepthHintClick()
                    }
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }

            // The divider is hidden above the first comment (groupItemIndex 0) and shown above
            // every later one.
            binding.commendLine.visibility = if (item.groupItemIndex <= 0) View.GONE else View.VISIBLE

            binding.ivCommentAvatar.loadImage(
                StringUtils.resizeUrl(vo.avatar, 10),
                R.drawable.ic_baby_head_img_def
            )
            binding.ivCommentAvatar.setOnClickListener {
                val userId = vo.userId ?: return@setOnClickListener
                RouterHelper.navigate(
                    itemView.context,
                    RouteRequest.Builder("/user/profile")
                        .param("id", userId)
                        .build()
                )
            }

            if (vo.avatarVip != null) {
                binding.ivCommentAvatarVip.visibility = View.VISIBLE
                binding.ivCommentAvatarVip.loadVip(vo.avatarVip!!)
            } else {
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                binding.ivCommentAvatarVip.visibility = View.INVISIBLE
            }
            binding.txtCommentUserName.text = vo.userName.orEmpty()
            if (vo.flags.isNotEmpty()) {
                if (iconSize == 0) {
                    iconSize = DensityUtils.dpToPx(binding.root.context, 12f)
                }

                // pos starts at the end of the user name, and each flag appends one space that
                // carries an image span. Example: name "Ann" with flags [slip] becomes [space,
                // slip]. That gives a 10px transparent gap over index 3 and a square slip icon of
                // iconSize over index 4.
                var pos = binding.txtCommentUserName.text.length
                val style = SpannableStringBuilder(binding.txtCommentUserName.text)
                val flags = vo.flags.toMutableList().apply {
                    // The leading space flag puts a gap between the name and the first icon.
                    add(0, CommentVo.spaceType())
                }
                for (flag in flags) {
                    var drawable: Drawable? = null
                    if (flag == CommentVo.spaceType()) {
                        drawable = ColorDrawable(Color.TRANSPARENT)
                        drawable.setBounds(0, 0, 10, 0)
                    } else if (flag == CommentVo.slipType()) {
                        drawable = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.cmt_vct_ic_slip
                        )
                        drawable?.setBounds(0, 0, iconSize, iconSize)
                    } else {
                        drawable = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.story_vct_ic_top
                        )
                        // Other flags use a wider icon: with iconSize 36 the width is 36 × 1.54 =
                        // 55.44, rounded to 55.
                        drawable?.setBounds(
                            0,
                            0,
                            (iconSize * 1.54).roundToInt(),
                            iconSize
                        )
                    }
                    if (drawable != null) {
                        style.append(" ")
                        style.setSpan(DrawableSpan(drawable), pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    pos += 1
                }
                binding.txtCommentUserName.text = style
            }

            // 内容
            if (!vo.content.isNullOrEmpty()) {
                binding.txtCommendContent.text = vo.content
                binding.txtCommendContent.visibility = View.VISIBLE
            } else {
                binding.txtCommendContent.visibility = View.GONE
            }

            binding.rbCommentStar.progress = vo.score
            // Empty when createTime is null or DateUtils.parse returns null; otherwise only the
            // date is shown, as yyyy-MM-dd.
            binding.txtCommentTime.text = vo.createTime?.let { time ->
                DateUtils.parse(time)?.let { DateUtils.format(it, "yyyy-MM-dd") }
            } ?: ""

            // The second time view gets the same text; createCommentView shows it and hides the
            // first.
            binding.txtCommentTimeMy.text = binding.txtCommentTime.text

            binding.btnMore.tag = vo
            // The report button appears only when the adapter allows it and the comment is not by
            // the signed-in user.
            binding.btnMore.visibility =
                if (showMoreButton && vo.userId != AccountManager.getUserId()) View.VISIBLE else View.GONE

            // The tag is a fresh CommentVo holding only the thumb fields. onThumbClick changes
            // this copy, so the row's own vo keeps its values and a rebind shows those again.
            binding.txtThumb.tag = CommentVo().apply {
                id = vo.id
                thumbTag = vo.thumbTag
                thumbCount = vo.thumbCount
                liked = vo.liked
            }
            binding.txtThumb.isChecked = vo.liked
            binding.txtThumb.text = "${vo.thumbCount}"
        }
    }

    /**
     * Binds a reply row: circular avatar, optional VIP badge, name, content and a thumb button
     * that works like the one on the comment row.
     */
    inner class CommentReplyItemViewHolder(val binding: StoryDetailCommentItemReplyBinding) :
        BaseBindingVH<CommentItem>(binding) {

        init {
            binding.thumb.setOnClickListener {
                val thumbView = it as? AppCompatCheckedTextView ?: return@setOnClickListener
                onThumbClick(thumbView, layoutPosition)
            }
        }


        override fun bind2(item: CommentItem) {
            val vo = item.vo as? CommentVo ?: return

            val icon = IconLoader.load(vo.avatar?.let { StringUtils.resizeUrl(it, 10) } ?: "")
                .circle()
                .placeholder(R.drawable.ic_baby_head_img_def)
            icon.into(binding.avatar)
            if (vo.avatarVip != null) {
                binding.avatarVip.visibility = View.VISIBLE
                IconLoader.load(StringUtils.resizeUrl(vo.avatarVip!!, 10))
                    .placeholder(R.drawable.ic_baby_head_img_def)
                    .into(binding.avatarVip)
            } else {
                binding.avatarVip.visibility = View.INVISIBLE
            }
            binding.userName.text = vo.userName
            binding.content.text = vo.content.orEmpty()
            binding.avatar.setOnClickListener {
                val userId = vo.userId ?: return@setOnClickListener
                RouterHelper.navigate(
                    itemView.context,
                    RouteRequest.Builder("/user/profile")
                        .param("id", userId)
                        .build()
                )
            }
            // Same copy-in-tag scheme as the comment row; onThumbClick reads and changes it.
            binding.thumb.tag = CommentVo().apply {
                id = vo.id
                thumbTag = vo.thumbTag
                thumbCount = vo.thumbCount
                liked = vo.liked
            }
            binding.thumb.isChecked = vo.liked
            binding.thumb.text = "${vo.thumbCount}"
        }
    }

    /**
     * Award rows follow a comment's replies. The holder inflates its own binding from parent and
     * reaches it through binding2.
     */
    inner class CommentBkAwardVH(parent:ViewGroup) : BaseBindingVH2<CommentItem, CmtItemReplyBkAwardBinding>(
        CmtItemReplyBkAwardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) {
        override fun bind2(item: CommentItem) {
            val vo = item.vo as? AwardVo ?: return

            binding2.awardUserName.text = vo.userName
            val icon = IconRequest.Builder(StringUtils.resizeUrl(vo.avatar, 10))
                .placeholder(R.drawable.ic_baby_head_img_def)
                .circle()
            loadImageTask(ImageTask(binding2.awardAvatar, icon))

            binding2.awardText.text = vo.awardName
            binding2.awardCount.text = "${vo.count}"

            // showBottomSpace decides whether extra space follows the award.
            binding2.awardBottomSpace2.visibility = if (vo.showBottomSpace) View.VISIBLE else View.GONE
        }
    }

    /**
     * Empty-state row with nothing to bind; onCreateViewHolder also uses it for any unmatched view
     * type.
     */
    inner class CommentEmptyVH(binding: StoryDetailCommentItemEmptyBinding) : BaseBindingVH<CommentItem>(binding) {
        override fun bind2(item: CommentItem) {

        }
    }

    inner class CommentListEntryVH(val binding: StoryDetailCommentItemListEntryBinding) : BaseBindingVH<CommentItem>(binding) {
        override fun bind2(item: CommentItem) {
            // Formats totalCount from the latest updateList into the all-comments string.
            binding.txtAllComment.text = itemView.context.getString(R.string.story_comment_all_entry, totalCount.toString())
            binding.root.setOnClickListener {
                listener?.onEntryClick()
            }
        }
    }

    // Builds a standalone view for a single comment, outside of any list
    fun createCommentView(context: Context, vo: CommentVo, lifecycle: Lifecycle): View {
        // A separate adapter with default arguments owns the holder. Its listener is null, so a
        // tap on the more button reaches no listener.
        val adapter = CommentAdapter(lifecycle)
        val binding = StoryDetailCommentItemBinding.inflate(LayoutInflater.from(context)).apply {
            // The divider line, the thumb and the first time view are hidden, and the second time
            // view is shown in their place.
            commendLine.visibility = View.GONE
            txtThumb.visibility = View.GONE
            txtCommentTime.visibility = View.GONE
            txtCommentTimeMy.visibility = View.VISIBLE
            val params = txtCommendContent.layoutParams as ConstraintLayout.LayoutParams
            // Adds a 10dp bottom margin under the content and keeps the other margins.
            params.setMargins(
                params.leftMargin,
                params.topMargin,
                params.rightMargin,
                DensityUtils.dpToPx(context, 10f)
            )
        }
        val holder = adapter.CommentItemViewHolder(binding)
        // Only vo is set, so groupItemIndex is 0 and isFirst is false: the divider and the depth
        // hint stay hidden.
        holder.bind2(CommentItem().apply {
            this.vo = vo
        })
        return holder.itemView
    }

    /**
     * Passes the toggle to checkLogin together with whether the user is logged out. Inside, the
     * tag copy from bind2 is flipped, its count is recomputed with nextThumbCount and the view is
     * updated. The request then goes to thumbUpJob with the row position. Example: a tag with
     * liked false becomes liked true, the check turns on and the scale animation plays.
     */
    private fun onThumbClick(view: AppCompatCheckedTextView, position: Int) {
        checkLogin(view.context, !AccountManager.isLogin()) {
            val tag = view.tag as? CommentVo
            val tagId = tag?.id
            // Taps on a row without an id are ignored before any state changes.
            if (tag == null || tagId.isNullOrEmpty()) {
                return@checkLogin
            }
            tag.liked = !tag.liked
            tag.thumbCount = tag.nextThumbCount(tag.liked)

            view.isChecked = tag.liked

            if (tag.liked) {
                playScaleAnimation(view)
            } else if (thumbAnimator?.childAnimations?.any { (it as? ObjectAnimator)?.target === view } == true) {
                cancelAnimation()
            }

            view.text = "${tag.thumbCount}"

            thumbUpJob.thumbUp(tagId, tag.liked, position, tag.thumbTag)
        }
    }

    // 点赞
    private val thumbUpJob by lazy {
        ThumbUpJob(lifecycle) { id, like, position, thumbTag, callback ->
            listener?.onThumbUp(id, like, position, thumbTag) { isLike, msg ->
                callback(isLike, msg)
            }
        }
    }
    /**
     * The most recently started thumb animation. A new one replaces this reference without
     * stopping the older one.
     */
    private var thumbAnimator: AnimatorSet? = null

    /**
     * View types are the resource IDs of the row layouts, so getItemViewType can return
     * CommentItem.viewType unchanged.
     */
    private val commentViewType = R.layout.story_detail_comment_item
    private val replyViewType = R.layout.story_detail_comment_item_reply
    private val awardViewType = R.layout.cmt_item_reply_bk_award
    private val emptyViewType = R.layout.story_detail_comment_item_empty
    private val listEntryViewType = R.layout.story_detail_comment_item_list_entry

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<CommentItem> {
        // Any type not matched here, including a CommentItem left at viewType 0, gets the empty
        // holder.
        return if (viewType == commentViewType) {
            val binding =
                StoryDetailCommentItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            CommentItemViewHolder(binding)
        } else if (viewType == replyViewType) {
            val binding =
                StoryDetailCommentItemReplyBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            CommentReplyItemViewHolder(binding)
        } else if(viewType == awardViewType) {
            CommentBkAwardVH(parent)
        } else if(viewType == listEntryViewType){
            val binding =
                StoryDetailCommentItemListEntryBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            CommentListEntryVH(binding)
        } else {
            val binding =
                StoryDetailCommentItemEmptyBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            CommentEmptyVH(binding)
        }
    }

    /**
     * totalCount and showReadDepthHint are set at once, so rows rebound before the new list
     * arrives already use them. Rows are built on Dispatchers.Default and submitted from the
     * lifecycle's coroutine scope. callback is given to submitList and never runs for a result
     * that was superseded.
     */
    fun updateList(data: List<CommentVo>, count: Int, showReadDepthHint: Boolean, callback: () -> Unit) {
        totalCount = count
        this.showReadDepthHint = showReadDepthHint
        // Each call takes a new generation number; its result is submitted only if no later call
        // has started meanwhile.
        val generation = ++updateGeneration

        CoroutineScope(Dispatchers.Default).launch {
            val readyToSubmit = mutableListOf<CommentItem>()
            // An empty list becomes a single empty-state row, with no list-entry row.
            if (data.isEmpty()) {
                readyToSubmit.add(CommentItem().apply {
                    viewType = emptyViewType
                })
            } else {
                var findFirst = false
                for ((index, vo) in data.withIndex()) {
                    var isFirst = false
                    val depth = vo.depth
                    // Only the first comment with a non-empty depth is marked first. Example:
                    // depths [null, "30%", "50%"] mark index 1.
                    if (!findFirst && !depth.isNullOrEmpty()) {
                        findFirst = true
                        isFirst = true
                    }

                    val isLast = index == data.size - 1

                    val items = buildItems(index, vo, isLast, isFirst)

                    readyToSubmit.addAll(items)
                }

                // Example: 3 comments with count 12 adds the entry row; with count 3 it is left
                // out.
                if (showListEntry && count > data.size) {
                    readyToSubmit.add(CommentItem().apply {
                        viewType = listEntryViewType
                    })
                }
            }
            lifecycle.coroutineScope.launch {
                // Drops this result if updateList ran again meanwhile, so a slower older build
                // cannot replace a newer list.
                if (generation != updateGeneration) return@launch
                submitList(readyToSubmit) {
                    callback()
                }
            }
        }
    }

    private var showReadDepthHint = true
    private var updateGeneration = 0
    /**
     * Expands one comment into its comment row, then one row per reply, then one row per award, in
     * that order. Null replies or awards add nothing.
     */
    private fun buildItems(groupItemIndex: Int, vo: CommentVo, isLast: Boolean, isFirst: Boolean) : List<CommentItem>{
        val out = mutableListOf<CommentItem>()

        // VO 数据
        out.add(CommentItem().also {
            it.viewType = commentViewType
            it.vo = vo
            it.groupItemIndex = groupItemIndex
            it.isLast = isLast
            it.isFirst = isFirst
        })
        // 楼层数据
        vo.replies?.forEachIndexed { replyIndex, cm ->
            out.add(CommentItem().also {
                it.viewType = replyViewType
                it.vo = cm
                it.isLast = replyIndex == vo.replies!!.size - 1
            })
        }
        // bk 挑战赛奖品
        vo.awards?.forEach { x ->
            out.add(CommentItem().also {
                it.viewType = awardViewType
                it.vo = x
            })
        }
        return out
    }

    /**
     * Grows the view to 1.2 on both axes, then returns it to 1 with an overshoot. The two
     * playSequentially calls chain X and Y separately, so both axes run together. Duration 300
     * applies to each child, about 600ms in all.
     */
    private fun playScaleAnimation(view: View) {
        val animator1: Animator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f)
        val animator2: Animator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f)
        val animator3: Animator = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1f)
        val animator4: Animator = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1f)
        animator3.interpolator = OvershootInterpolator()
        animator4.interpolator = OvershootInterpolator()
        thumbAnimator = AnimatorSet().apply {
            playSequentially(animator1, animator3)
            playSequentially(animator2, animator4)
            duration = 300
            start()
        }
    }

    /**
     * end() sets each animator's final values, so the view is left at scale 1.
     */
    private fun cancelAnimation() {
        thumbAnimator?.end()
    }
}
