/*
 * Provider that registers a listener taking an Integer and a Serializable and returning Boolean.
 * It shows a dialog with an UpgradeDialog callback and checks through a Boolean-to-Boolean
 * function.
 */
package com.seldatra.ilisten.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.io.Serializable;

public interface IUpgradeService extends IProvider {
    void setUpgradeListener(Function2<? super Integer, ? super Serializable, Boolean> listener);

    void showUpgradeDialog(UpgradeDialog.UpgradeCallback callback);

    void checkUpgrade(Function1<? super Boolean, Boolean> listener);
}
