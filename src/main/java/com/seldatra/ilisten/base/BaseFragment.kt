/*
 * Fragment base that calls initView once its view exists and initData on the first resume while
 * not hidden, so data loads once per view. onDestroyView clears that flag and calls
 * releaseResources.
 */
package com.seldatra.ilisten.base

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment(@LayoutRes id: Int) : Fragment(id) {
    private var dataLoaded = false
    /**
     * 初始化布局
     */
    abstract fun initView(view: View)

    /**
     * 初始化数据绑定
     */
    abstract fun initData()

    open fun releaseResources() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment waits; its data loads on a later resume when it is not hidden.
        if (!dataLoaded && !isHidden) {
            initData()
            dataLoaded = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that a recreated view loads its data again.
        dataLoaded = false
        releaseResources()
    }
}
