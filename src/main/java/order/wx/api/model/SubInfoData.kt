/*
 * Declares no members, so parsing keeps no response fields.
 */
package order.wx.api.model

class SubInfoData {
}
