package com.evmeria.android.ilisten.tv.base

import android.os.Bundle

/**
 * A screen with a presenter: [setPresenter] (null: make one) runs before the views are set up;
 * then [initView], [initListener] and [initData].
 */
abstract class BaseMvpActivity<P : Any> : BaseActivity() {
    @set:JvmName("assignPresenter")
    lateinit var presenter: P

    abstract fun setPresenter(newPresenter: P?)
    abstract fun initView()
    abstract fun initData()
    abstract fun initListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        setPresenter(null)
        super.onCreate(savedInstanceState)
        initView()
        initListener()
        initData()
    }
}
