/*
 * A named group whose channel list may be null.
 */
package app.player.config

class ChannelGroup {
    var channels: MutableList<Channel>? = null
    var name: String? = null
}
