package order.wx.api

import app.common.SdkHolder

/**
 * Used as a with receiver when building requests.
 */
object OrderApiConfig: SdkHolder() {

}
