package com.evmeria.android.ilisten.tv.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A page of the TV app with a presenter: [initParams] when created; once its layout is there,
 * [setPresenter] (null: make one; the kept one after a re-creation), [restoreData], [initView]
 * and [initData].
 */
abstract class BaseFragment<P : Any> : Fragment() {
    @set:JvmName("assignPresenter")
    lateinit var presenter: P
    lateinit var mActivity: Activity

    abstract fun getLayoutId(): Int
    abstract fun setPresenter(presenter: P?)
    open fun initParams() {}
    open fun initView() {}
    open fun initData() {}
    open fun restoreData(savedInstanceState: Bundle?) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParams()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPresenter(if (this::presenter.isInitialized) presenter else null)
        restoreData(savedInstanceState)
        initView()
        initData()
    }
}
