/*
 * Reloads on demand: each increment() posts the next counter value as the anchor, and load ignores
 * that value and calls loadData() again.
 */
package app.viewmodel.transform;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

/**
 * 加载模式为：锚点自增的
 * 大致相当于: anchor={0,1,2,...} ===> LiveData<DATA> ===> LiveData<VO>
 */
public abstract class LoadRequest<DATA, VO> extends AnchorTransformation<Integer, DATA, VO> {
    public int count = 0;

    /**
     * 加载数据
     *
     * @return 获取的数据
     */
    public abstract LiveData<DATA> loadData();

    @Override
    @NonNull
    public LiveData<DATA> load(Integer anchor) {
        return loadData();
    }

    /**
     * postValue dispatches later on the main thread, so several increments before dispatch deliver
     * only the last value and start one load.
     */
    public final LoadRequest<DATA, VO> increment() {
        anchor.postValue(count);
        count++;
        return this;
    }

}
