/*
 * Subclasses supply load(anchor) for the Resource source and convert for the payload; transform
 * applies convert for AnchorTransformation.
 */
package app.viewmodel.transform;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.repository.Resource;

/**
 * An AnchorTransformation over Resources: the loaded data is converted, status and message are
 * kept.
 */
public abstract class ResourceTransformation<ANCHOR, DATA, VO>
        extends AnchorTransformation<ANCHOR, Resource<DATA>, Resource<VO>> {

    @NonNull
    @Override
    public abstract LiveData<Resource<DATA>> load(ANCHOR anchor);

    public abstract VO convert(DATA data);

    @Override
    public Resource<VO> transform(Resource<DATA> data) {
        // A null Resource maps to null. A Resource with null data keeps its status, code and
        // message with null data, and convert is not called.
        if (data == null) {
            return null;
        }
        VO vo = data.data == null ? null : convert(data.data);
        return new Resource<>(data.status, vo, data.code, data.message);
    }
}
