/*
 * ARouter provider contract; implementations receive a Context in onInit to initialise themselves.
 */
package com.seldatra.android.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ILifecycle extends IProvider {
    void onInit(Context context);
}
