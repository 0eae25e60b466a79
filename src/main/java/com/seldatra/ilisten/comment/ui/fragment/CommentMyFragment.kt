/*
 * Loads the user's own comment through the activity-wide view model it shares with the editing
 * fragment, and shows its text with the edit controls. The controls stay hidden until a comment
 * arrives. A successful load with no comment, or a tap on edit, both ask the view model to go to
 * editing. Collection runs in the view's lifecycle scope, so it stops when the view is destroyed.
 */
package com.seldatra.ilisten.comment.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.repository.Resource
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.comment.R
import com.seldatra.ilisten.comment.databinding.StyFragmentCommentMineBinding
import com.seldatra.ilisten.comment.vm.CommentEditVM
import com.seldatra.ilisten.content.ui.ContentBaseFragment
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import params.CommentParams

/**
 * The user's own comment on the comment list page; without one, the page turns to writing it.
 */
class CommentMyFragment : ContentBaseFragment() {
    private lateinit var binding: StyFragmentCommentMineBinding

    companion object {
        fun newInstance(params: CommentParams?): CommentMyFragment {
            return CommentMyFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ctt_params", params)
                }
            }
        }
    }

    /**
     * Same key and factory as the editing fragment; whichever fragment comes first in the activity
     * creates the view model.
     */
    private val editVM by activityViewModels<CommentEditVM> {
        CommentEditVM.Factory(
            arguments?.getSerializable("ctt_params") as? CommentParams ?: CommentParams("", "", ""),
            resources.getBoolean(R.bool.cmt_cfg_support_comment_with_text)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StyFragmentCommentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.commentMineTitle.setText(R.string.cmt_mine_title)
        binding.btnCommentEdit.setText(R.string.cmt_mine_edit)
        binding.btnCommentEdit.setOnClickListener { editVM.toEditComment() }
        // Hidden up front so the edit controls never show before a comment is known.
        binding.commentMineControlsGroup.visibility = View.GONE
        viewLifecycleOwner.lifecycleScope.launch {
            // The events are not replayed: the comment is asked for once this collector listens.
            editVM.commentEvents.onSubscription { editVM.loadMyComment() }.collect {
                when (it.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        val comment = it.data
                        // A success without data means the user has no comment yet.
                        if (comment == null) {
                            editVM.toEditComment()
                        } else {
                            binding.commentMineText.text = comment.content.orEmpty()
                            binding.commentMineControlsGroup.visibility = View.VISIBLE
                        }
                    }
                    Resource.ResourceStatus.FAILED -> {
                        // What is shown stays as it was; only a toast reports the failure, with a
                        // stock text when the server sends no message.
                        ToastUtil.show(requireContext(), it.message ?: getString(R.string.cmm_network_failed))
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
