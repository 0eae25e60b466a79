package com.seldatra.slip.repo.local;

import N5.ConvConfigEntity;
import N5.ConvEntity;
import N5.SlipDao;
import N5.SlipEntity;
import N5.SlipMapper;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Adding or changing an entity here without raising the version makes existing databases fail
 * schema validation on open.
 */
@Database(
        entities = {
                ConvEntity.class,
                ConvConfigEntity.class,
                SlipEntity.class,
                SlipMapper.class,
        },
        exportSchema = false,
        version = 1
)
public abstract class SlipDB extends RoomDatabase {
    public abstract SlipDao getSlipDao();
}
