/*
 * Provider with a single call that takes no arguments and returns nothing.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ITimeRefreshService extends IProvider {
    void refreshTime();
}
