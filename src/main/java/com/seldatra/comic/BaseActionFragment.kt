/*
 * Shows a comic's action bar. onViewCreated builds an ActionVM from the ctt_params arguments, and
 * each resume collects getAction, whose successful data ResultCollector hands to bindAction.
 * Tapping the last-chapter or read button runs checkBlackList. RatingCollector then either calls
 * the subclass's onActionAllowed or opens a content-rated dialog.
 */
package com.seldatra.comic

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.seldatra.comic.databinding.ComicFragmentActionBinding
import com.seldatra.comic.vm.ActionVM
import com.seldatra.comic.vo.ComicActionData
import com.seldatra.ilisten.base.utils.ActivityUtils
import params.CommentParams
import kotlinx.coroutines.launch

abstract class BaseActionFragment : Fragment() {
    lateinit var binding: ComicFragmentActionBinding
    lateinit var _params: CommentParams

    /**
     * Kept so onDestroy can dismiss a dialog still on screen; the dismiss listener resets it to
     * null.
     */
    private var dialog: Dialog? = null

    lateinit var viewModel: ActionVM

    abstract fun bindData(data: ComicActionData)

    abstract fun onActionAllowed(view: View, actionData: ComicActionData)

    /**
     * Shows the dialog only when vo.first is 1, and vo.second, if non-null, replaces the default
     * message. With willFinish true, confirming closes the whole activity.
     */
    internal fun onContentRated(vo: Pair<Int, String?>, willFinish: Boolean) {
        if (vo.first != 1) {
            return
        }
        // launchWhenStarted suspends until the fragment is at least started, so the dialog is not
        // built while it is stopped.
        lifecycleScope.launchWhenStarted {
            dialog = AlertDialog.Builder(requireContext())
                .setTitle(com.seldatra.ilisten.base.R.string.cmm_dialog_title)
                .setMessage(vo.second ?: getString(R.string.comic_detail_content_rated))
                .setCancelable(false)
                .setPositiveButton(
                    com.seldatra.ilisten.base.R.string.cmm_confirm
                ) { _, _ ->
                    if (willFinish) {
                        requireActivity().finish()
                    }
                }
                .setOnDismissListener {
                    dialog = null
                }
                .show()
        }
    }

    fun checkBlackList(view: View, data: ComicActionData) {
        // Returns early if viewModel is not yet set, since flowContextRated needs it; each rating
        // emitted for data.comicId goes to RatingCollector.
        lifecycleScope.launchWhenCreated {
            if (!this@BaseActionFragment::viewModel.isInitialized) {
                return@launchWhenCreated
            }
            viewModel.flowContextRated(data.comicId)
                .collect(RatingCollector(this@BaseActionFragment, view, data))
        }
    }

    fun bindAction(data: ComicActionData) {
        binding.root.visibility = View.VISIBLE
        bindData(data)
        // events:
        binding.txtLastChp.let {
            // The data rides on the view tag, so the listener uses whatever was bound last, even
            // after bindAction runs again.
            it.tag = data
            it.setOnClickListener { v ->
                (v.tag as? ComicActionData)?.let { d ->
                    checkBlackList(view = v, data = d)
                }
            }
        }
        // cta:
        binding.btnRead.let {
            it.tag = data
            it.setOnClickListener { v ->
                (v.tag as? ComicActionData)?.let { d ->
                    checkBlackList(view = v, data = d)
                }
            }
        }
    }

    /**
     * lifecycle
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ComicFragmentActionBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (ActivityUtils.isAlive(this.activity)) {
            dialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
        dialog = null
    }

    override fun onResume() {
        super.onResume()

        // get action:
        lifecycleScope.launch {
            if (!this@BaseActionFragment::viewModel.isInitialized) {
                return@launch
            }
            viewModel.getAction(_params.id ?: "")
                .collect(ResultCollector(this@BaseActionFragment))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (arguments?.getSerializable("ctt_params") as? CommentParams)?.let {
            _params = it
            if (_params.contentType.isNullOrEmpty()) {}
        }

        // init:
        binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

        // vm:
        viewModel = ViewModelProvider(
            this, ActionVM.Factory(_params.resType ?: "")
        ).get(ActionVM::class.java)
    }
}
