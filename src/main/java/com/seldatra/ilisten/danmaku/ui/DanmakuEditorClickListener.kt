/*
 * Handles two kinds of taps in DanmakuEditorDialogFragment, chosen by the kind passed at
 * construction: 0 hides the soft keyboard, 1 validates the typed text and posts it as a new
 * danmaku. owner must be a DanmakuEditorDialogFragment for either kind, since both cast it, and
 * any other kind throws.
 */
package com.seldatra.ilisten.danmaku.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import app.common.AppConstants
import app.common.PolicyHolder
import app.ui.toast.ToastUtils
import app.softinput.danmaku.DanmakuAddCallback
import danmaku.remote.AddCallback
import com.google.gson.Gson
import com.seldatra.ilisten.danmaku.repository.remote.request.DanmakuAddBody

class DanmakuEditorClickListener : View.OnClickListener {
  private val kind: Int
  private val owner: Any

  constructor(kind: Int, owner: Any) {
    this.kind = kind
    this.owner = owner
  }

  override fun onClick(v: View?) {
    when (kind) {
      // 收起软键盘
      0 -> {
        (owner as DanmakuEditorDialogFragment).run {
          val activity = this.activity
          if (activity != null) {
            // The dialog decor view's window token tells the input manager which window's keyboard
            // to hide, and the step is skipped when the fragment has no activity.
            val view = dialog!!.window!!.decorView ?: throw NullPointerException()

            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
          }
        }
      }

      // 发送弹幕
      1 -> {
        (owner as DanmakuEditorDialogFragment).run {
          val dmInput = mDanmakuEditorContentEdt.text.toString()
          // The trimmed text is what gets checked and sent, so whitespace-only input counts as
          // empty.
          val dmStr = dmInput.trim()
          if (TextUtils.isEmpty(dmStr)) {
            ToastUtils.show("不能发送空内容，说点什么吧～")
            return
          }
          // Length is counted in UTF-16 chars of the trimmed text against AppConstants.limit.
          if (dmStr.length > AppConstants.limit) {
            ToastUtils.show("最多只能发送" + AppConstants.limit + "个字，删除一些内容吧～")
            return
          }
          // Input and the send label stay disabled until the dialog's valueLiveData observer sees
          // status 2 and re-enables them, while status 1 closes the dialog instead.
          mDanmakuCommitLabel.text = ""
          mDanmakuEditorContentEdt.isEnabled = false
          mDanmakuCommitLabel.isEnabled = false

          val callback = DanmakuAddCallback(mViewModel)
          val body = DanmakuAddBody()
          body.source_type = "chapter"
          body.source_id = chapterId
          body.start_seconds = startSeconds
          body.text = dmStr
          body.audio_id = storyId
          val request = HttpRequest("https://open.example", "inside/api/v1/inner/danmaku")
          request.policy = PolicyHolder.defaultPolicy
          request.setBody(Gson().toJson(body))
          // The add callback wraps DanmakuAddCallback, which holds the dialog's view model.
          HttpClient2.execute(request, AddCallback(callback))
        }
      }
      else -> {
        throw NullPointerException()
      }
    }
  }
}
