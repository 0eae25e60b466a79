/*
 * Holds one chapter search result's id and name, both nullable and mutable, as a BaseResult.
 */
package com.seldatra.ilisten.story.repo.api.result

import base.BaseResult

data class SearchChapterResult(
    var id: String?,
    var name: String?
) : BaseResult()
