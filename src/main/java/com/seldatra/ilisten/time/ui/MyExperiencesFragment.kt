/*
 * Shows two H5 web pages side by side for the type held in a shared view model. After the view is
 * created, it collects the view model's type flow. For each type it gets, it replaces both child
 * H5Fragments. The left area gets the experience list page and the right area gets the add_fav
 * page. Both URLs are built from ApiHosts.host() plus the type converted by ResourceTypes.toParam.
 */
package com.seldatra.ilisten.time.ui

import model.ResourceTypes
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.seldatra.android.network.BaseHostConfig as HostConfig
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimFragmentMyExperienceBinding
import com.seldatra.ilisten.time.vm.MyExperienceVM
import kotlinx.coroutines.flow.collectLatest

class MyExperiencesFragment : Fragment() {
    /**
     * Scoped to the host activity, so any fragment of that activity that asks for MyExperienceVM
     * gets this same instance.
     */
    private val viewModel: MyExperienceVM by activityViewModels()
    private lateinit var binding: TimFragmentMyExperienceBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TimFragmentMyExperienceBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewModel()
    }

    private fun initViews() {
    }

    private fun initViewModel() {
        // The coroutine lives in the view's lifecycle scope, so it ends when the view is
        // destroyed. collectLatest cancels work for an older type once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.typeStateFlow.collectLatest {
                loadTypeFragments(it)
            }
        }
    }

    /**
     * replace leaves exactly one H5Fragment per area, however often the type changes.
     * commitAllowingStateLoss lets the swap run even after state has been saved, but such a swap
     * may then be lost on restore.
     */
    private fun loadTypeFragments(type: Int) {
        childFragmentManager.beginTransaction()
            .replace(
                R.id.left_area,
                H5Fragment.newInstance(
                    ApiHosts.host() + "/combine/experience/list?type=" + ResourceTypes.toParam(type),
                    true
                )
            )
            .commitAllowingStateLoss()
        childFragmentManager.beginTransaction()
            .replace(
                R.id.right_area,
                H5Fragment.newInstance(
                    ApiHosts.host() + "/combine/experience/add_fav?type=" + ResourceTypes.toParam(type),
                    true
                )
            )
            .commitAllowingStateLoss()
    }

    // Base addresses of the H5 pages for each server environment
    object ApiHosts : HostConfig() {
        override fun devHost(): String = "https://dev-app.example"
        override fun releaseHost(): String = "https://app.example"
        override fun testHost2(): String = "https://wt2-app.example"

        override fun testHost1(): String = "https://wt1-app.example"
    }

}
