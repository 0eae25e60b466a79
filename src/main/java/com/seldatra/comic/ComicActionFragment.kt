/*
 * Routed fragment that fills in comment parameters before the base setup runs, binds the read
 * button labels, and opens the reading screen when an action is allowed. The reading route gets
 * the comic id and opens its chapter list when the tapped view was the last-chapter text.
 */
package com.seldatra.comic

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import params.CommentParams
import com.seldatra.comic.vo.ComicActionData
import router.RouterHelper

@Route(path = "/book_comic/detail/action")
open class ComicActionFragment : BaseActionFragment(){

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before super so the base onViewCreated already sees "ctt_params" in the
        // arguments.
        addCttParams()
        super.onViewCreated(view, savedInstanceState)
    }

    open fun addCttParams(){
        arguments?.let {
            // Parameters that a caller already supplied are kept and never overwritten.
            if (it.containsKey("ctt_params")){
                return
            }
            // A missing "obj_id" becomes an empty id, not null.
            val id = it.getString("obj_id")?:""
            it.putSerializable("ctt_params", CommentParams("", id, "C"))
        }
    }

    override fun onActionAllowed(view: View, data: ComicActionData) {
        val post = RouterHelper.build("/comic/reading")
            .withString("comic_id", data.comicId)
        // Only a tap on the last-chapter text adds the chapter-list flag; other views open reading
        // directly.
        if(view == binding.txtLastChp){
            post.withBoolean("show_chp_list", true)
        }
        post.withBoolean("_check_blackList", false)
            .withBoolean("_from_detail", true)
            .withTransition(0,0)
            .navigation(requireContext())
    }

    override fun bindData(data: ComicActionData) {
        // A null or empty chapter name falls back to the catalog label.
        binding.txtLastChp.text = data.chapterName?.takeIf { it.isNotEmpty() } ?: getString(R.string.comic_read_catalog)
        binding.btnRead.text = if(data.isRead){
            getString(R.string.comic_read_continue)
        }else{
            getString(R.string.comic_read_start)
        }
    }
}
