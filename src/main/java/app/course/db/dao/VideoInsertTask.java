/*
 * Inserts one video row in its own transaction for VideoDao.insertVideo. endTransaction in finally
 * rolls back if the insert throws, and Unit is the suspend result.
 */
package app.course.db.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.story.cache.entity.VideoEntity;

public class VideoInsertTask implements Callable {

    public final VideoEntity video;
    public final VideoDao dao;

    public VideoInsertTask(VideoDao dao, VideoEntity video) {
        this.dao = dao;
        this.video = video;
    }

    @Override
    public Object call() {
        dao.__db.beginTransaction();
        try {
            dao.videoInsertionAdapter.insert(video);
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
