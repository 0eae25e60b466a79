package app.cache.dao;

import androidx.room.RoomDatabase;

/**
 * Room implementation of PullDao over the table tb_pull.
 */
public final class PullDaoImpl implements PullDao {
    private final RoomDatabase database;

    public PullDaoImpl(final RoomDatabase database) {
        this.database = database;
    }
}
