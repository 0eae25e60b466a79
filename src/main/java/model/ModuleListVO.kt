package model

import java.io.Serializable

/**
 * The modules of one panel page, in the order they are shown.
 */
class ModuleListVO(private val modules: List<ModuleVO> = emptyList()) : Serializable {
    fun items(): List<ModuleVO> = modules
}
