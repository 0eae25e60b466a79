/*
 * Callback contract for reporting playback events and plain messages.
 */
package app.player.notification

interface PlaybackEventListener {
    fun onEvent(event:Int,eventStr:String?, code:Long, index:Int,modelName:String?, modelId:String?)
    fun onMessage(msg:String)
}
