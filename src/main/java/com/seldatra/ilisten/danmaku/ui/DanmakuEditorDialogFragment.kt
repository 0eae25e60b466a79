/*
 * Presents a full-screen bottom-sheet dialog for composing a danmaku by keyboard or speech and
 * reports the outcome of posting it. onViewCreated wires the views, sets up SoftInputPanelHelper
 * to switch between the soft keyboard and the voice panel hosting SpeechFragment, reads the story,
 * chapter and start time from arguments, and observes the view model. DanmakuEditorClickListener
 * sends the text using the public fields here, and the observer handles status 1 (log, broadcast,
 * close) or status 2 (re-enable input, log, toast). Speech callbacks fill, enable or disable the
 * edit text or close the dialog.
 */
package com.seldatra.ilisten.danmaku.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import event.EventBus
import app.stat.event.EventBuilder
import app.ui.toast.ToastUtils
import app.danmaku.loader.PanelToggleClickListener
import app.danmaku.loader.ShowKeyboardRunnable
import app.danmaku.loader.SoftInputPanelHelper
import app.danmaku.loader.SoftInputTouchListener
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.danmaku.R
import com.seldatra.ilisten.danmaku.speech.SpeechFragment
import com.seldatra.ilisten.danmaku.viewmodel.DanmakuEditorViewModel
import com.seldatra.ilisten.service.IPlayService

class DanmakuEditorDialogFragment : DialogFragment(), SpeechFragment.OnSpeechListener {
  /**
   * Public so DanmakuEditorClickListener can put them into the add request, and they stay 0 when
   * no arguments were given.
   */
  var storyId = 0
  var chapterId = 0
  var startSeconds = 0
  private var playService: IPlayService? = null

