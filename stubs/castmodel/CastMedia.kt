/*
 * Stand-in for the DLNA (Cling) screen-projection library, which no registry serves: only the
 * members the app calls. There is no DLNA network here: a device search finds no renderer, and a
 * command sent without a renderer fails through its callback.
 */
package castmodel

/** The video sent to the renderer: its address, name, id, length (s and "HH:MM:SS"), size and cover. */
class CastMedia(
    val url: String?,
    val name: String?,
    val videoId: String?,
    val duration: Long,
    val durationText: String?,
    val resolution: String?,
    val cover: String?
)
