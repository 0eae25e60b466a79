/*
 * One action a user took on a danmaku; ActionType is compared against DMKActionType strings, and
 * the timestamps stay raw strings.
 */
package com.seldatra.ilisten.danmaku.repository.remote.entities;

import java.io.Serializable;

public class DanmakuAction implements Serializable {
    public int AcId; //弹幕动作ID
    public int DmId; //弹幕ID
    public int UserId; //用户ID
    public String ActionType; //弹幕动作类型
    public String ActionValue;
    public String CreateTime;
    public String UpdateTime;
}
