/*
 * Payload for the "user_change" bus, exposing the account action that occurred.
 */
package app.event

import app.account.model.AccountEvent

class UserChangeEvent(
    val action: AccountEvent,
    vipChanged: Boolean
)
