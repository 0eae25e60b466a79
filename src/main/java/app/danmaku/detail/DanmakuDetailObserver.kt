/*
 * Reacts to integer status codes posted to the observer and updates the danmaku detail screen from
 * the fragment's mViewModel.item. Code 1 binds the loaded item and wires click handlers. Codes 3
 * and 5 apply a like or dislike locally by raising a count, selecting an icon and adding an
 * action, and codes 9 and 11 undo those. Codes 2, 4, 6, 10 and 12 toast the matching error string.
 * Every branch looks views up again through requireView, so events must arrive while the fragment
 * has a view.
 */
package app.danmaku.detail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.image.loader.ImageRequest
import app.ui.toast.ToastUtils
import com.seldatra.ilisten.danmaku.R
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuAction
import com.seldatra.ilisten.danmaku.ui.DanmakuDetailFragment

class DanmakuDetailObserver(val fragment: DanmakuDetailFragment) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        // Null and any code without a branch, such as 0, 7 or 8, are ignored.
        when (value) {
            4 -> {
                ToastUtils.show(fragment.mViewModel.likeError)
            }
            // The fragment itself handles clicks on the like, dislike and report views, and these
            // are wired only once data has loaded.
            1 -> {  //获取数据成功
                (fragment.requireView().findViewById<View>(R.id.mDetailGoodLayout) as LinearLayout)
                    .setOnClickListener(fragment)
                (fragment.requireView().findViewById<View>(R.id.mDetailBadLayout) as LinearLayout)
                    .setOnClickListener(fragment)
                (fragment.requireView().findViewById<View>(R.id.mDanmakuReportLabel) as TextView)
                    .setOnClickListener(fragment)
                // A null item or danmaku skips binding of the name, avatar, text and VIP badge.
                fragment.mViewModel.item?.danmaku?.apply {
                    (fragment.requireView().findViewById<View>(R.id.mDanmakuUsernameLabel) as TextView)
                        .apply {
                            text = "$Nickname 说："
                        }
                    // A null Avatar is passed as an empty string rather than skipping the load.
                    ImageRequest.Builder(Avatar ?: "")
                        .apply {
                            transform.radius = 10
                            placeholderId = R.drawable.ic_baby_head_img_unlogin
                        }
                        .into(fragment.requireView().findViewById<View>(R.id.mDanmakuIconImg) as ImageView)
                    (fragment.requireView().findViewById<View>(R.id.mDanmakuContentLabel) as TextView)
                        .apply {
                            text = DmText
                        }
                    // The badge is set both ways, so a rebind clears a badge left from earlier
                    // data.
                    if (isVip) {
                        (fragment.requireView().findViewById<View>(R.id.mDanmakuVipImg) as ImageView).apply {
                            visibility = View.VISIBLE
                        }
                    } else {
                        (fragment.requireView().findViewById<View>(R.id.mDanmakuVipImg) as ImageView).apply {
                            visibility = View.GONE
                        }
                    }
                }
                // A null statis leaves both count labels showing their previous text.
                fragment.mViewModel.item?.statis?.apply {
                    (fragment.requireView().findViewById<View>(R.id.mDanmakuGoodNumLabel) as TextView)
                        .apply {
                            text = "${LikeCount}"
                        }
                    (fragment.requireView().findViewById<View>(R.id.mDanmakuBadNumLabel) as TextView)
                        .apply {
                            text = "${UnlikeCount}"
                        }
                }
                // Unlike the blocks above, a null item here throws NullPointerException instead of
                // being skipped.
                val liked = fragment.mViewModel.item?.isLiked() ?: throw NullPointerException()
                if (liked) {
                    (fragment.requireView().findViewById<View>(R.id.mDanmakuGoodImg) as ImageView).apply {
                        isSelected = true
                    }
                }
                val unLiked =
                    fragment.mViewModel.item?.isUnLiked() ?: throw NullPointerException()
                if (unLiked) {
                    (fragment.requireView().findViewById<View>(R.id.mDanmakuBadImg) as ImageView).apply {
                        isSelected = true
                    }
                }
            }
            2 -> {
                ToastUtils.show(fragment.mViewModel.itemError)
            }
            10 -> {
                ToastUtils.show(fragment.mViewModel.delLikeError)
            }
            12 -> {
                ToastUtils.show(fragment.mViewModel.delUnlikeError)
            }
            6 -> {
                ToastUtils.show(fragment.mViewModel.unlikeError)
            }

            // Code 9 reverses a like: for example, LikeCount 8 becomes 7, the label shows 7 and
            // the like icon is deselected.
            9 -> {
                val danmaku = fragment.mViewModel.item
                danmaku?.statis?.let {
                    //回退
                    it.LikeCount--
                    //更新UI
                    (fragment.requireView().findViewById<View>(R.id.mDanmakuGoodNumLabel) as TextView)
                        .apply {
                            text = "${it.LikeCount}"
                        }
                    (fragment.requireView().findViewById<View>(R.id.mDanmakuGoodImg) as ImageView)
                        .apply {
                            isSelected = false
                        }
                }
                // Every recorded action is removed, not only the like one.
                danmaku?.action_list?.clear()
            }
            // The like succeeded: the icon is selected first, then, for example, LikeCount 7
            // becomes 8 and is shown, and a like action is appended so the item's recorded actions
            // match.
            3 -> { //点赞成功

                (fragment.requireView().findViewById<View>(R.id.mDanmakuGoodImg) as ImageView)
                    .apply {
                        isSelected = true
                    }
                val danmaku = fragment.mViewModel.item
                danmaku?.statis?.let {
                    it.LikeCount++
                    (fragment.requireView().findViewById<View>(R.id.mDanmakuGoodNumLabel) as TextView)
                        .apply {
                            text = "${it.LikeCount}"
                        }
                }
                // The new action carries only its type, and it is dropped when the item or
                // action_list is null.
                val danmakuAction = DanmakuAction()
                danmakuAction.ActionType = "like"
                //更新点赞列表
                danmaku?.action_list?.add(danmakuAction)
            }
            // Code 11 mirrors code 9 for dislikes, lowering UnlikeCount and deselecting the
            // dislike icon.
            11 -> {
                val danmaku = fragment.mViewModel.item
                danmaku?.statis?.let {
                    //回退
                    it.UnlikeCount--
                    //更新UI
                    (fragment.requireView().findViewById<View>(R.id.mDanmakuBadNumLabel) as TextView)
                        .apply {
                            text = "${it.UnlikeCount}"
                        }
                    (fragment.requireView().findViewById<View>(R.id.mDanmakuBadImg) as ImageView)
                        .apply {
                            isSelected = false
                        }
                }
                danmaku?.action_list?.clear()
            }
            // The dislike succeeded: this mirrors code 3 with UnlikeCount, the dislike icon and an
            // unlike action.
            5 -> { //点踩成功
                (fragment.requireView().findViewById<View>(R.id.mDanmakuBadImg) as ImageView).apply {
                    isSelected = true
                }
                val danmaku = fragment.mViewModel.item
                danmaku?.statis?.let {
                    it.UnlikeCount++
                    //更新UI
                    (fragment.requireView().findViewById<View>(R.id.mDanmakuBadNumLabel) as TextView)
                        .apply {
                            text = "${it.UnlikeCount}"
                        }
                }
                val danmakuAction = DanmakuAction()
                danmakuAction.ActionType = "unlike"
                //更新点赞列表
                danmaku?.action_list?.add(danmakuAction)
            }
        }
    }
}
