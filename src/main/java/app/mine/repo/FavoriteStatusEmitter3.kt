package app.mine.repo

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult

// Hands the response data to the save handler, then reports success
internal suspend fun LiveDataScope<Boolean>.FavoriteStatusEmitter3(handler: (suspend (Any?) -> Unit)?, result: ResponseResult<Void>) {
    // Handler must be non-null; true is emitted only after it returns.
    handler!!(result.data)
    emit(true)
}