  private lateinit var editTextManager: SoftInputPanelHelper
  private lateinit var mVoiceLayout: LinearLayout
  lateinit var mDanmakuEditorContentEdt: EditText
  lateinit var mDanmakuCommitLabel: TextView
  private lateinit var mDanmakuVoiceImg: ImageView
  lateinit var mViewModel: DanmakuEditorViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, R.style.BottomSheetEdit)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.danmaku_editor_fragment, container, false)
  }

  override fun onResume() {
    super.onResume()
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val decorView = dialog?.window?.decorView
    // The navigation-hiding flag is set again on each resume, since the system can clear it after
    // user interaction.
    decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    playService = ARouter.getInstance().navigation(IPlayService::class.java)

    // ui
    val mDmkContent = view.findViewById<View>(R.id.mDmkContent)
    // 0: 点击内容区域收起软键盘
    mDmkContent.setOnClickListener(DanmakuEditorClickListener(0, this))

    mVoiceLayout = view.findViewById(R.id.mVoiceLayout)
    mDanmakuEditorContentEdt = view.findViewById(R.id.mDanmakuEditorContentEdt)
    mDanmakuCommitLabel = view.findViewById(R.id.mDanmakuCommitLabel)
    mDanmakuVoiceImg = view.findViewById(R.id.mDanmakuVoiceImg)
    // 1: 发送弹幕
    mDanmakuCommitLabel.setOnClickListener(DanmakuEditorClickListener(1, this))

    val activity: Activity = this.activity!!
    // Every field of the helper is set here, before SoftInputTouchListener,
    // PanelToggleClickListener and ShowKeyboardRunnable are handed it.
    editTextManager = SoftInputPanelHelper().apply {
      this.activity = activity
      this.imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      this.prefs = activity.getSharedPreferences("EditTextManagerBoard", Context.MODE_PRIVATE)
      this.panel = mVoiceLayout
      this.container = view.findViewById(R.id.mDmkContent)
      this.editText = mDanmakuEditorContentEdt.apply {
        this.requestFocus()
      }
      this.editText.setOnTouchListener(SoftInputTouchListener(this))
    }
    mDanmakuVoiceImg.setOnClickListener(PanelToggleClickListener(editTextManager))
    // The soft input mode goes on the host activity's window, not the dialog's: it resizes for the
    // keyboard and keeps it hidden on entry.
    editTextManager.activity.window.setSoftInputMode(
      WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
    )
    // The keyboard is hidden first, then shown again through a posted runnable, which runs on a
    // later pass of the UI thread's message queue after this setup finishes.
    editTextManager.imm.hideSoftInputFromWindow(editTextManager.editText.windowToken, 0)
    editTextManager.apply {
      this.editText.requestFocus()
      this.editText.post(ShowKeyboardRunnable(this))
    }

    // data
    val args = this.arguments
    if (args != null) {
      storyId = args.getInt("storyId")
      chapterId = args.getInt("chapterId")
      startSeconds = args.getInt("startSeconds")
    }

    mViewModel = ViewModelProvider(this)[DanmakuEditorViewModel::class.java]
    mViewModel.valueLiveData.observe(this, object : Observer<Any> {
      override fun onChanged(o: Any?) {
        // Only 1 and 2 are acted on, and any other value, including null, is ignored.
        val status = o as Int?
        if (status == 1) {
          context?.let {
            // 审核过
            val builder = EventBuilder(it, "danmaku_post", "1", null)
            builder.put("event_type", "post")
            builder.put("status", "pass")
            builder.addParam("audio_id", playService?.getProgress())
            builder.addParam("chapter_id", playService?.getDuration())
            builder.send()
          }
          // On success the new danmaku held by the view model is posted on the channel from
          // EventBus.get before the dialog closes.
          EventBus.get<Any?>("")
            .post(mViewModel.danmaku)
          dismiss()
        } else if (status == 2) {
          mDanmakuCommitLabel.text = ""
          mDanmakuEditorContentEdt.isEnabled = true
          mDanmakuCommitLabel.isEnabled = true
          context?.let {
            val builder = EventBuilder(it, "danmaku_post", "1", null)
            builder.put("event_type", "post")
            builder.put("status", "disabled")
            // mode is logged as err_code, and for mode 1005 the current text length is added too,
            // e.g. 12 for a 12-char text.
            builder.addParam("err_code", mViewModel.mode)
            builder.addParam("audio_id", playService?.getProgress())
            builder.addParam("chapter_id", playService?.getDuration())
            if (mViewModel.mode == 1005) {
              // 附带文本长度
              builder.addParam("err_desc", mDanmakuEditorContentEdt.text.toString().length)
            }
            builder.send()
          }
          // Mode 401 also closes the dialog, and the toast with the view model's content is shown
          // in every status-2 case.
          if (mViewModel.mode == 401) {
            dismiss()
          }
          ToastUtils.show(mViewModel.content)
        }
      }
    })

    // The FragmentManager restores child fragments after recreation, so SpeechFragment is added
    // only when the voice container is still empty, which avoids a second copy.
    if (childFragmentManager.findFragmentById(R.id.mVoiceLayout) == null) {
      childFragmentManager
        .beginTransaction()
        .add(R.id.mVoiceLayout, SpeechFragment())
        .commit()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onSpeechResult(text: String) {
    mDanmakuEditorContentEdt.setText(text);
  }

  /**
   * Speech start enables the edit text and speech end disables it, while a cancelled speech
   * session closes the whole dialog.
   */
  override fun onSpeechStart() {
    mDanmakuEditorContentEdt.setEnabled(true)
  }

  override fun onSpeechCancel() {
    dismiss()
  }

  override fun onSpeechEnd() {
    mDanmakuEditorContentEdt.setEnabled(false)
  }


  companion object {
    /**
     * These keys must match the ones read in onViewCreated, and a missing key reads back as 0.
     */
    fun newInstance(storyId: Int, chapterId: Int, startSeconds: Int): DanmakuEditorDialogFragment {
      return DanmakuEditorDialogFragment().apply {
        arguments = Bundle().apply {
          putInt("storyId", storyId)
          putInt("chapterId", chapterId)
          putInt("startSeconds", startSeconds)
        }
      }
    }
  }
}
