/*
 * Base for the app's screens that fixes the creation sequence: window and orientation setup,
 * translucent status, clearing Glide's memory cache, an optional layout, then the subclass hooks
 * initViews, initListeners and initData. Every getResources call re-applies AutoSize density
 * scaling against a design width read once from manifest meta-data. onDestroy strips backgrounds
 * and image drawables from the content tree, and findViewCached memoizes view lookups.
 */
package com.evmeria.android.ilisten.tv.base

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.evmeria.android.ilisten.tv.tracking.PageTracker
import com.evmeria.android.ilisten.tv.device.DeviceMode
import com.evmeria.android.ilisten.tv.utils.ActivityUtils
import com.bumptech.glide.Glide
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CancelAdapt
import java.util.HashMap

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before any content is added, so this call stays ahead
        // of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (!DeviceMode.isPortraitEnabled()) {
            // The orientation is set here only when DeviceMode reports portrait disabled;
            // otherwise the manifest or theme setting stands.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
        ActivityUtils.setTranslucentStatus(this)

        val glide = Glide.get(this)
        // Creating any screen empties Glide's in-memory cache, dropping bitmaps held for earlier
        // screens.
        glide.clearMemory()

        if (shouldSetContentView()) {
            setContentView(getLayoutId())
        }
        // These three hooks run even when no layout was set, always in this order: views, then
        // listeners, then data with the saved state.
        initViews()
        initListeners()
        initData(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        PageTracker.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        PageTracker.onPause(this)
    }

    /**
     * Each call re-applies AutoSize density scaling to the base resources before returning them,
     * so every lookup sees the adapted metrics unless the activity implements CancelAdapt.
     */
    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        val configuration = resources.configuration
        adaptDensity(configuration)
        return super.getResources()
    }

    /**
     * 如果实现了 [CancelAdapt]，则放弃今日头条方案的适配
     *
     * @param configuration 配置
     */
    private fun adaptDensity(configuration: Configuration) {
        if (this is CancelAdapt) {
            return
        }
        // Both branches pass the same design width and differ only in the final flag, which is
        // true for landscape and false otherwise.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(
                super.getResources(),
                mDefaultAdapterWidth,
                true
            )
        } else {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(
                super.getResources(),
                mDefaultAdapterWidth,
                false
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clearBackgrounds(getContentRoot(this))
    }

    private fun clearBackgrounds(view: ViewGroup) {
        val n = view.childCount
        for (i in 0 until n) {
            val child = view.getChildAt(i)
            // Containers lose only their background and are descended into; leaf views lose their
            // background and, for ImageViews, their drawable too.
            if (child is ViewGroup) {
                child.background = null
                clearBackgrounds(child)
            } else {
                child?.background = null
                if (child is ImageView) {
                    child.setImageDrawable(null)
                }
            }
        }
    }

    private fun getContentRoot(activity: Activity): ViewGroup {
        return activity.findViewById<View?>(android.R.id.content) as ViewGroup
    }

    /**
     * Created on first use; a null lookup result is stored as null and is therefore looked up
     * again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null


     fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object AdapterWidthHelper {
        /**
         * Lazy, so the manifest is read once per process on first use, and the value is shared by
         * all activities.
         */
        private val mDefaultAdapterWidth: Float by lazy { readDesignWidthFromManifest() }

        private fun readDesignWidthFromManifest(): Float {
            // 640 stays the result when the design_width_in_dp key is absent or any exception is
            // thrown, for example when metaData is null.
            var designWidth = 640
            try {
                val appInfo: ApplicationInfo = MyApplication.getInstance().getPackageManager()
                    .getApplicationInfo(
                        MyApplication.getInstance().getPackageName(),
                        PackageManager.GET_META_DATA
                    )
                designWidth = appInfo.metaData.getInt("design_width_in_dp", 640)
            } catch (ignored: Exception) {

            }
            return designWidth.toFloat()
        }
    }

    protected abstract fun getLayoutId(): Int

    open fun shouldSetContentView(): Boolean {
        // A screen without a layout (0) sets none.
        return getLayoutId() != 0
    }

    abstract fun initViews()

    /** Whether the screen takes EventBus events (screens that do register themselves). */
    open fun useEventBus(): Boolean {
        return false
    }
    open fun initListeners() {}
    open fun initData(savedInstanceState: Bundle?) {}
}
