package com.seldatra.ilisten.mine.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.seldatra.ilisten.mine.R
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the user's region: a province and a city; [onPicked] gets both once both are filled in.
 * [scope] is the page's scope the dialog lives in.
 */
class LocationPickDialog(
    private val context: Context,
    private val scope: CoroutineScope,
    private val onPicked: (String, String) -> Unit
) {
    fun show(province: String?, city: String?) {
        val root = LayoutInflater.from(context).inflate(R.layout.mine_dialog_location_pick, null)
        val edtProvince = root.findViewById<EditText>(R.id.edtProvince)
        val edtCity = root.findViewById<EditText>(R.id.edtCity)
        edtProvince.setText(province)
        edtCity.setText(city)
        AlertDialog.Builder(context)
            .setTitle(R.string.mine_user_edit_location_title)
            .setView(root)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val p = edtProvince.text?.toString()?.trim().orEmpty()
                val c = edtCity.text?.toString()?.trim().orEmpty()
                if (p.isNotEmpty() && c.isNotEmpty()) onPicked(p, c)
            }
            .show()
    }
}
