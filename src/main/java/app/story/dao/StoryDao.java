/*
 * Persists and reads story, chapter and goods rows through Room. The constructor builds three
 * insertion adapters that bind entity fields, in column order, to INSERT OR REPLACE statements.
 * The insert methods and saveStories run writes through CoroutinesRoom.execute, so callers suspend
 * while a transaction commits. The read methods bind ids into pooled RoomSQLiteQuery objects and
 * hand them, with this dao, to callable classes; findStory wraps one in LiveData. loadChapters and
 * loadGoods fill caller-supplied maps from batched IN queries, and split key sets above Room's
 * bind limit into recursive chunks.
 */
package app.story.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.story.cache.entity.ChapterEntity;
import app.story.cache.entity.GoodsEntity;
import app.story.cache.entity.StoryDetail;
import app.story.cache.entity.StoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The fields are public; ChapterInsertCallable reads database and storyInsertionAdapter directly
 * from an instance of this class.
 */
public final class StoryDao implements FavoriteDao {
    public final RoomDatabase database;
    /**
     * Writes StoryEntity rows into tb_story; insertStory uses it, and saveStories uses it through
     * ChapterInsertCallable.
     */
    public final EntityInsertionAdapter<StoryEntity> storyInsertionAdapter;
    /**
     * Writes ChapterEntity rows into tb_chapter for insertChapters.
     */
    public final EntityInsertionAdapter<ChapterEntity> chapterInsertionAdapter;
    /**
     * Writes GoodsEntity rows into tb_goods for insertGoods.
     */
    public final EntityInsertionAdapter<GoodsEntity> goodsInsertionAdapter;

