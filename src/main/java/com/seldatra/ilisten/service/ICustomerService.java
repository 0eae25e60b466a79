/*
 * Service contract for customer support, looked up through ARouter because it extends IProvider.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICustomerService extends IProvider {

    /**
     * 打开在线客服
     */
    void openCustomerService();
}
