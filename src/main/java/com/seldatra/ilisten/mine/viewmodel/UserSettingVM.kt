/*
 * Declares an empty AndroidViewModel for the user settings screen.
 */
package com.seldatra.ilisten.mine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class UserSettingVM(application: Application) : AndroidViewModel(application) {

}
