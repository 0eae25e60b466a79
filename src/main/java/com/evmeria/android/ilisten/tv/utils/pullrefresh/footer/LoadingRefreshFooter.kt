package com.evmeria.android.ilisten.tv.utils.pullrefresh.footer

import android.content.Context

/** The footer of a list page on its own: a spinner while loading. */
class LoadingRefreshFooter(context: Context?) : RefreshFooter(context)
