/*
 * Provider receiving two kinds of notification, each keyed by a category string.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMessageCenter extends IProvider {
    void onMessageUpdated(String category);
    void onMessageQueued(String category);
}
