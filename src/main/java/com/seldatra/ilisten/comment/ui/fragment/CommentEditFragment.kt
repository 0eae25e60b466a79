/*
 * Lets the user rate a content and write a comment, or change their own, and sends it through the
 * view model shared with the other comment fragments of the activity. The view model gives the
 * existing comment to start from and a warning text to show. [submit] checks the rating, posts
 * rating and text, and reacts to each result the view model's flow emits. Every step reads
 * [binding], so the view must exist before [submit] runs.
 */
package com.seldatra.ilisten.comment.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.repository.Resource
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.comment.R
import com.seldatra.ilisten.comment.databinding.StyFragmentCommentEditBinding
import com.seldatra.ilisten.comment.vm.CommentEditVM
import com.seldatra.ilisten.content.ui.ContentBaseFragment
import kotlinx.coroutines.launch
import params.CommentParams

/**
 * Writing a comment (a rating and a text) on the comment list page, or editing the user's own.
 */
class CommentEditFragment : ContentBaseFragment() {
    private lateinit var binding: StyFragmentCommentEditBinding

    companion object {
        fun newInstance(params: CommentParams?): CommentEditFragment {
            return CommentEditFragment().apply {
                arguments = Bundle().apply {
                    // The view model factory below reads the params back under this same key.
                    putSerializable("ctt_params", params)
                }
            }
        }
    }

    /**
     * Scoped to the activity, so the factory only runs when the activity has no such view model
     * yet; missing params fall back to empty ones.
     */
    private val editVM by activityViewModels<CommentEditVM> {
        CommentEditVM.Factory(
            arguments?.getSerializable("ctt_params") as? CommentParams ?: CommentParams("", "", ""),
            resources.getBoolean(R.bool.cmt_cfg_support_comment_with_text)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StyFragmentCommentEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val maxLength = resources.getInteger(R.integer.cmt_cfg_max_length)
        binding.titleText.setText(R.string.cmt_edit_title)
        binding.submitButton.setText(R.string.cmt_edit_submit)
        // Typing or pasting past maxLength characters is cut off here, so the counter never goes
        // above it.
        binding.contentInput.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        binding.contentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.lengthText.text = getString(R.string.cmt_edit_length, s?.length ?: 0, maxLength)
            }
        })
        // Editing the user's own comment starts from it.
        editVM.myComment?.let {
            binding.ratingBar.rating = it.star.toFloat()
            binding.contentInput.setText(it.content.orEmpty())
        }
        // The watcher only fires on a change, so the counter for the starting text (empty or the
        // loaded comment) is set here.
        binding.lengthText.text = getString(R.string.cmt_edit_length, binding.contentInput.length(), maxLength)
        val warning = editVM.contentWarning
        binding.speakCautionText.visibility = if (warning.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.speakCautionText.text = warning.orEmpty()
        binding.submitButton.setOnClickListener { submit() }
    }

    private fun submit() {
        // The rating is truncated: 0.5 stars becomes 0 and is refused below.
        val star = binding.ratingBar.rating.toInt()
        if (star <= 0) {
            ToastUtil.show(requireContext(), R.string.cmt_edit_no_rating)
            return
        }
        // Off until the flow's first value, so repeated taps do not send again.
        binding.submitButton.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            editVM.submitComment(star, binding.contentInput.text?.toString().orEmpty()).collect {
                // Turned on again at every value the flow emits, whatever its status.
                binding.submitButton.isEnabled = true
                when (it.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        binding.resultText.setText(R.string.cmt_edit_sent)
                        ToastUtil.show(requireContext(), it.data?.msg ?: getString(R.string.cmt_edit_sent))
                        // Hands over to the view model to show the user's comment.
                        editVM.toShowMyComment()
                    }
                    Resource.ResourceStatus.FAILED -> {
                        ToastUtil.show(requireContext(), it.message ?: getString(R.string.cmm_network_failed))
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
