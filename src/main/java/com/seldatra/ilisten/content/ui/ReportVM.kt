/*
 * Holds the state of a report form and of its submission as two state flows that both start in
 * loading. loadForm fetches the form on the IO dispatcher and emits it. canSubmitAll and
 * getFormParams read the form's current value, and submit serializes those params to JSON for the
 * repository. If the form has not loaded yet, submit sends an empty map.
 */
package com.seldatra.ilisten.content.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.util.JsonUtils
import com.seldatra.ilisten.content.uc.ReportRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import com.seldatra.ilisten.content.vo.ReportFormVO
import app.repository.Resource

class ReportVM : ViewModel() {
    /**
     * canSubmitAll and getFormParams read the latest value here, so they see nothing until
     * loadForm has emitted.
     */
    val formFlow: MutableStateFlow<Resource<ReportFormVO>> = MutableStateFlow(Resource.loading())

    fun loadForm(reportKind: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A new repository is created per call, and whatever Resource it returns is emitted
            // unchanged.
            val data = ReportRepository().getReportForm(reportKind)

            formFlow.emit(data)
        }
    }

    /**
     * It stays in loading until a submit call replaces it with the repository's result.
     */
    val submitFlow: MutableStateFlow<Resource<Boolean>> = MutableStateFlow(Resource.loading())

    fun submit(
        contentId: String,
        reportKind: Int,
        resourceType: String?,
        deviceMode: String,
        screenWidth: Int,
        screenHeight: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = ReportRepository().submitReport(
                contentId,
                reportKind,
                resourceType,
                JsonUtils.toJson(getFormParams()),
                deviceMode,
                screenWidth,
                screenHeight
            )

            submitFlow.emit(data)
        }
    }

    // true only when the form has items and every item can be submitted
    fun canSubmitAll(): Boolean {
        // For example, two items where one fails canSubmit makes takeIf yield null, so the result
        // is false; an empty or missing list is also false.
        val list = formFlow.value.data?.items?.takeIf { items ->
            items.isNotEmpty() && items.none { !it.canSubmit() }
        }
        return list != null
    }

    fun getFormParams(): HashMap<String, Any> {
        val params = hashMapOf<String, Any>()
        formFlow.value.data?.items?.forEach { formItem ->
            // select:
            formItem.select?.selectedOptions?.takeIf { it.isNotEmpty() }?.let {
                params[formItem.id] = it
            }
            // input
            formItem.input?.textByUser?.takeIf { it.isNotEmpty() }?.let {
                params[formItem.id] = it
            }
        }
        return params
    }
}
