/*
 * Writes the given list through the dao's storyInsertionAdapter in one explicit transaction and
 * returns Unit; endTransaction in finally rolls back if insert throws. StoryDao.saveStories hands
 * an instance to CoroutinesRoom.execute.
 */
package app.story.dao;

import java.util.List;
import java.util.concurrent.Callable;

public class ChapterInsertCallable implements Callable {
    public final StoryDao dao;
    public final List chapters;

    public ChapterInsertCallable(StoryDao dao, List chapters) {
        this.dao = dao;
        this.chapters = chapters;
    }

    @Override
    public java.lang.Object call() {
        dao.database.beginTransaction();
        try {
            dao.storyInsertionAdapter.insert(chapters);
            dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
