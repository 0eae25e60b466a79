package danmaku.remote

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkConfig

/**
 * The result type of the danmaku config request.
 */
class ConfigRequestHolder {
    class ConfigResultType : TypeToken<ResponseResult<DmkConfig>>()
}
