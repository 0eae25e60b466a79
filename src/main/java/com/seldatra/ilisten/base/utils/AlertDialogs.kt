package com.seldatra.ilisten.base.utils

import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.seldatra.android.common.util.DensityUtils

/** Builds and shows the dialog. */
fun AlertDialog.Builder.showDialog(): AlertDialog = show()

/** Gives a shown dialog the width [widthDp] (in dp); its height wraps its content. */
fun AlertDialog.setSize(widthDp: Float): AlertDialog {
    window?.setLayout(DensityUtils.dp2px(context, widthDp), ViewGroup.LayoutParams.WRAP_CONTENT)
    return this
}

/** Builds the dialog without showing it. */
fun AlertDialog.Builder.createDialog(): AlertDialog = create()

/** Shows the dialog [widthDp] (in dp) wide. */
fun AlertDialog.show(widthDp: Float): AlertDialog {
    show()
    return setSize(widthDp)
}
