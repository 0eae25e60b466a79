/*
 * Observer for a Resource source inside a MediatorLiveData. Each emitted Resource<DATA> goes
 * through the transformer's transform, which converts the data and keeps status, code and message,
 * and the output is set on result.
 */
package app.viewmodel.transform;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.repository.Resource;

public final class ResourceSourceObserver<ANCHOR, DATA, VO> implements Observer<Resource<DATA>> {

    public final ResourceTransformation<ANCHOR, DATA, VO> transformer;
    public final MediatorLiveData<Resource<VO>> result;
    public final LiveData<Resource<DATA>> source;

    public ResourceSourceObserver(ResourceTransformation<ANCHOR, DATA, VO> transformer, MediatorLiveData<Resource<VO>> result, LiveData<Resource<DATA>> source) {
        this.transformer = transformer;
        this.result = result;
        this.source = source;
    }

    @Override
    public void onChanged(Resource<DATA> dataResource) {
        final Resource<VO> vo = transformer.transform(dataResource);
        // setValue needs the main thread, where MediatorLiveData delivers source changes. A null
        // resource results in null.
        result.setValue(vo);
    }

}
