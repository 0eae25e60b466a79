package event

import android.content.Intent

/**
 * A screen's result sent over [bus.ResultBus]: the result code (Activity.RESULT_OK, ...) and its
 * data.
 */
data class ResultEvent @JvmOverloads constructor(
    val resultCode: Int,
    val data: Intent? = null
)
