/*
 * Holds a list of configuration entries, each a pair of strings read from the cfg_type and
 * cfg_value keys.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MemberSettingConfigResult extends BaseResult {

    @SerializedName("list")
    private List<Item> list;

    public final List<Item> getList() {
        return list;
    }

    public final void setList(List<Item> list) {
        this.list = list;
    }

    public static final class Item extends BaseResult {

        @SerializedName("cfg_type")
        private String type;//配置类型

        /**
         * The value arrives as a String under cfg_value and is stored as flag; nothing here
         * converts it, so callers parse it into whatever form its type needs.
         */
        @SerializedName("cfg_value")
        private String flag;//配置值

        public final String getFlag() {
            return this.flag;
        }

        public final void setFlag(String flag) {
            this.flag = flag;
        }

        public final String getType() {
            return this.type;
        }

        public final void setType(String type) {
            this.type = type;
        }
    }
}
