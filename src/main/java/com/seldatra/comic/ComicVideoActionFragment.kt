/*
 * Builds the action row for a comic video through hooks overridden from BaseActionFragment.
 * bindData styles the last-chapter label and the read button from a ComicActionData.
 * onActionAllowed opens the video info page through LoginGuard. onViewCreated puts comment
 * parameters into the fragment arguments when they are missing, then calls super, then stretches
 * the root to full width.
 */
package com.seldatra.comic

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.comic.vo.ComicActionData
import params.CommentParams
import comment.CttColorStyle
import router.LoginGuard
import router.RouterHelper

/**
 * 漫剧视频操作行为
 */
@Route(path = "/movie_video/detail/action")
class ComicVideoActionFragment : BaseActionFragment() {

    override fun bindData(data: ComicActionData) {
        with(binding.txtLastChp) {
            setBackgroundResource(R.drawable.comic_shape_bg_catalog_v)
            // One tint value colours this label's text and its compound drawables, and
            // onViewCreated passes the same value to the comment style.
            val tintColor = Color.parseColor("#68A0FA")

            setTextColor(tintColor)
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(tintColor))

            text = data.chapterName
        }
        with(binding.btnRead) {
            setBackgroundResource(R.drawable.comic_shape_bg_blue_gradients)
            // setCompoundDrawables draws nothing for a drawable without bounds, so the icon's
            // bounds are set to its minimum size first; if the resource cannot be loaded, the
            // button keeps its existing drawables.
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.comic_vct_ic_playing)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                setCompoundDrawables(drawable, null, null, null)
            }

            setTextColor(Color.WHITE)

            // isRead picks the "continue" label and false picks the "start" label; both come from
            // string resources.
            text = if (data.isRead) {
                getString(R.string.comic_movie_video_play_continue)
            } else {
                getString(R.string.comic_movie_video_play_start)
            }
        }
    }

    override fun onActionAllowed(view: View, data: ComicActionData) {
        // comicId is sent as "video_id" and "_check_blackList" is set to false, and LoginGuard
        // performs the navigation with this fragment's context.
        RouterHelper.build("/course/video/info")
            .withString("video_id", data.comicId)
            .withBoolean("_check_blackList", false)
            .let {
                LoginGuard.navigate(it, requireContext())
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = arguments
        // The entry is added only when arguments exist and have no "ctt_params" key, so a
        // caller-supplied value is kept and a fragment with null arguments is left alone.
        if (arguments?.containsKey("ctt_params") == false && arguments != null) {
            // A missing "obj_id" becomes an empty string in the CommentParams.
            val objId = arguments.getString("obj_id")
            val parms = CommentParams(
                "", objId ?: "", "V"
            )
            parms.applyStyle(CttColorStyle(Color.parseColor("#68A0FA")))

            arguments.putSerializable("ctt_params", parms)
        }
        // The arguments are filled in before this call, so they already hold "ctt_params" when the
        // superclass code runs.
        super.onViewCreated(view, savedInstanceState)
        // This runs after super, so the root's layout params must already exist at this point.
        binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
