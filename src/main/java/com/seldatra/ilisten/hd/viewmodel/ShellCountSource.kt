/*
 * Supplies the shell count to LoadRequest: loadData fetches it from MainRepo, and transform
 * returns the same Resource.
 */
package com.seldatra.ilisten.hd.viewmodel

import androidx.lifecycle.LiveData
import app.repository.Resource
import app.viewmodel.transform.LoadRequest
import com.seldatra.ilisten.hd.repo.MainRepo
import com.seldatra.ilisten.hd.repo.api.result.ShellCountResult

class ShellCountSource: LoadRequest<Resource<ShellCountResult.DataBean>, Resource<ShellCountResult.DataBean>>() {
    override fun loadData(): LiveData<Resource<ShellCountResult.DataBean>> {
        return MainRepo.instance.getShellCount()
    }

    /**
     * Input and output types match, so the cast changes nothing and the Resource is passed on as
     * is.
     */
    override fun transform(data: Resource<ShellCountResult.DataBean>): Resource<ShellCountResult.DataBean> {
        return data as Resource<ShellCountResult.DataBean>
    }
}
