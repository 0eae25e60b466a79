package media

import model.ResourceTypes

/** Turns the server's objects into list items; one without an id is dropped. */
object MediaMapper {
    @JvmStatic
    fun fromDto(dto: MediaDto): MediaItem? {
        val id = dto.id?.takeIf { it.isNotEmpty() } ?: return null
        return MediaItem(id, dto.type ?: ResourceTypes.OTHER, dto.title, dto.subtitle, dto.cover, dto.link)
    }
}
