/*
 * Shows optional ad banners, a search image and an optional embedded fragment, all configured only
 * through the argument bundle written by create. The view is inflated in onCreateView. Once the
 * fragment is resumed, applyArguments reads the bundle, wires the image click to the story search
 * route, and starts a banner load or fragment swap for each key present. Each banner shows or
 * hides itself through its listener callbacks.
 */
package com.seldatra.ilisten.hd.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope

import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.ilisten.hd.databinding.FragmentPanelAdBinding

import ad.AdParams
import ad.AdRequest

import adlistener.AdBannerListener

import app.account.AccountManager

import router.LoginGuard
import router.RouterHelper

class PanelADFragment: Fragment() {
    private lateinit var binding: FragmentPanelAdBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPanelAdBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The block waits until the lifecycle reaches RESUMED before running, and it relies on
        // binding already being set by onCreateView.
        lifecycleScope.launchWhenResumed {
            applyArguments()
        }
    }

    private fun applyArguments() {
        binding.imageView.setOnClickListener(::onSearchClick)
        arguments?.apply {
            // create always puts ad_search; getInt would yield 0 if the key were missing.
            binding.imageView.setBackgroundResource(getInt("ad_search"))
            getString("ad_left")?.let {
                loadBanner(binding.adLeft, it)
            }
            getString("ad_right")?.let {
                loadBanner(binding.adRight, it)
            }
            getString("frg_path")?.let {
                loadFragment(binding.frgHolder, it)
            }
        }
    }

    private fun onSearchClick(view: View) {
        RouterHelper.navigate(requireContext(), "/story/search")
    }

    private fun loadBanner(banner: ADBannerView, position: String) {
        AdRequest.AdRequestBuilder(this, position)
            .setParams(AdParams().setAge((AccountManager.getAgeRange()?.first ?: AccountManager.getAge()).toString()))
            .bind(banner, object : AdBannerListener {
                override fun onAdShow() {
                    banner.visibility = View.VISIBLE
                }

                override fun onAdHide() {
                    banner.visibility = View.GONE
                }

                override fun onAdClick(uri: String) {
                    RouterHelper.navigate(requireContext(), uri, null)
                }
            }).load()
    }

    private fun loadFragment(view: FragmentContainerView, path: String) {
        // A null result from LoginGuard leaves the container untouched and adds no fragment.
        LoginGuard.createFragment(RouterHelper.build(path))?.let {
            view.visibility = View.VISIBLE
            childFragmentManager.beginTransaction()
                .replace(view.id, it)
                .commit()
        }
    }

    companion object Factory {
        fun create(
            adLeft: String? = null,
            adRight: String? = null,
            adSearch: Int,
            fragmentPath: String? = null
        ): PanelADFragment {
            val fragment = PanelADFragment()
            fragment.arguments = Bundle().apply {
                // A key left out here makes applyArguments skip that banner or embedded fragment.
                if (adLeft != null) {
                    putString("ad_left", adLeft)
                }
                if (adRight != null) {
                    putString("ad_right", adRight)
                }
                putInt("ad_search", adSearch)
                if (fragmentPath != null) {
                    putString("frg_path", fragmentPath)
                }
            }
            return fragment
        }
    }
}
