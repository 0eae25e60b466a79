/*
 * Runs a network diagnosis against one host and shows its log on screen. On create, the view model
 * supplies the host, either from the play service's resource URL or chosen at random from a fixed
 * list, working on the IO dispatcher. The activity then builds and starts a diagnosis task tagged
 * with app, version, user and device details. The task reports through the listener callbacks,
 * which append text to a scrollable view, and a menu item copies that text to the clipboard. Any
 * running task is cancelled before a new one replaces it and when the activity is destroyed.
 */
package com.seldatra.ilisten.mine.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.AppContext
import app.common.util.DeviceUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.R as BaseR
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.ActivityNetworkProbeBinding
import com.seldatra.ilisten.service.IPlayService
import app.account.AccountManager
import diagnosis.DiagnosisListener
import diagnosis.DiagnosisTask
import router.RouterHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Route(path = "/mine/setting/network")
class NetworkProbeActivity : BaseActivity(), DiagnosisListener {
    /**
     * Inflating also calls setContentView, so the first access of binding in initToolbar is what
     * attaches the layout.
     */
    private val binding: ActivityNetworkProbeBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityNetworkProbeBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    private val vm: VM by viewModels()

    private var task: DiagnosisTask? = null

    private fun initToolbar() {
        // Toolbar
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initResultView() {
        // Lets the result view scroll on its own as appended log text grows past its height.
        binding.txtRes.movementMethod = ScrollingMovementMethod.getInstance()
    }

    fun test() {
        // Collection waits until the activity is at least started, and the flow emits a single
        // host, so each call starts one task.
        lifecycleScope.launchWhenStarted {
            vm.getHost().collect { v ->
                task?.cancel()

                // The activity passes itself as listener, so the callbacks below receive this
                // task's output.
                val t = DiagnosisTask(application, v, this@NetworkProbeActivity)
                t.appName = getString(BaseR.string.app_name)
                t.version = AppContext.getVersionName()
                t.userId = AccountManager.getUserId()
                t.deviceId = DeviceUtils.deviceId()
                t.verbose = true
                t.start()

                task = t
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()
        initResultView()

        test()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_network_test, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        task?.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.copy -> {
                // ifEmpty turns an empty log into null, so nothing is copied and no toast is shown
                // before any output arrives.
                val content = binding.txtRes.text.toString().ifEmpty { null }

                if (content != null) {
                    // The safe cast means a missing clipboard service silently skips the copy, but
                    // the toast still shows.
                    val cm = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
                    cm?.setPrimaryClip(ClipData.newPlainText("app-network-probe", content))

                    ToastUtil.show(this, getString(R.string.mine_network_probe_suc), 0)
                }
            }
        }

        // Defers to the superclass even after handling copy, so the copy item is not reported as
        // consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun onProgress(log: String) {
        // NOOP
    }

    override fun onUpdated(log: String) {
        // lifecycleScope runs on the main thread and holds the append while the activity is below
        // started.
        lifecycleScope.launchWhenStarted {
            binding.txtRes.append(log)
        }
    }

    override fun onFailed(e: Exception?) {
        lifecycleScope.launchWhenStarted {
            // String concatenation renders a null exception or message as the text "null".
            binding.txtRes.append("诊断失败:" + e?.message)
        }
    }

    class VM: ViewModel() {
        fun getHost() = flow {
            // Unlike a null URL, a URL with no host part, such as a bare path, also falls back,
            // because Uri.parse(...).host returns null.
            val s = RouterHelper.getService(IPlayService::class.java)
                .getResUrl()

            // Falls back to a random known host when no usable URL is available
            val host = s?.let { Uri.parse(it).host } ?: run {
                val v =   arrayOf(
                    "www.sample-app.example",
                    "img.sample-app.example",
                    "media.sample-app.example",
                    "cdn.sample-app.example",
                )

                // random() picks one entry uniformly on each collection.
                v.random()
            }

            emit(host)
        }.flowOn(Dispatchers.IO)
    }
}
