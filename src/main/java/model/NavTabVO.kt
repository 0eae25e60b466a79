package model

import java.io.Serializable

/**
 * What a panel page needs to load itself: the panel position ([tabId]) and the page layout
 * ([tabType]), with the title it is shown under.
 */
interface NavTabVO : Serializable {
    fun tabId(): String?
    fun tabType(): String?
    fun title(): String?
}
