package com.evmeria.android.utils;

/**
 * 网络状态
 */
public enum NetwotkStatus {

    /** 无网络连接 */
    UNCONN,
    /** 无线连接 */
    WIFI,
    /** 移动网络连接 */
    MOBILE;
}
