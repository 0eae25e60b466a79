/*
 * Serializable reply to a pre-send check; canAdd turns the numeric result into a yes or no.
 */
package com.seldatra.ilisten.danmaku.repository.remote.entities;

import java.io.Serializable;

public class AddCheckResult implements Serializable {
    public int result; //是否能够发送弹幕，0为可以，其他值为错误码
    public String msg; //错误码提示信息

    public boolean canAdd() {
        return result == 0;
    }
}
