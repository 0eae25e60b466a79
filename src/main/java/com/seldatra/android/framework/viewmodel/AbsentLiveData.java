package com.seldatra.android.framework.viewmodel;

import androidx.lifecycle.LiveData;

/**
 * A LiveData that holds null: the source of a switchMap that has nothing to load.
 */
public class AbsentLiveData<T> extends LiveData<T> {

    private AbsentLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>();
    }
}
