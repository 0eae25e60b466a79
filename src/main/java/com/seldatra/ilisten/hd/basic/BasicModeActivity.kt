/*
 * Shows a basic-mode screen with a horizontal list of works and a privacy dialog, and accepting
 * that dialog leads back into the full app. onCreate sets up the list, starts collecting the view
 * model's UI state and one-shot events, then asks for works. Each state fills the adapter and also
 * picks which HintLayout view is visible. The dialog opens from the header text or from any work
 * title, and its message is a formatted string in which three link titles become tappable spans.
 * Accepting stores a preference flag, pauses playback and restarts the task at SplashActivity.
 */
package com.seldatra.ilisten.hd.basic

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.util.PreferenceStore as PrefUtils
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.hd.R
import com.seldatra.ilisten.hd.SplashActivity
import com.seldatra.ilisten.hd.databinding.ActivityBasicModeBinding
import app.mine.account.PrivacyDialog
import app.player.playback.PlayerManager as PlaybackManager
import kotlinx.coroutines.flow.collectLatest
import me.jessyan.autosize.internal.CancelAdapt
import hint.RetryListener
import router.RouterHelper

class BasicModeActivity: AppCompatActivity(), CancelAdapt {
    /**
     * The first access inflates the layout and calls setContentView, so the view goes on screen
     * when setupRecyclerView first touches binding in onCreate.
     */
    val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityBasicModeBinding.inflate(layoutInflater).apply {
        setContentView(this.root)
    } }

    val viewModel by viewModels<BasicModeVM>()

    /**
     * Cover taps go to the view model, while title taps open the same privacy dialog as the header
     * text.
     */
    val workAdapter by lazy {
        BasicModeWorkAdapter(
            coverClickListener = viewModel::onWorkCoverClicked,
            titleClickListener = { showPrivacyDialog() }
        )
    }

    /**
     * Built the first time renderUiState uses it, and its retry action reloads works through the
     * view model.
     */
    private val hintLayout by lazy {
        HintLayout.Builder(binding.tgContentList).apply {
            setEmptyText(R.string.basic_mode_no_data, null)
            setListener(object : RetryListener {
                override fun onRetry() {
                    viewModel.loadWorks()
                }
            })
        }.build()
    }

    /**
     * Kept so onDestroy can dismiss a dialog that is still showing, and each call to
     * showPrivacyDialog replaces this reference.
     */
    var dialog: PrivacyDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = Color.parseColor("#43536E") // 设置状态栏颜色
        // This first touch of binding triggers inflation and setContentView, so it has to come
        // before any other view work.
        setupRecyclerView()
        binding.textView.setOnClickListener {
            showPrivacyDialog()
        }
        observeViewModel()
        // Both collectors are launched before this first load request.
        viewModel.loadWorks()
    }

    fun setupRecyclerView() {
        binding.tgContentList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.tgContentList.adapter = workAdapter
        // With no item animator, resubmitted lists are drawn without change animations.
        binding.tgContentList.itemAnimator = null
        binding.tgContentList.overScrollMode = View.OVER_SCROLL_NEVER
    }

    fun observeViewModel() {
        // launchWhenStarted suspends the collector while the activity is below STARTED, and
        // collectLatest cancels an unfinished render when a newer state arrives.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collectLatest {
                renderUiState(it)
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.events.collectLatest {
                // Only NoChapters and LoadFailed produce a toast, and any other event is ignored.
                when(it) {
                    UiEvent.NoChapters -> {
                        showToast(R.string.basic_mode_empty_works)
                    }
                    UiEvent.LoadFailed -> {
                        showToast(R.string.basic_mode_no_meial)
                    }
                    else -> {}
                }
            }
        }
    }

    fun renderUiState(state: WorksUiState) {
        // The list is submitted on every state, including LOADING and FAILED, so the adapter shows
        // whatever works the state carries.
        workAdapter.submitList(state.works)
        when(state.state) {
            LoadState.LOADING -> {
                hintLayout.showLoading()
            }
            LoadState.CONTENT -> {
                hintLayout.showContent()
            }
            LoadState.EMPTY -> {
                hintLayout.showEmpty()
            }
            LoadState.FAILED -> {
                hintLayout.showFailed()
            }
        }
    }

    fun showToast(@StringRes textRes: Int) {
        Toast.makeText(this, textRes, Toast.LENGTH_SHORT).show()
    }


    override fun onDestroy() {
        // Dismisses a dialog that is still showing so its window does not outlive the activity.
        dialog?.dismiss()
        super.onDestroy()
    }

    fun openSplash() {
        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of its task,
        // leaving SplashActivity at the root.
        startActivity(Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    fun showPrivacyDialog() {
        val title = getString(R.string.basic_mode_privacy_dialog_title)
        val content = buildPrivacyText(R.string.basic_mode_privacy_dialog_message)
        val confirmText = getString(R.string.basic_mode_privacy_dialog_btn_ok)
        val cancelText = getString(R.string.basic_mode_privacy_dialog_btn_cancel)

        dialog = PrivacyDialog(this).show(title, content, confirmText, cancelText) { accept ->
            if (accept) {
                // The flag is saved first, then playback is paused, and only then is the task
                // replaced.
                acceptPrivacy()
                PlaybackManager.pause()
                openSplash()
            }
        }
    }

    private fun buildPrivacyText(@StringRes textRes: Int): SpannableStringBuilder {
        val linkTitle1 = getString(R.string.basic_mode_privacy_dialog_link_1)
        val linkTitle2 = getString(R.string.basic_mode_privacy_dialog_link_2)
        val linkTitle3 = getString(R.string.basic_mode_privacy_dialog_link_3)

        val ss = arrayOf(linkTitle1, linkTitle2, linkTitle3)

        var i = 0
        // Kotlin evaluates the arguments left to right, so i++ fills the three format arguments
        // with ss[0], ss[1] and ss[2] in order, and i ends at 3 and is not read again.
        val text = getString(textRes, ss[i++], ss[i++], ss[i++])

        // 使用SpannableStringBuilder创建富文本
        val spannable = SpannableStringBuilder(text)
        val linkColor = Color.parseColor("#68A0FA")
        for ((index, s) in ss.withIndex()) {
            // indexOf finds only the first occurrence, so if a link title also appears earlier in
            // the message the span lands there, and a title missing from the message gets no span.
            val start = spannable.indexOf(s)
            if (start >= 0) {
                val end = start + s.length
                spannable.setSpan(object : URLSpan(s) {
                    override fun onClick(widget: View) {
                        val t = getString(
                            when(index) {
                                // index follows the order of ss, so the first link title uses
                                // title_link_1, the second uses title_link_2, and any later index
                                // falls to title_link_3.
                                0 -> R.string.basic_mode_privacy_dialog_title_link_1
                                1 -> R.string.basic_mode_privacy_dialog_title_link_2
                                else -> R.string.basic_mode_privacy_dialog_title_link_3
                            }
                        )
                        openWebPage(t, s)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Replaces the default link look with a fixed link color and no underline.
                        ds.color = linkColor
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return spannable
    }


    private fun openWebPage(url: String, title: String) {
        RouterHelper.openWeb(this, title, url,
            titleBarColor = ContextCompat.getColor(this@BasicModeActivity, R.color.theme_color))
    }

    private fun acceptPrivacy() {
        // Only records acceptance, and nothing in this class reads the flag back.
        PrefUtils.getInstance().putBoolean("accetp_privacy", true)
    }
}
