/*
 * Shows one danmaku's details in a fixed-width, non-cancelable dialog and turns taps on like,
 * unlike and report into server actions or a login redirect. onViewCreated reads the id, binds the
 * view model's valueLiveData to DanmakuDetailObserver, starts the load through the repository and
 * logs a view event. onClick routes by view id to like, unLike or report, and each returns the
 * event_type string that onClick logs under "danmaku_action". like and unLike read the loaded item
 * from mViewModel, so they depend on the load started in onViewCreated having finished.
 */
package com.seldatra.ilisten.danmaku.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.stat.event.EventBuilder
import app.settings.SettingsAccessor
import app.softinput.danmaku.UnlikeCallback
import app.softinput.danmaku.ItemLoadCallback
import app.softinput.danmaku.LikeCallback
import app.softinput.danmaku.DelUnlikeCallback
import app.softinput.danmaku.DelLikeCallback
import app.danmaku.detail.DanmakuDetailObserver
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.danmaku.R
import com.seldatra.ilisten.danmaku.viewmodel.DanmakuDetailViewModel
import com.seldatra.ilisten.service.IPlayService

class DanmakuDetailFragment : DialogFragment(), View.OnClickListener {
  private var danmakuId: Int = 0
  lateinit var mViewModel: DanmakuDetailViewModel
  private var playService: IPlayService? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog)
    // With isCancelable false, back presses and outside taps leave the dialog open, so the close
    // image's dismiss() is the way out.
    isCancelable = false
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.danmaku_detail_fragment, container, false)
  }

  override fun onResume() {
    super.onResume()
    // The window takes the layout's 300dp width, lost when the view was inflated without a parent.
    dialog?.window?.setLayout((300 * resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // getInt falls back to -1 when the key is missing, but the !! throws if the fragment was
    // created with no arguments bundle at all.
    danmakuId = this.arguments?.getInt("danmaku_id", -1)!!

    val mCloseImg = view.findViewById<ImageView>(R.id.mCloseImg)
    mCloseImg.setOnClickListener { dismiss() }

    playService = ARouter.getInstance().navigation(IPlayService::class.java)
    mViewModel = ViewModelProvider(this)[DanmakuDetailViewModel::class.java]
    mViewModel.valueLiveData.observe(this, DanmakuDetailObserver(this))

    // ItemLoadCallback is handed the view model, and the item that like and unLike read comes from
    // this load.
    mViewModel.repository.getDanmaku(danmakuId, ItemLoadCallback(mViewModel))

    // 埋点
    context?.let {
      val builder = EventBuilder(it, "danmaku_info", "1", null)
      builder.put("danmaku_type", "normal")
      builder.put("refer", "danmaku_list")
      builder.addParam("audio_id", playService?.getProgress())
      builder.addParam("chapter_id", playService?.getDuration())
      builder.send()
    }
  }

  private fun like(): String {
    // The event name reflects the state before the tap: an already liked item yields "dellike",
    // otherwise "like", and an item not yet loaded yields "".
    val action = mViewModel.item?.let { if (it.isLiked) "dellike" else "like" } ?: ""
    val provider = SettingsAccessor.provider
    if (provider != null && provider.isLoggedIn) {
      // A logged-in tap before the item has loaded throws here instead of posting.
      val liked = mViewModel.item?.isLiked ?: throw NullPointerException()

      if (liked) {
        mViewModel.repository.postAction(
          danmakuId,
          "dellike",
          DelLikeCallback(
            mViewModel
          )
        )
      } else {
        mViewModel.repository.postAction(
          danmakuId,
          "like",
          LikeCallback(
            mViewModel
          )
        )
      }
    } else {
      // Logged-out users go to the login route with loginAction "danmakuLikes", and the action
      // string is still returned and logged.
      ARouter.getInstance().build("/mine/login")
        .withString("loginAction", "danmakuLikes")
        .navigation()
    }
    return action
  }

  private fun unLike(): String {
    // Mirrors like() with the isUnLiked flag, e.g. an item already marked unliked yields
    // "delunlike" and a delete request.
    val action = mViewModel.item?.let { if (it.isUnLiked) "delunlike" else "unlike" } ?: ""
    val provider = SettingsAccessor.provider
    if (provider != null && provider.isLoggedIn) {
      val unLiked = mViewModel.item?.isUnLiked ?: throw NullPointerException()
      if (unLiked) {
        mViewModel.repository.postAction(
          danmakuId,
          "delunlike",
          DelUnlikeCallback(
            mViewModel
          )
        )
      } else {
        mViewModel.repository.postAction(
          danmakuId,
          "unlike",
          UnlikeCallback(
            mViewModel
          )
        )
      }
    } else {
      ARouter.getInstance().build("/mine/login")
        .withString("loginAction", "danmakuLikes")
        .navigation()
    }
    return action
  }

  private fun report(): String {
    // Reporting also requires login, and only then is ReportDialogFragment shown as a child of
    // this dialog with the danmaku id in its arguments.
    if (SettingsAccessor.provider?.isLoggedIn == true) {
      val dialogFragment = ReportDialogFragment()
      val mArgs = Bundle()
      mArgs.putInt("", danmakuId)
      dialogFragment.arguments = mArgs
      dialogFragment.show(childFragmentManager, "")
    } else {
      ARouter.getInstance().build("/mine/login").withString("loginAction", "danmakuReport")
        .navigation()
    }
    // Returns "report" whether the report dialog opened or the login route was taken.
    return "report"
  }

  override fun onClick(v: View?) {
    // Any other view id yields "", which is still sent as the event_type.
    val eventType = when (v?.id) {
      R.id.mDetailGoodLayout -> like()
      R.id.mDetailBadLayout -> unLike()
      R.id.mDanmakuReportLabel -> report()
      else -> ""
    }

    // 埋点
    context?.let {
      val builder = EventBuilder(it, "danmaku_action", "1", null)
      builder.put("danmaku_type", "normal")
      builder.put("event_type", eventType)
      builder.addParam("audio_id", playService?.getProgress())
      builder.addParam("chapter_id", playService?.getDuration())
      builder.send()
    }
  }
}
