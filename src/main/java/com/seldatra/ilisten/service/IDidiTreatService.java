/*
 * Provider with one entry point that takes an id, a type, a force flag and three Runnable
 * callbacks.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IDidiTreatService extends IProvider {
    void startTreat(String id, String type, boolean force, Runnable onSuccess,
                    Runnable onFailure, Runnable onComplete);
}
