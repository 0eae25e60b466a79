/*
 * Supplies ViewPager pages for the home navigation tabs, one fragment per data bean, each built by
 * HomeFragmentFactory with the same shared callback. As a FragmentStatePagerAdapter it destroys
 * off-screen fragments and rebuilds them through getItem. saveState drops the fragments' saved
 * states, so restored pages are built fresh. finishUpdate catches a NullPointerException from the
 * base class and prints a line instead of crashing.
 */
package com.evmeria.android.ilisten.tv.ui.adapter

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evmeria.android.ilisten.tv.bean.HomePageNaviBean
import com.evmeria.android.ilisten.tv.ui.DataRequestListener
import com.evmeria.android.ilisten.tv.utils.HomeFragmentFactory

class HomeViewPageAdapter(activity: Activity, fm: FragmentManager, dataBeans: List<HomePageNaviBean.DataBean>, onChangeTabCallback: DataRequestListener) : FragmentStatePagerAdapter(fm) {
    private val activity: Activity
    private val dataBeans: List<HomePageNaviBean.DataBean>
    private val callback: DataRequestListener

    init {
        this.activity = activity
        this.dataBeans = dataBeans
        this.callback = onChangeTabCallback
    }

    override fun getItem(position: Int): Fragment {
        // Runs again whenever a page is recreated, so a new fragment is built from the same bean
        // each time.
        return HomeFragmentFactory.create(dataBeans.get(position), callback)
    }

    override fun getCount(): Int {
        return dataBeans.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }


    override fun finishUpdate(container: ViewGroup) {
        // Only NullPointerException is caught; any other exception from the base class still
        // propagates.
        try {
            super.finishUpdate(container)
        } catch (nullPointerException: NullPointerException) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate")
        }

    }

    override fun saveState(): Parcelable? {
        val bundle: Bundle? = super.saveState() as Bundle?
        if (bundle != null) {
            // Nulls the array of per-fragment states that the base class saves under "states".
            // Page positions remain in the bundle, but fragment contents are not restored.
            bundle.putParcelableArray("states", null)
        }
        return bundle
    }

}
