/*
 * Carries a single nullable file_url string, mutable like every field here.
 */
package com.seldatra.ilisten.story.repo.api.result

import base.BaseResult

data class AutoCompleteFileResult(
    var file_url:String?
):BaseResult()
