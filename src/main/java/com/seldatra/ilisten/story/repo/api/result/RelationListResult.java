/*
 * Gson model of related-content groups. Each relation carries a type string, a display string and
 * a list of items with an id, name, image and price. The outer class and Relation both name their
 * list field list. Relation reads it from the JSON key items instead.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RelationListResult extends BaseResult {

    /**
     * Null when the key is absent; the getter returns this same list.
     */
    @SerializedName("list")
    private List<Relation> list;

    public final List<Relation> getList() {
        return this.list;
    }

    public final void setList(List<Relation> list) {
        this.list = list;
    }

    /**
     * One group of related items. type and display are raw strings that nothing here interprets.
     */
    public final static class Relation extends BaseResult {

        @SerializedName("type")
        private String type;

        @SerializedName("display")
        private String display;

        /**
         * Bound to items, not list, even though getList returns it.
         */
        @SerializedName("items")
        private List<Item> list;

        public final String getType() {
            return this.type;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final String getDisplay() {
            return this.display;
        }

        public final void setDisplay(String display) {
            this.display = display;
        }

        public final List<Item> getList() {
            return this.list;
        }

        public final void setList(List<Item> list) {
            this.list = list;
        }
    }

    /**
     * Keys id, name and img become storyId, storyName and cover.
     */
    public final static class Item extends BaseResult {

        @SerializedName("id")
        private String storyId;

        @SerializedName("name")
        private String storyName;

        @SerializedName("img")
        private String cover;

        /**
         * price stays a raw string; no parsing or formatting happens here.
         */
        @SerializedName("price")
        private String price;

        public final String getStoryId() {
            return this.storyId;
        }

        public final void setStoryId(String storyId) {
            this.storyId = storyId;
        }

        public final String getStoryName() {
            return this.storyName;
        }

        public final void setStoryName(String storyName) {
            this.storyName = storyName;
        }

        public final String getCover() {
            return this.cover;
        }

        public final void setCover(String cover) {
            this.cover = cover;
        }

        public final String getPrice() {
            return this.price;
        }

        public final void setPrice(String price) {
            this.price = price;
        }
    }
}
