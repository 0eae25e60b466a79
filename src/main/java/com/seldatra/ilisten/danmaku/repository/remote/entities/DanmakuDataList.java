/*
 * List response wrapper; the items sit two levels deep at data.list, and either level may be null.
 */
package com.seldatra.ilisten.danmaku.repository.remote.entities;

import java.io.Serializable;
import java.util.ArrayList;

//数据源的响应列表
public class DanmakuDataList implements Serializable {
    public DataList data;

    public static class DataList implements Serializable{
        public ArrayList<DanmakuItem> list;
    }
}
