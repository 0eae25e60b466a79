package app.viewmodel.transform;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.seldatra.android.framework.viewmodel.AbsentResourceLiveData;

import app.repository.Resource;

/**
 * 支持简单数据与 Resource 之间的场景
 * 大致相当于: LiveData<Resource<DATA>> ===> LiveData<Resource<VO>>
 */
public abstract class ResourceTransformation<ANCHOR, DATA, VO>
        extends AnchorTransformation<ANCHOR, Resource<DATA>, Resource<VO>> {

    /**
     * Called only with non-null data; transform handles null cases itself.
     */
    public abstract VO convert(@NonNull DATA data);

    @Override
    public final LiveData<Resource<VO>> absentValue() {
        return AbsentResourceLiveData.create();
    }

    @Override
    public final LiveData<Resource<VO>> mapSource(@NonNull LiveData<Resource<DATA>> sourceLD) {
        MediatorLiveData<Resource<VO>> liveData = new MediatorLiveData<>();
        liveData.addSource(sourceLD, new ResourceSourceObserver<>(this, liveData, sourceLD));
        return liveData;
    }

    @Override
    public final Resource<VO> transform(Resource<DATA> resource) {
        // A null Resource becomes FAILED with code -1 and message "null".
        if (resource == null) {
            return new Resource<>(Resource.ResourceStatus.FAILED, null, -1, "null");
        }
        // Without data, status, code and message still pass through, so loading and error states
        // reach observers with a null VO.
        if (resource.data == null) {
            return new Resource<>(resource.status, null, resource.code, resource.message);
        }
        VO vo = convert(resource.data);
        return new Resource<>(resource.status, vo, resource.code, resource.message);
    }

}
