/*
 * AndroidViewModel base that exposes one MediatorLiveData of integer result codes, which
 * postResult sets from any thread.
 */
package com.seldatra.ilisten.danmaku.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

public class BaseViewModel extends AndroidViewModel {
    public MediatorLiveData<Integer> valueLiveData = new MediatorLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * postValue delivers on the main thread; if several codes are posted before it runs, observers
     * see only the last one.
     */
    public void postResult(int code) {
        valueLiveData.postValue(code);
    }
}
