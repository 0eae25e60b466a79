/*
 * Describes one video as a Serializable value whose equals, hashCode and toString all use the same
 * five fields, so equal items hash alike.
 */
package app.video.media

import java.io.Serializable

class VideoMedia(var id:String = "", var title:String? = null, var url:String? = null, var thumb:String? = null, var quality:Int = 720): Serializable{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoMedia) return false
        return id == other.id && title == other.title && url == other.url && thumb == other.thumb && quality == other.quality
    }

    /**
     * Null strings add 0, which matches equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (thumb?.hashCode() ?: 0)
        result = 31 * result + quality
        return result
    }

    override fun toString(): String {
        return "VideoMedia(id=$id, title=$title, url=$url, thumb=$thumb, quality=$quality)"
    }

}
