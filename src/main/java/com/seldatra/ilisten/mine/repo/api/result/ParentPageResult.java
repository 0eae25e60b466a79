/*
 * Describes a page made of modules. The root holds a list of ModulesBean, and each module has
 * type, name and style strings plus optional parts. These parts are a user block with login text,
 * a vip block with an image, titles, button text and a uri, and a list of item entities. Which
 * parts a module fills is not decided here, and each part is null when its key is absent. The
 * nested types are static, so Gson can build them without an outer instance.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ParentPageResult extends BaseResult {

    private List<ModulesBean> modules;

    public final List<ModulesBean> getModules() {
        return this.modules;
    }

    public final void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }

    /**
     * One module on the page. md_type and md_style are free strings that this class does not
     * interpret; any mapping of these values to layouts happens outside this class.
     */
    public static final class ModulesBean extends BaseResult {

        private String md_type;
        private String md_name;
        private String md_style;

        /**
         * user and vip are single objects while items is a list; any of them may be null for a
         * module that omits the key.
         */
        private UserBean user;

        private VipBean vip;

        private List<ParentModuleItemEntity> items;

        /**
         * The key begins with two underscores, so it cannot match the field name and needs this
         * annotation; as a primitive it reads false when the key is missing.
         */
        @SerializedName("__need_login")
        private boolean need_login;

        public final String getMd_type() {
            return this.md_type;
        }

        public final void setMd_type(String md_type) {
            this.md_type = md_type;
        }

        public final String getMd_name() {
            return this.md_name;
        }

        public final void setMd_name(String md_name) {
            this.md_name = md_name;
        }

        public final String getMd_style() {
            return this.md_style;
        }

        public final void setMd_style(String md_style) {
            this.md_style = md_style;
        }

        public final UserBean getUser() {
            return this.user;
        }

        public final void setUser(UserBean user) {
            this.user = user;
        }

        public final VipBean getVip() {
            return this.vip;
        }

        public final void setVip(VipBean vip) {
            this.vip = vip;
        }

        public final List<ParentModuleItemEntity> getItems() {
            return this.items;
        }

        public final void setItems(List<ParentModuleItemEntity> items) {
            this.items = items;
        }

        /**
         * There is no setter, so the flag is set only by reflective binding such as Gson and stays
         * false for modules built in code.
         */
        public final boolean getNeed_login() {
            return this.need_login;
        }
    }

    /**
     * Carries a single string read from login_txt.
     */
    public static final class UserBean extends BaseResult {

        private String login_txt;

        public final String getLogin_txt() {
            return this.login_txt;
        }

        public final void setLogin_txt(String login_txt) {
            this.login_txt = login_txt;
        }
    }

    /**
     * All six fields are plain strings bound by exact name; uri is kept unparsed.
     */
    public static final class VipBean extends BaseResult {

        private String img;
        private String title;
        private String sub_title;
        private String button_txt;
        private String up_txt;
        private String uri;

        public final String getImg() {
            return this.img;
        }

        public final void setImg(String img) {
            this.img = img;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final String getSub_title() {
            return this.sub_title;
        }

        public final void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public final String getButton_txt() {
            return this.button_txt;
        }

        public final void setButton_txt(String button_txt) {
            this.button_txt = button_txt;
        }

        public final String getUp_txt() {
            return this.up_txt;
        }

        public final void setUp_txt(String up_txt) {
            this.up_txt = up_txt;
        }

        public final String getUri() {
            return this.uri;
        }

        public final void setUri(String uri) {
            this.uri = uri;
        }
    }

    /**
     * One item inside a module; id and type are strings, so ids that look numeric are compared as
     * text.
     */
    public static final class ParentModuleItemEntity extends BaseResult {

        private String id;
        private String name;
        private String img;
        private String uri;
        private String type;

        public final String getId() {
            return this.id;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final String getName() {
            return this.name;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final String getImg() {
            return this.img;
        }

        public final void setImg(String img) {
            this.img = img;
        }

        public final String getUri() {
            return this.uri;
        }

        public final void setUri(String uri) {
            this.uri = uri;
        }

        public final String getType() {
            return this.type;
        }

        public final void setType(String type) {
            this.type = type;
        }
    }
}
