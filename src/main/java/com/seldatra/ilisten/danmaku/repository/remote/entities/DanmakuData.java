package com.seldatra.ilisten.danmaku.repository.remote.entities;

import app.common.network.request.response.BaseResponse;

//数据源的响应
public class DanmakuData extends BaseResponse {
    /**
     * Single-item payload, unlike DanmakuDataList, which wraps a list.
     */
    public DanmakuItem data;
}
