/*
 * Wraps a single nullable image URL string.
 */
package app.story.model

class ImageInfo {
    var imageUrl: String? = null
}
