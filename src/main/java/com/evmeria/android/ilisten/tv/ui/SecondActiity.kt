/*
 * Test screen that hosts a SearchResultFragmentTV with keyword "A" and type 0, passed as the
 * string "0", in the content container of test_layout.
 */
package com.evmeria.android.ilisten.tv.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.ui.search.SearchResultFragmentTV

class SecondActiity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_layout)

        loadSearchFragment("A", 0)
    }

    private fun loadSearchFragment(keyword: String, type: Int) {
        val fragment = SearchResultFragmentTV.newInstance(keyword, type.toString())
        if (!fragment.isAdded) {
            // commitAllowingStateLoss avoids the exception a plain commit throws after the
            // activity state has been saved.
            supportFragmentManager.beginTransaction()
                    .add(R.id.content, fragment)
                    .commitAllowingStateLoss()
        }
    }
}
