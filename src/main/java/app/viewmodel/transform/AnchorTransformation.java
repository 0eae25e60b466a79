/*
 * Chains an anchor to a view value. Setting anchor makes switchMap call AnchorFunction, which
 * wraps load(anchor) in a mediator whose SourceObserver passes each value through transform into
 * result. Only the latest anchor's source feeds result.
 */
package app.viewmodel.transform;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.seldatra.android.framework.viewmodel.AbsentLiveData;

public abstract class AnchorTransformation<ANCHOR, DATA, VO> {

    public MutableLiveData<ANCHOR> anchor;
    public LiveData<VO> result;

    @NonNull
    public abstract LiveData<DATA> load(ANCHOR anchor);

    public abstract VO transform(DATA data);

    public AnchorTransformation() {
        hashCode();
        // A subclass's field initializers have not run yet, so anchor is still null here and is
        // always created. load and transform run later, once an observed result sees an anchor
        // value.
        if (this.anchor == null) {
            this.anchor = new MutableLiveData<>();
        }

        this.result = Transformations.switchMap(anchor, new AnchorFunction<>(this));
    }

    public LiveData<VO> absentValue() {
        return AbsentLiveData.create();
    }

    public LiveData<VO> mapSource(@NonNull LiveData<DATA> sourceLD) {
        MediatorLiveData<VO> liveData = new MediatorLiveData<>();
        liveData.addSource(sourceLD, new SourceObserver<>(this, liveData, sourceLD));
        return liveData;
    }
}
