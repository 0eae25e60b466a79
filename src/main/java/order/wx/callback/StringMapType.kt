/*
 * Named TypeToken subclass giving Gson the HashMap<String, String> type at runtime.
 */
package order.wx.callback

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class StringMapType : TypeToken<HashMap<String, String>>() {
}
