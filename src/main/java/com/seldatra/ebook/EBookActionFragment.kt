/*
 * Ebook version of the comic action fragment. An allowed action opens the ebook reader at
 * "/ebook/reading" for the item's id. Comment parameters are filled in from the object id with
 * type "B" unless the caller already passed them.
 */
package com.seldatra.ebook

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.comic.ComicActionFragment
import com.seldatra.comic.vo.ComicActionData
import params.CommentParams
import router.RouterHelper

@Route(path = "/book_ebook/detail/action")
class EBookActionFragment : ComicActionFragment() {

    override fun onActionAllowed(view: View, data: ComicActionData) {
        val path = "/ebook/reading"
        RouterHelper.build(path).apply {
            // If comicId is null, the elvis return exits the whole method before navigation, so no
            // reader opens.
            withString(
                "ebook_id",
                data.comicId ?: return
            )
            // Tapping the last-chapter view also asks the reader to open with its chapter list.
            if (view == binding.txtLastChp) {
                withBoolean("show_chp_list", true)
            }
        }.navigation(requireContext())
    }

    override fun addCttParams() {
        val args = arguments
        if (args?.containsKey("ctt_params") == true) {
            return
        }
        // Comment parameters are derived from the object id only when the caller did not supply them
        if (args != null) {
            val objId = args.getString("obj_id") ?: ""
            args.putSerializable("ctt_params", CommentParams("", objId, "B"))
        }
    }
}
