/*
 * Provider that synchronously maps a string argument to a VipInfo result.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import entity.VipInfo;

public interface IVipService extends IProvider {
    VipInfo getVipInfo(String memberPrivilege);
}
