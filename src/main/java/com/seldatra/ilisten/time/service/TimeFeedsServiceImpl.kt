/*
 * Hands out feed fragments: a FeedsFragment for a given type, an IndexFragment as the default, and
 * an error-style FeedsFragment built from text. init does nothing.
 */
package com.seldatra.ilisten.time.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.service.ITimeFeedsService
import com.seldatra.ilisten.time.ui.FeedsFragment
import com.seldatra.ilisten.time.ui.IndexFragment

@Route(path = "/time/feed/service")
class TimeFeedsServiceImpl : ITimeFeedsService {
    override fun init(context: Context?) {
    }

    override fun getFeedsFragment(type: String?): Fragment =
        FeedsFragment.newInstance(type)

    override fun getDefaultFeedsFragment(): Fragment =
        IndexFragment()

    /**
     * The text is passed to newErrorInstance rather than used as a feed type.
     */
    override fun getFeedsFragmentByType(text: String): Fragment =
        FeedsFragment.newErrorInstance(text)
}
