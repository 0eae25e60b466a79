/*
 * String constants for the danmaku action types; DanmakuItem compares DanmakuAction.ActionType
 * against LIKE and UN_LIKE to read a reaction.
 */
package com.seldatra.ilisten.danmaku.repository.remote.entities;

//弹幕动作
public class DMKActionType {
    public static final String LIKE = "like";
    public static final String DELLIKE = "dellike";
    public static final String UN_LIKE = "unlike";
    public static final String DELUNLIKE = "delunlike";
    public static final String REPORT = "report";
    public static final String ANS = "ans";
    public static final String VOTE = "vote";
}