    public StoryDao(RoomDatabase database) {
        this.database = database;
        // Bind indexes are 1-based and follow the column list in createQuery, so index 2 fills
        // e_id from providerId. Adding or reordering a column means changing both together. String
        // fields are never passed to bindString as null; a missing value becomes SQL NULL through
        // bindNull.
        storyInsertionAdapter = new EntityInsertionAdapter<StoryEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, StoryEntity story) {
                if (story.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, story.id);
                }
                if (story.providerId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, story.providerId);
                }
                // type, canFollow and updatedAt are primitives, so they are bound directly as
                // integers with no null branch.
                statement.bindLong(3, story.type);
                if (story.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, story.name);
                }
                if (story.cover == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, story.cover);
                }
                if (story.writer == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, story.writer);
                }
                if (story.author == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, story.author);
                }
                if (story.ageTag == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, story.ageTag);
                }
                if (story.playTimes == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, story.playTimes);
                }
                if (story.desc == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, story.desc);
                }
                if (story.descH5 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, story.descH5);
                }
                if (story.webLink == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, story.webLink);
                }
                statement.bindLong(13, story.canFollow);
                statement.bindLong(14, story.updatedAt);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that collides on a uniqueness constraint delete the old
                // row and take its place, so saving the same story again overwrites it instead of
                // failing.
                return "INSERT OR REPLACE INTO `tb_story` (`id`,`e_id`,`type`,`name`,`cover`,`writer`,`author`,`age_tag`,`play_times`,`desc`,`desc_h5`,`web_link`,`can_follow`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Uses the same binding scheme as the story adapter. Index 2 is the story_id that
        // loadChapters later groups rows by, and index 4 stores episodeId in e_id.
        chapterInsertionAdapter = new EntityInsertionAdapter<ChapterEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChapterEntity chapter) {
                if (chapter.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, chapter.id);
                }
                if (chapter.storyId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, chapter.storyId);
                }
                statement.bindLong(3, chapter.index);
                if (chapter.episodeId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, chapter.episodeId);
                }
                if (chapter.name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, chapter.name);
                }
                if (chapter.url == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, chapter.url);
                }
                statement.bindLong(7, chapter.duration);
                statement.bindLong(8, chapter.size);
                // SQLite has no boolean type, so isFree is stored as 1 or 0; loadChapters turns
                // any non-zero value back into true.
                statement.bindLong(9, chapter.isFree ? 1 : 0);
                statement.bindLong(10, chapter.dmCount);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tb_chapter` (`id`,`story_id`,`index`,`e_id`,`name`,`url`,`duration`,`size`,`is_free`,`dm_count`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // id and objId are bound as longs; type and name are the only goods fields with a null
        // branch.
        goodsInsertionAdapter = new EntityInsertionAdapter<GoodsEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, GoodsEntity goods) {
                statement.bindLong(1, goods.id);
                statement.bindLong(2, goods.objId);
                if (goods.type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, goods.type);
                }
                if (goods.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, goods.name);
                }
                // Prices and allowBuy are bound as plain integers in the order of the column list,
                // so position 7 is the non-VIP discount price and position 8 the VIP one.
                statement.bindLong(5, goods.price);
                statement.bindLong(6, goods.orgPrice);
                statement.bindLong(7, goods.notVipDiscountPrice);
                statement.bindLong(8, goods.vipDiscountPrice);
                statement.bindLong(9, goods.allowBuy);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tb_goods` (`id`,`obj_id`,`type`,`name`,`price`,`org_price`,`goods_notvip_discount_price`,`goods_vip_discount_price`,`allow_buy`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        // 删除章节的语句，创建后未被保存使用
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tb_chapter WHERE story_id = ?";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tb_chapter WHERE story_id=?";
            }
        };
    }

    /**
     * CoroutinesRoom.execute runs the callable with inTransaction set. The returned Object is
     * either the result or the coroutine suspension marker, as with any suspend function called
     * from Java.
     */
    public Object insertStory(StoryEntity story, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // endTransaction in the finally block commits only if setTransactionSuccessful was
                // reached. If insert throws, the transaction is rolled back and the exception
                // reaches the caller's coroutine.
                database.beginTransaction();
                try {
                    storyInsertionAdapter.insert(story);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * The whole list is inserted in one transaction, so either every chapter is written or, if one
     * bind or insert throws, none is.
     */
    public Object insertChapters(List<ChapterEntity> chapters, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    chapterInsertionAdapter.insert(chapters);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Follows the same transactional pattern as insertStory, for a single GoodsEntity.
     */
    public Object insertGoods(GoodsEntity goods, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    goodsInsertionAdapter.insert(goods);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * 按 story_id 加载章节，放入对应的列表
     */
    public final void loadChapters(ArrayMap<String, ArrayList<ChapterEntity>> mapByChapterId) {
        // Callers pass a map from story_id to lists they own. The lists are only appended to and
        // nothing is returned, so results are read back through the map. An empty key set returns
        // before any SQL is built.
        Set<String> __mapKeySet = mapByChapterId.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // One placeholder is bound per key, so key sets above RoomDatabase.MAX_BIND_PARAMETER_CNT
        // are split. Each chunk map holds the same ArrayList instances as the original, so the
        // recursive calls fill the caller's lists directly. With 2500 keys, the loop flushes two
        // chunks of 999, and the remaining 502 are flushed after the loop.
        if (mapByChapterId.size() > (RoomDatabase.MAX_BIND_PARAMETER_CNT)) {
            // split into chunks of 999
            ArrayMap<String, ArrayList<ChapterEntity>> _tmpInnerMap = new ArrayMap<>((RoomDatabase.MAX_BIND_PARAMETER_CNT));
            int _tmpIndex = 0;
            int _limit = mapByChapterId.size();
            int _tmpInnerIndex = 0;
            while (_tmpIndex < _limit) {
                // keyAt and valueAt walk the ArrayMap by position, which keeps each key paired
                // with its own list.
                _tmpInnerMap.put(mapByChapterId.keyAt(_tmpIndex), mapByChapterId.valueAt(_tmpIndex));
                _tmpIndex++;
                _tmpInnerIndex++;
                if (_tmpInnerIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    loadChapters(_tmpInnerMap);
                    // Resetting the counter and starting a fresh map keeps the next chunk from
                    // querying keys that were already handled.
                    _tmpInnerIndex = 0;
                    _tmpInnerMap = new ArrayMap<>((RoomDatabase.MAX_BIND_PARAMETER_CNT));
                }
            }
            // Keys left after the last full chunk are loaded here. When the size is an exact
            // multiple of the limit, the counter is zero and no empty query is issued.
            if (_tmpInnerIndex > 0) {
                loadChapters(_tmpInnerMap);
            }
            // Without this return, execution would fall through and also run one oversized query
            // over the full key set.
            return;
        }
        // Builds the IN list with one placeholder per key; three keys give IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`story_id`,`index`,`e_id`,`name`,`url`,`duration`,`size`,`is_free`,`dm_count` FROM `tb_chapter` WHERE `story_id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Placeholders are filled in key-set iteration order, starting at index 1. A null key
        // binds NULL, which IN never matches, so a list stored under a null key stays unchanged.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        //执行查询,返回Cursor
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "story_id");
            // If the result has no story_id column, rows cannot be matched to lists, so nothing is
            // added; the finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // Any of these indexes may be -1 when its column is absent, and the matching field of
            // the new entity then keeps its default value.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfStoryId = CursorUtil.getColumnIndex(_cursor, "story_id");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndex(_cursor, "index");
            final int _cursorIndexOfEId = CursorUtil.getColumnIndex(_cursor, "e_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "duration");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "size");
            final int _cursorIndexOfIsFree = CursorUtil.getColumnIndex(_cursor, "is_free");
            final int _cursorIndexOfDmCount = CursorUtil.getColumnIndex(_cursor, "dm_count");
            while (_cursor.moveToNext()) {
                // Rows with a NULL story_id are skipped because there is no list to put them in.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    final ArrayList<ChapterEntity> _tmpRelation = mapByChapterId.get(_tmpKey);
                    // A story_id with no entry in the map gives null here, and the row is dropped
                    // rather than a new list being created.
                    if (_tmpRelation != null) {
                        final ChapterEntity _item_1;
                        // A fresh ChapterEntity is built for each row, so no two lists share an
                        // instance.
                        _item_1 = new ChapterEntity();
                        if (_cursorIndexOfId != -1) {
                            final String _tmp;
                            _tmp = _cursor.getString(_cursorIndexOfId);
                            _item_1.id = _tmp;
                        }
                        if (_cursorIndexOfStoryId != -1) {
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfStoryId);
                            _item_1.storyId = _tmp_1;
                        }
                        if (_cursorIndexOfIndex != -1) {
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIndex);
                            _item_1.index = _tmp_2;
                        }
                        if (_cursorIndexOfEId != -1) {
                            final String _tmp_3;
                            _tmp_3 = _cursor.getString(_cursorIndexOfEId);
                            _item_1.episodeId = _tmp_3;
                        }
                        if (_cursorIndexOfName != -1) {
                            final String _tmp_4;
                            _tmp_4 = _cursor.getString(_cursorIndexOfName);
                            _item_1.name = _tmp_4;
                        }
                        if (_cursorIndexOfUrl != -1) {
                            final String _tmp_5;
                            _tmp_5 = _cursor.getString(_cursorIndexOfUrl);
                            _item_1.url = _tmp_5;
                        }
                        if (_cursorIndexOfDuration != -1) {
                            final int _tmp_6;
                            _tmp_6 = _cursor.getInt(_cursorIndexOfDuration);
                            _item_1.duration = _tmp_6;
                        }
                        if (_cursorIndexOfSize != -1) {
                            final int _tmp_7;
                            _tmp_7 = _cursor.getInt(_cursorIndexOfSize);
                            _item_1.size = _tmp_7;
                        }
                        // is_free is read as an int, and any non-zero value, not only 1, becomes
                        // true.
                        if (_cursorIndexOfIsFree != -1) {
                            final boolean _tmp_8;
                            final int _tmp_9;
                            _tmp_9 = _cursor.getInt(_cursorIndexOfIsFree);
                            _tmp_8 = _tmp_9 != 0;
                            _item_1.isFree = _tmp_8;
                        }
                        if (_cursorIndexOfDmCount != -1) {
                            final long _tmp_10;
                            _tmp_10 = _cursor.getLong(_cursorIndexOfDmCount);
                            _item_1.dmCount = _tmp_10;
                        }
                        //逐个插入对象
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closing in finally releases the cursor when a getter throws and when the method
            // returns early on a missing key column.
            _cursor.close();
        }
    }

    /**
     * 加载相关商品信息
     */
    public final void loadGoods(ArrayMap<String, ArrayList<GoodsEntity>> mapByVipGoodsId) {
        // Works like loadChapters but against tb_goods, keyed by obj_id. An empty key set returns
        // at once, an oversized one is split into chunks that reuse the caller's lists, and
        // matching rows are appended as new GoodsEntity objects. The lookup key is the obj_id
        // column read with getString, so it must equal the map key's text exactly.
        final Set<String> __mapKeySet = mapByVipGoodsId.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Uses the same chunking as loadChapters: for 1000 keys, a chunk of 999 is loaded inside
        // the loop and the last key is loaded after it in a chunk of one.
        if (mapByVipGoodsId.size() > (RoomDatabase.MAX_BIND_PARAMETER_CNT)) {
            // split into chunks of 999
            ArrayMap<String, ArrayList<GoodsEntity>> _tmpInnerMap = new ArrayMap<>((RoomDatabase.MAX_BIND_PARAMETER_CNT));
            int _tmpIndex = 0;
            int _limit = mapByVipGoodsId.size();
            int _tmpInnerIndex = 0;
            while (_tmpIndex < _limit) {
                _tmpInnerMap.put(mapByVipGoodsId.keyAt(_tmpIndex), mapByVipGoodsId.valueAt(_tmpIndex));
                _tmpIndex++;
                _tmpInnerIndex++;
                if (_tmpInnerIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    loadGoods(_tmpInnerMap);
                    _tmpInnerIndex = 0;
                    _tmpInnerMap = new ArrayMap<>((RoomDatabase.MAX_BIND_PARAMETER_CNT));
                }
            }
            if (_tmpInnerIndex > 0) {
                loadGoods(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Selects every goods column for rows whose obj_id is among the keys; two keys give IN
        // (?,?).
        _stringBuilder.append("SELECT `id`,`obj_id`,`type`,`name`,`price`,`org_price`,`goods_notvip_discount_price`,`goods_vip_discount_price`,`allow_buy` FROM `tb_goods` WHERE `obj_id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        //查询
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "obj_id");
            // Without an obj_id column the rows cannot be grouped, so the method returns and the
            // finally block closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // A column index of -1 leaves the matching GoodsEntity field at its default, as in
            // loadChapters.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfGoodsId = CursorUtil.getColumnIndex(_cursor, "obj_id");
            final int _cursorIndexOfGoodsType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfGoodsName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfGoodsPrice = CursorUtil.getColumnIndex(_cursor, "price");
            final int _cursorIndexOfGoodsOrgPrice = CursorUtil.getColumnIndex(_cursor, "org_price");
            final int _cursorIndexOfGoodsNotvipDiscountPrice = CursorUtil.getColumnIndex(_cursor, "goods_notvip_discount_price");
            final int _cursorIndexOfGoodsVipDiscountPrice = CursorUtil.getColumnIndex(_cursor, "goods_vip_discount_price");
            final int _cursorIndexOfGoodsAllowBuy = CursorUtil.getColumnIndex(_cursor, "allow_buy");
            //逐个赋值
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    // Rows whose obj_id text is not a key in the map are skipped.
                    final ArrayList<GoodsEntity> _tmpRelation = mapByVipGoodsId.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final GoodsEntity _item_1;
                        _item_1 = new GoodsEntity();
                        if (_cursorIndexOfId != -1) {
                            _item_1.id = _cursor.getInt(_cursorIndexOfId);
                        }
                        if (_cursorIndexOfGoodsId != -1) {
                            _item_1.objId = _cursor.getInt(_cursorIndexOfGoodsId);
                        }
                        if (_cursorIndexOfGoodsType != -1) {
                            final String _tmp2;
                            _tmp2 = _cursor.getString(_cursorIndexOfGoodsType);
                            _item_1.type = _tmp2;
                        }
                        if (_cursorIndexOfGoodsName != -1) {
                            final String _tmp3;
                            _tmp3 = _cursor.getString(_cursorIndexOfGoodsName);
                            _item_1.name = _tmp3;
                        }
                        if (_cursorIndexOfGoodsPrice != -1) {
                            _item_1.price = _cursor.getInt(_cursorIndexOfGoodsPrice);
                        }
                        if (_cursorIndexOfGoodsOrgPrice != -1) {
                            _item_1.orgPrice = _cursor.getInt(_cursorIndexOfGoodsOrgPrice);
                        }
                        if (_cursorIndexOfGoodsNotvipDiscountPrice != -1) {
                            _item_1.notVipDiscountPrice = _cursor.getInt(_cursorIndexOfGoodsNotvipDiscountPrice);
                        }
                        if (_cursorIndexOfGoodsVipDiscountPrice != -1) {
                            _item_1.vipDiscountPrice = _cursor.getInt(_cursorIndexOfGoodsVipDiscountPrice);
                        }
                        if (_cursorIndexOfGoodsAllowBuy != -1) {
                            _item_1.allowBuy = _cursor.getInt(_cursorIndexOfGoodsAllowBuy);
                        }
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closed in finally, so every exit path, including the early return, releases the
            // cursor.
            _cursor.close();
        }
    }

    /**
     * The list goes to ChapterInsertCallable, which writes it with storyInsertionAdapter in its
     * own explicit transaction; CoroutinesRoom.execute is also asked to run it in a transaction.
     */
    public Object saveStories(List<StoryEntity> stories, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new ChapterInsertCallable(this, stories), continuation);
    }

    /**
     * chapterIds and storyId are passed unchanged to DeleteChaptersCallable, which is run through
     * CoroutinesRoom.execute with inTransaction set.
     */
    public Object deleteChapters(List<String> chapterIds, String storyId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteChaptersCallable(this, chapterIds, storyId), continuation);
    }

    /**
     * The statement is taken from Room's pool with one argument slot and handed, already bound, to
     * SingleStoryCallable together with this dao. A null id binds NULL, and id = NULL is never
     * true in SQL, so no row matches.
     */
    public Object getStory(String id, Continuation<? super StoryEntity> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_story WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        return CoroutinesRoom.execute(database, true, new SingleStoryCallable(this, _statement), continuation);
    }

    /**
     * One placeholder is added per id, and the ids are bound in list order from index 1; ids [a,
     * b, c] give IN (?,?,?), with a at 1 and c at 3. The bound statement goes to
     * StoryListCallable.
     */
    public Object getStoriesByIds(List<String> ids, Continuation<? super List<StoryDetail>> continuation) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM tb_story WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        return CoroutinesRoom.execute(database, true, new StoryListCallable(this, _statement), continuation);
    }

    /**
     * Builds the same single-id query as getStory, but hands the bound statement to
     * ContentDetailQuery.
     */
    public Object getStoryDetail(String id, Continuation<? super StoryDetail> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_story WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        return CoroutinesRoom.execute(database, true, new ContentDetailQuery(this, _statement), continuation);
    }

    /**
     * Not a suspend function: the LiveData is returned at once and the query runs while it is
     * observed. The invalidation tracker runs ContentDetailNoReleaseQuery again whenever
     * tb_chapter, tb_goods or tb_story changes, and the true flag runs it inside a transaction.
     */
    public LiveData<StoryDetail> findStory(String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_story WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        return database.getInvalidationTracker().createLiveData(new String[]{"tb_chapter", "tb_goods", "tb_story"}, true, new ContentDetailNoReleaseQuery(this, _statement));
    }
}
