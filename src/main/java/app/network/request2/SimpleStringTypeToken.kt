/*
 * Gson type token for a ResponseResult whose data field is a String.
 */
package app.network.request2

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult

class SimpleStringTypeToken : TypeToken<ResponseResult<String>>() {

}
