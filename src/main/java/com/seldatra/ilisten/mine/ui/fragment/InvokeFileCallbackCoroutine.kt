/*
 * Passes a non-null file to a callback that also accepts null.
 */
package com.seldatra.ilisten.mine.ui.fragment

import java.io.File

internal fun ((File?) -> Unit).invokeFileCallback(file: File) {
    invoke(file)
}
