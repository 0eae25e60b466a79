/*
 * Gson TypeToken that keeps the full generic type ResponseResult of a List of AdResult for
 * SuspendRequester.get.
 */
package app.pull.ad.type

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.pull.repo.api.result.AdResult

internal class AdResultTypeToken : TypeToken<ResponseResult<List<AdResult>>>()
