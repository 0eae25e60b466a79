/*
 * Declares the Room database at schema version 1 over four entity tables, reached through a single
 * SlipDao, with no exported schema file.
 */
package com.seldatra.slip.repo.local;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(
        entities = {
                ConvEntity.class,
                ConvConfigEntity.class,
                SlipEntity.class,
                SlipRemindEntity.class,
        },
        exportSchema = false,
        version = 1
)
public abstract class SlipDB extends RoomDatabase {
    public abstract SlipDao getSlipDao();
}
