/*
 * Hands the data of a response of any type to a suspending handler, then emits true once it
 * finishes.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult

class CourseLoadEmitter(
    private val handler: suspend (data: Any?) -> Unit,
    private val result: ResponseResult<*>
) {

    suspend operator fun invoke(scope: LiveDataScope<Boolean>) {
        this.handler(this.result.data)
        scope.emit(true)
    }
}
