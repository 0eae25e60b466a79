/*
 * Opens the sleep-timer dialog on the playing screen. The value is a Pair of mode and selected
 * value. The activity keeps one TimerSelector, created on first use with a TimerSelectListener.
 * Each change builds a new dialog and adapter, binds them to the selector and shows the dialog
 * with the current choice selected.
 */
package app.story.callback

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.story.ui.dialog.DialogDismissListener
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.PlayingActivity
import com.seldatra.ilisten.story.ui.view.TimerSelector

/**
 * 去定时选择对话框
 */
class TimerDialogObserver<T>(private val activity: PlayingActivity) : Observer<T> {
    override fun onChanged(value: T) {
        val pair = value as Pair<*, *>
        // Mode uses the item types listed below, and selected is the value to mark as chosen.
        val mode = (pair.first as Number).toInt()
        val selected = (pair.second as Number).toInt()
        // The selector and its listener are created once and kept on the activity, so later calls
        // reuse them.
        if (activity.timerSelector == null) {
            val selector = TimerSelector(activity)
            selector.listener = TimerSelectListener(activity)
            activity.timerSelector = selector
        }
        activity.timerSelector?.let { selector ->
            val dialog = AppCompatDialog(activity, R.style.wgt_dialog_common)
            // Each call inflates a fresh layout, so a single divider is added to the new list.
            dialog.setContentView(R.layout.sty_play_timer_dialog)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            val timerList = dialog.findViewById<RecyclerView>(R.id.timer_list)
            selector.recyclerView = timerList
            timerList?.addItemDecoration(DividerItemDecoration(dialog.context, DividerItemDecoration.VERTICAL))
            selector.recyclerView?.let { list ->
                val adapter = selector.TimerAdapter()
                // 类型：0 不定时，1 按分钟（毫秒），2 按集数
                val items = listOf(
                    TimerSelector.TimerItem(0, activity.getString(R.string.sty_timer_default), -1),
                    TimerSelector.TimerItem(1, activity.getString(R.string.sty_timer_minute, 10), 600000),
                    TimerSelector.TimerItem(1, activity.getString(R.string.sty_timer_minute, 20), 1200000),
                    TimerSelector.TimerItem(1, activity.getString(R.string.sty_timer_minute, 30), 1800000),
                    TimerSelector.TimerItem(1, activity.getString(R.string.sty_timer_minute, 60), 3600000),
                    TimerSelector.TimerItem(1, activity.getString(R.string.sty_timer_minute, 90), 5400000),
                    TimerSelector.TimerItem(2, activity.getString(R.string.sty_timer_chp, 1), 1),
                    TimerSelector.TimerItem(2, activity.getString(R.string.sty_timer_chp, 2), 2),
                    TimerSelector.TimerItem(2, activity.getString(R.string.sty_timer_chp, 3), 3)
                )
                adapter.items.clear()
                adapter.items.addAll(items)
                adapter.notifyDataSetChanged()
                // The current mode and value are passed to the adapter after it is filled.
                adapter.updateSelection(mode, selected)
                list.adapter = adapter
            }
            val closeView = dialog.findViewById<View>(R.id.timer_close)
            closeView?.setOnClickListener(DialogDismissListener(dialog))
            // The selector holds this dialog, replacing any earlier one.
            selector.dialog = dialog
            dialog.show()
        }
    }
}
