/*
 * Shows a full-screen pull image dialog built from a PullEntity and handles the close and open
 * taps. The factory copies the entity fields and the image size into arguments, and onViewCreated
 * reads them back to size the views, load the image and attach the clicks. Closing or opening
 * writes a status for the pull id to the database on the io executor, dismisses the dialog and
 * sends an analytics event. show is overridden so the fragment is added with a commit that
 * tolerates state loss.
 */
package com.evmeria.android.ilisten.tv.ui.pull

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.analytics.Analytics
import com.evmeria.android.ilisten.tv.room.AppDatabase
import com.evmeria.android.ilisten.tv.room.PullEntity
import com.evmeria.android.ilisten.tv.utils.GlideApp
import com.evmeria.android.ilisten.tv.utils.router.Router
import app.AppExecutors

/**
 * 显示拉起信息的弹窗
 */
class PullDialogFragment: DialogFragment() {

    companion object Factory{
        fun create(pullEntity: PullEntity, originalWidth: Int, originalHeight: Int):PullDialogFragment{
            val fragment = PullDialogFragment()
            val bundle = Bundle()
            bundle.putInt("pullId", pullEntity.id)
            bundle.putString("imgUrl", pullEntity.imgUrl)
            bundle.putString("path", pullEntity.path)
            // A forced entity is stored as not closable, and that later hides the close button.
            bundle.putBoolean("closable", !pullEntity.forced)
            bundle.putInt("originalWidth", originalWidth)
            bundle.putInt("originalHeight", originalHeight)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_Fullscreen)//全屏显示
        // With cancelling turned off, dismissal comes from the click handlers in onViewCreated.
        isCancelable = false//点击外面不消失
    }

    /**
     * Stretches the dialog window to fill the screen each time the fragment resumes. When the
     * dialog or its window is null, nothing changes.
     */
    override fun onResume() {
        super.onResume()
        //设置宽度为屏幕的宽度
        if (null != dialog ){
            val dialog = dialog
            val window = dialog!!.window
            if (null != window){
                val lp: WindowManager.LayoutParams = window.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = lp
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pull_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, the view keeps its layout defaults and no click listeners are
        // attached.
        val arguments = this.arguments ?: return
        val imgUrl = arguments.getString("imgUrl", "")
        val path: String? = arguments.getString("path", null)
        val pullId = arguments.getInt("pullId", 0)
        val closable = arguments.getBoolean("closable")
        val originalWidth = arguments.getInt("originalWidth")
        val originalHeight = arguments.getInt("originalHeight")
        //图片
        val pullIv: ImageView = view.findViewById(R.id.iv_pull)
        //关闭按钮
        val closeIv: ImageView = view.findViewById(R.id.iv_close)
        if (closable){
            closeIv.setOnClickListener {
                // The status write runs on the io executor, off the click handler. The dismiss
                // below does not wait for it.
                AppExecutors.io().execute {
                    AppDatabase.getInstance().pullDao().updateStatus(pullId, 1)
                }
                this.dismissAllowingStateLoss()
                //统计
                Analytics.trackPull(pullId.toString(), "close")
            }
        }else{
            closeIv.visibility = View.GONE
        }
        //按屏幕尺寸设置图片和关闭按钮的大小
        adjustViewSize(pullIv, closeIv)
        //图片显示
        if(originalWidth > 0 && originalHeight > 0){
            //图片宽 = 图片高 * 原始宽/原始高
            pullIv.post(ScaleLoadRunnable(pullIv, originalWidth, originalHeight, view, imgUrl))
        }else{
            // The ratio path above is posted so it runs after layout, when the image height has
            // been measured. This fallback loads straight away at the height set by
            // adjustViewSize.
            GlideApp.with(view).load(imgUrl).into(pullIv)
        }
        pullIv.setOnClickListener {
            // A null path makes an image tap do nothing at all: no dismiss, no status write and no
            // event.
            if(path == null) return@setOnClickListener
            // If no handler resolves the path, the dialog is still dismissed and the open is still
            // recorded.
            val handler = Router.resolve(path)
            if(null != handler) {
                handler.handle(this.activity)
            }
            dismissAllowingStateLoss()
            //处理打开数据
            AppExecutors.io().execute {
                AppDatabase.getInstance().pullDao().updateStatus(pullId, 2)
            }
            //统计
            Analytics.trackPull(pullId.toString(), "open")
        }
    }

    /**
     * Sizes both views from the shorter screen side. For example, on a 1920x1080 screen, min is
     * 1080, the image height becomes 756 and the close button becomes 91x91 (91.8 truncated).
     */
    private fun adjustViewSize(iv: ImageView, ivClose: ImageView){
        val screenWidth = com.evmeria.android.ilisten.tv.utils.ScreenUtils.Holder.getSize().width
        val screenHeight = com.evmeria.android.ilisten.tv.utils.ScreenUtils.Holder.getSize().height
        val min = if(screenWidth < screenHeight) screenWidth else screenHeight
        iv.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        iv.layoutParams.height = (min*0.7f).toInt()

        ivClose.layoutParams.width = (min * 0.085f).toInt()
        ivClose.layoutParams.height = (min * 0.085f).toInt()
    }

    fun showDialog(supportFragmentManager: FragmentManager){
        show(supportFragmentManager, "PullDialogFragment")
    }

    /**
     * Sets DialogFragment's private dismissed and shown flags so its own dismiss logic treats the
     * dialog as shown. It then adds the fragment with commitAllowingStateLoss, so showing it after
     * state is saved does not throw. If either field lookup fails, the error is printed and the
     * commit still happens.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            //通过反射修改DialogFragment的显示状态
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            dismissed[this] = false
            shown[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
