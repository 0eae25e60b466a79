/*
 * Describes one entry of a list: a type tag, a name and a style, a route to open and several icon
 * addresses, all read from JSON keys with the same names.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import java.util.List;

public final class LikeBestItemResult extends BaseResult {
    private String item_type;
    /**
     * Holds a list of strings rather than one icon, so an entry can carry several images; it is
     * null when the key is missing.
     */
    private List<String> icon_list;
    private String router_url;
    private String name;
    private String style;

    public final String getItem_type() {
        return this.item_type;
    }

    public final void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public final List<String> getIcon_list() {
        return this.icon_list;
    }

    public final void setIcon_list(List<String> icon_list) {
        this.icon_list = icon_list;
    }

    public final String getRouter_url() {
        return this.router_url;
    }

    public final void setRouter_url(String router_url) {
        this.router_url = router_url;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getStyle() {
        return this.style;
    }

    public final void setStyle(String style) {
        this.style = style;
    }
}
