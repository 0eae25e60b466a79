package com.seldatra.ilisten.time.uc

import model.ResourceTypes

/**
 * Cover shapes of the growth-record objects.
 */
class CoverRatio {
    /** The "w:h" ratio of a cover: the picture's own when both sides are given, else the type's. */
    fun ratio(type: Int, width: Int?, height: Int?): String =
        if (width != null && height != null && width > 0 && height > 0) "$width:$height"
        else ResourceTypes.dimensionRatio(type)
}
