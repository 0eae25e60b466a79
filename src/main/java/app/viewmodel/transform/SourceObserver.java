/*
 * Mediator observer created by AnchorTransformation.mapSource. Each value from source, null
 * included, goes through transformer.transform and is set on result.
 */
package app.viewmodel.transform;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class SourceObserver<ANCHOR, DATA, VO> implements Observer<DATA> {

    public final AnchorTransformation<ANCHOR, DATA, VO> transformer;
    public final MediatorLiveData<VO> result;
    public final LiveData<DATA> source;

    public SourceObserver(AnchorTransformation<ANCHOR, DATA, VO> transformer, MediatorLiveData<VO> result, LiveData<DATA> source) {
        this.transformer = transformer;
        this.result = result;
        this.source = source;
    }

    @Override
    public void onChanged(DATA data) {
        final VO vo = transformer.transform(data);
        // setValue requires the main thread, which is where MediatorLiveData calls source
        // observers.
        result.setValue(vo);
    }

}
