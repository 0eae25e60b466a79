/*
 * Fetches play records for the seven days ending yesterday and publishes them through state, which
 * starts as loading. loadData works on the IO dispatcher: it computes the two dates as yyyy-MM-dd
 * strings, calls the repository, maps the returned list and emits either success or failure.
 */
package com.seldatra.ilisten.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.android.common.util.DateUtil
import com.seldatra.ilisten.mine.repo.ContentCheckRepository
import model.WeekRecordData
import model.WeekRecordMapper
import app.repository.Resource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PlayHistoryByWeekVM : ViewModel() {
    private val _state = MutableStateFlow<Resource<WeekRecordData?>>(Resource.loading())
    val state = _state.asStateFlow()

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {

            // 取昨天及之前六天的日期范围
            val calendar = Calendar.getInstance()
            calendar.setTimeInMillis(DateUtil.now())
            calendar.add(Calendar.DATE, -1)
            val endTime = calendar.time
            // Going six more days back from yesterday gives a seven-day span. If today is the
            // 10th, the end is the 9th and the start is the 3rd; Calendar.add also crosses month
            // boundaries.
            calendar.add(Calendar.DATE, -6)
            val startTime = calendar.time
            val firstDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(startTime)
            val lastDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endTime)

            val rsp = ContentCheckRepository().loadWeekRecords(firstDate, lastDate)
            if (rsp.isSuccess) {
                // Missing data or a missing list still gives success, with null data.
                val data: WeekRecordData? = rsp.data?.list?.let {
                    WeekRecordMapper.toData(it)
                }
                _state.emit(Resource.success(data))
            } else {
                // The failure carries an empty message and no data, and the response's own code
                // and message are not passed on.
                _state.emit(Resource.failed("", null))
            }
        }
    }
}
