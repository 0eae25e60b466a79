/*
 * Single-item response: the BaseResult fields plus one DanmakuItem in data.
 */
package com.seldatra.ilisten.danmaku.repository.remote.entities;

import base.BaseResult;

//数据源的响应
public class DanmakuData extends BaseResult {
    public DanmakuItem data;
}
