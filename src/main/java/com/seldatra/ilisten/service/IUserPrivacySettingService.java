/*
 * Provider whose suspend setter takes an int flag and a uri and yields a Resource of Integer,
 * while the getter yields a bare Integer for a uri.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.coroutines.Continuation;

import app.repository.Resource;

public interface IUserPrivacySettingService extends IProvider {
    Object setPrivacySetting(int isPrivate, String uri, Continuation<? super Resource<Integer>> continuation);

    Object getPrivacySetting(String uri, Continuation<? super Integer> continuation);
}
