package app.mine.account

import androidx.lifecycle.Observer
import app.mine.bean.PocketDetail
import com.seldatra.ilisten.mine.ui.PocketActivity

internal class PocketListObserver(private val activity: PocketActivity) : Observer<List<PocketDetail>> {
    override fun onChanged(list: List<PocketDetail>) {
        // Any change, even an empty list, posts a status request with a null key and 10.
        activity.pocketViewModel.statusRequest.postValue(Pair(null, 10))
    }

}
