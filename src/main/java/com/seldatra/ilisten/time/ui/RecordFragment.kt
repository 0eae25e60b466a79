/*
 * H5 page fragment for combine/note/brief_list. It reloads on action results with code 0 or -1 and
 * on every refresh event, the same as PostFragment, but it makes no layout changes.
 */
package com.seldatra.ilisten.time.ui

import api.ApiPaths
import event.EventBus
import android.os.Bundle

class RecordFragment: H5Fragment() {

    override fun getUrl(): String = ApiPaths.INSTANCE.api("combine/note/brief_list")

    override fun onInitData() {
        EventBus.actionResults().observe(viewLifecycleOwner) {
            if (it.code != 0 && it.code != -1) {
                return@observe
            }
            loadUrl()
        }
        EventBus.refreshEvents().observe(viewLifecycleOwner) {
            loadUrl()
        }
    }

    companion object {
        fun create(): RecordFragment {
            return RecordFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("has_actionbar", true)
                    // Unlike PostFragment, it also passes __disable_pull as true.
                    putBoolean("__disable_pull", true)
                }
            }
        }
    }
}
