/*
 * Provider of settings flags. getSettingValue returns a boxed Boolean that, unlike the primitive
 * getters, can carry null.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISettingService extends IProvider {
    Boolean getSettingValue();
    boolean isAutoPlay();
    boolean isSettingOn();
    boolean isDarkMode();
    boolean isNotifyEnabled();
}
