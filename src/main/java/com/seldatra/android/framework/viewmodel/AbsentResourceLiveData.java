package com.seldatra.android.framework.viewmodel;

import androidx.lifecycle.LiveData;

import app.repository.Resource;

/**
 * A LiveData of Resource that holds null: the source for an absent anchor.
 */
public class AbsentResourceLiveData<T> extends LiveData<Resource<T>> {

    private AbsentResourceLiveData() {
        postValue(null);
    }

    public static <T> LiveData<Resource<T>> create() {
        return new AbsentResourceLiveData<>();
    }
}
