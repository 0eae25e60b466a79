/*
 * Function given to Transformations.switchMap, which turns each new anchor into a new LiveData. A
 * null anchor yields the transformation's absentValue; any other anchor gets the source from
 * load(anchor), wrapped by mapSource.
 */
package app.viewmodel.transform;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

public final class AnchorFunction<ANCHOR, DATA, VO> implements Function<ANCHOR, LiveData<VO>> {
    public final AnchorTransformation<ANCHOR, DATA, VO> transformer;

    public AnchorFunction(AnchorTransformation<ANCHOR, DATA, VO> transformer) {
        this.transformer = transformer;
    }

    @Override
    public LiveData<VO> apply(ANCHOR anchor) {
        if (anchor == null) {
            return transformer.absentValue();
        }

        final LiveData<DATA> sourceLD = transformer.load(anchor);
        return transformer.mapSource(sourceLD);
    }
}
