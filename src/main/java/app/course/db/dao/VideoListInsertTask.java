/*
 * Inserts a whole list of videos in one transaction for VideoDao.insertVideos. If any insert
 * throws, endTransaction in finally rolls back every row from the list; an empty list writes
 * nothing.
 */
package app.course.db.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import app.story.cache.entity.VideoEntity;

public class VideoListInsertTask implements Callable {

    public final List<VideoEntity> videos;
    public final VideoDao dao;

    public VideoListInsertTask(VideoDao dao, List<VideoEntity> videos) {
        this.dao = dao;
        this.videos = videos;
    }

    @Override
    public Object call() {
        dao.__db.beginTransaction();
        try {
            dao.videoInsertionAdapter.insert(videos);
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
