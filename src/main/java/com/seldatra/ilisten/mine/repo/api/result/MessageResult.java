/*
 * Holds one page of messages: a page token and a list of Item entries. Each entry gives a sender's
 * id, name and avatar, along with the content, the creation time and a numeric message type. Every
 * annotation repeats its field's own name, so renaming a field leaves its JSON key unchanged.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MessageResult extends BaseResult {
    /**
     * Paging token stored as an opaque String; it is not parsed here.
     */
    @SerializedName("page_token")
    private String page_token;

    @SerializedName("list")
    private List<Item> list;

    public final String getPage_token() {
        return this.page_token;
    }

    public final void setPage_token(String page_token) {
        this.page_token = page_token;
    }

    public final List<Item> getList() {
        return this.list;
    }

    public final void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * Unlike the other nested items here, this class does not extend BaseResult.
     */
    public static final class Item {

        /**
         * create_time stays a String; nothing here parses it into a date.
         */
        @SerializedName("create_time")
        private String create_time;

        @SerializedName("sender_id")
        private String sender_id;

        @SerializedName("sender_name")
        private String sender_name;

        @SerializedName("sender_avatar")
        private String sender_avatar;

        @SerializedName("content")
        private String content;

        /**
         * Starts at -1 and keeps that value when message_type is absent. Gson builds Item through
         * its implicit no-argument constructor, which runs this initializer, whereas a primitive
         * field with no initializer would read 0.
         */
        @SerializedName("message_type")
        private int message_type = -1;//消息类型

        public final String getCreate_time() {
            return this.create_time;
        }

        public final void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public final String getSender_id() {
            return this.sender_id;
        }

        public final void setSender_id(String sender_id) {
            this.sender_id = sender_id;
        }

        public final String getSender_name() {
            return this.sender_name;
        }

        public final void setSender_name(String sender_name) {
            this.sender_name = sender_name;
        }

        public final String getSender_avatar() {
            return this.sender_avatar;
        }

        public final void setSender_avatar(String sender_avatar) {
            this.sender_avatar = sender_avatar;
        }

        public final String getContent() {
            return this.content;
        }

        public final void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns -1 for an entry that has no type, so code that branches on this value has to
         * handle -1 as well.
         */
        public final int getMessage_type() {
            return this.message_type;
        }

        public final void setMessage_type(int message_type) {
            this.message_type = message_type;
        }
    }
}
