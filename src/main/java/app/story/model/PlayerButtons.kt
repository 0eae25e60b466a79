/*
 * A Record holding four optional ButtonInfo values, one per named button slot.
 */
package app.story.model

import app.model.Record

class PlayerButtons : Record() {
    var audioIconBottom: ButtonInfo? = null

    var objBuyBtn: ButtonInfo? = null

    var vipBuyBtn: ButtonInfo? = null

    var pauseWindowBtn : ButtonInfo? = null
}
