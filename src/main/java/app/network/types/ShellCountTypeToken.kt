/*
 * Gson type token for parsing a ResponseResult that wraps ShellCountResult.DataBean with its
 * generic type.
 */
package app.network.types

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.hd.repo.api.result.ShellCountResult

class ShellCountTypeToken : TypeToken<ResponseResult<ShellCountResult.DataBean>>()
