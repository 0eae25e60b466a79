/*
 * Hosts a SearchResultFragment for one keyword and language, both passed in through the intent
 * built by startSearchResult. initData rejects a missing or empty keyword by showing a toast and
 * closing the screen. Otherwise it adds the fragment into R.id.container, and the language is
 * turned into a string for the fragment.
 */
package com.evmeria.android.ilisten.tv.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.base.BaseActivity
import com.evmeria.android.ilisten.tv.utils.ToastUtils


class SearchResultActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_search_result_layout
    }

    override fun initViews() {
        if (AppConfig.showBackButton)
        {findViewById<AppCompatImageView>(R.id.back_btn).visibility = View.VISIBLE
        // Unlike SearchActivity, the back button here calls finish directly.
        findViewById<AppCompatImageView>(R.id.back_btn).setOnClickListener { finish() }
        }
        else{findViewById<AppCompatImageView>(R.id.back_btn).visibility = View.GONE}

    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val intent = intent
        val key = intent.getStringExtra("parms_key_word")
        // Falls back to 0 when the extra is absent.
        val language = intent.getIntExtra("parms_language", 0)
        if (key.isNullOrEmpty()) {
            ToastUtils.show(this@SearchResultActivity, "搜索关键词不能为空")
            finish()
            return
        }
        // On recreation the fragment manager restores the existing fragment, so adding only on
        // first creation avoids a duplicate. commitNow runs the transaction before initData
        // returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, SearchResultFragment.newInstance(key, "" + language))
                    .commitNow()
        }

    }



    companion object SearchResultLauncher {

        /**
         * The extra names must stay in step with the ones read in initData.
         */
        fun startSearchResult(context: Context, key: String?, language: Int) {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra("parms_key_word", key)
            intent.putExtra("parms_language", language)
            context.startActivity(intent)
        }
    }

}
