/*
 * Provider with one call that takes a single string to show.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IRemindService extends IProvider {
    void showRemind(String remind);
}
