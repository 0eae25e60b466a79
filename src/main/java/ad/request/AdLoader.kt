package ad.request

import androidx.lifecycle.LifecycleOwner
import ad.listener.AdEventListener

//广告请求接口
interface AdLoader {
    //绑定生命周期
    fun bindLifecycle(owner: LifecycleOwner)

    //设置广告事件监听
    fun attachListener(listener: AdEventListener)

    //广告请求
    fun onLoadAd(request: AdRequest)
}
