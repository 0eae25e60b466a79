/*
 * Answers playback queries for other modules through IPlayService by reading
 * PlayerManager.INSTANCE. It holds no state, so each result reflects the player at the moment of
 * the call. With no current media, the getters fall back to null or 0.
 */
package com.seldatra.ilisten.story.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldatra.android.player.model.Media;
import com.seldatra.ilisten.service.IPlayService;
import app.player.playback.PlayerManager;
import com.seldatra.ilisten.story.play.StoryMedia;

@Route(path = "/stybiz/play")
public final class PlayServiceImpl implements IPlayService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void setPaused(boolean paused) {
        PlayerManager.INSTANCE.setPaused(paused);
    }

    @Override
    public String getCurrentMediaId() {
        Media media = PlayerManager.INSTANCE.getCurrentMedia();
        if (media != null) {
            return media.getMediaId();
        }
        return null;
    }

    @Override
    public int getPosition() {
        // The cast narrows the player's position to int.
        return (int) PlayerManager.INSTANCE.getPosition();
    }

    @Override
    public int getStoryId() {
        StoryMedia media = PlayerManager.INSTANCE.getCurrentMedia();
        if (media != null){
            String storyId = media.getStoryId();
            if (storyId != null) {
                // parseInt throws NumberFormatException when the id isn't a decimal integer, for
                // example "12a". No media, or a null id, yields 0 instead.
                return Integer.parseInt(storyId);
            }
        }
        return 0;
    }

    @Override
    public int getChapterId() {
        StoryMedia media = PlayerManager.INSTANCE.getCurrentMedia();
        if (media != null){
            String chapterId = media.getChapterId();
            if (chapterId != null) {
                // Same conversion as getStoryId: "42" returns 42, and null media or a null id
                // returns 0.
                return Integer.parseInt(chapterId);
            }
        }
        return 0;
    }
}
