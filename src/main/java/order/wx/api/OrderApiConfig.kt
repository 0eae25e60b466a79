/*
 * Singleton PolicyHolder with no members; SubInfoCallback uses it as a receiver.
 */
package order.wx.api

import app.common.PolicyHolder

object OrderApiConfig: PolicyHolder() {

}
