/*
 * Holds whether launch audio is enabled and which one is selected, each read from its own key,
 * with the selection stored as a nested Item holding an id and a play address.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class StartUpToneResult extends BaseResult {
    @SerializedName("open_launch_audio")
    private String isOpen;

    @SerializedName("use_launch_audio")
    private Item selectedItem;

    public final Item getSelectedItem() {
        return selectedItem;
    }

    /**
     * Returns a String, not a boolean, holding whatever open_launch_audio sent; callers compare
     * its text and must handle null.
     */
    public final String isOpen() {
        return isOpen;
    }

    public final void setOpen(String open) {
        isOpen = open;
    }

    public final void setSelectedItem(Item item) {
        selectedItem = item;
    }

    public static final class Item extends BaseResult {
        @SerializedName("id")
        private String id;

        @SerializedName("play_url")
        private String url;

        public final String getId() {
            return this.id;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final String getUrl() {
            return this.url;
        }

        public final void setUrl(String url) {
            this.url = url;
        }
    }
}
