/*
 * Pairs a position string with a nested ad record; either may be null.
 */
package com.seldatra.ilisten.story.repo.api.result

import base.BaseResult

data class SearchAdItemResult(
    var position:String?,
    var ad:SearchAdInfoResult?
):BaseResult()
