/*
 * Implements CourseDao over a Room database for tb_video and tb_goods. Writes go through two
 * EntityInsertionAdapters built once in the constructor. Each public method wraps its work in a
 * Callable task and hands it to CoroutinesRoom.execute as a suspend call, passing true for writes
 * and false for reads. Read methods acquire a pooled RoomSQLiteQuery and bind its arguments before
 * the task is created. The task classes use the public __db field and the two adapters directly.
 */
package app.course.db.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.course.db.entity.GoodsEntity;
import app.story.cache.entity.VideoEntity;

public final class VideoDao implements CourseDao {

    /**
     * Every task this DAO creates opens its transactions and cursors on this database.
     */
    public final RoomDatabase __db;
    /**
     * Writes all twelve tb_video columns with INSERT OR REPLACE, so a row that clashes with a
     * stored row on a unique or primary key replaces that row.
     */
    public final EntityInsertionAdapter<VideoEntity> videoInsertionAdapter;
    /**
     * Writes the nine tb_goods columns, including id, with INSERT OR REPLACE.
     */
    public final EntityInsertionAdapter<GoodsEntity> goodsInsertionAdapter;

    public VideoDao(RoomDatabase db) {
        __db = db;
        videoInsertionAdapter = new EntityInsertionAdapter<VideoEntity>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, VideoEntity value) {
                // Bind indexes start at 1 and must follow the column order in createQuery; moving
                // one means moving the other.
                if (value.videoId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.videoId);
                }
                // type is a primitive int, so it is always bound as a number and never as NULL.
                stmt.bindLong(2, value.type);
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.cover == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.cover);
                }
                if (value.providerName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.providerName);
                }
                if (value.providerAvatar == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.providerAvatar);
                }
                // ageFrom, ageTo and playTimes are boxed, so null is stored as SQL NULL rather
                // than 0.
                if (value.ageFrom == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.ageFrom);
                }
                if (value.ageTo == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.ageTo);
                }
                if (value.playTimes == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.playTimes);
                }
                if (value.desc == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.desc);
                }
                if (value.htmlIntroUrl == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.htmlIntroUrl);
                }
                if (value.videoPlayUrlHtml == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.videoPlayUrlHtml);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tb_video` (`video_id`,`type`,`name`,`cover`,`provider_name`,`provider_avatar`,`age_from`,`age_to`,`play_times`,`video_desc`,`html_intro_url`,`video_play_url_html`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        goodsInsertionAdapter = new EntityInsertionAdapter<GoodsEntity>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, GoodsEntity value) {
                // id is bound as given. A goods entity whose id matches a stored row replaces that
                // row.
                stmt.bindLong(1, value.id);
                if (value.videoId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.videoId);
                }
                if (value.goodsCover == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.goodsCover);
                }
                if (value.type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.type);
                }
                if (value.name == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.name);
                }
                // The four prices are primitives and are always bound as numbers.
                stmt.bindLong(6, value.price);
                stmt.bindLong(7, value.orgPrice);
                stmt.bindLong(8, value.goodsNotvipDiscountPrice);
                stmt.bindLong(9, value.goodsVipDiscountPrice);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tb_goods` (`id`,`video_id`,`goods_cover`,`type`,`name`,`price`,`org_price`,`goods_notvip_discount_price`,`goods_vip_discount_price`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public Object insertVideo(VideoEntity video, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new VideoInsertTask(this, video), continuation);
    }

    @Override
    public Object insertVideos(List<VideoEntity> videos, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new VideoListInsertTask(this, videos), continuation);
    }

    @Override
    public Object getVideo(String videoId, Continuation<? super VideoEntity> continuation) {
        // Acquires a pooled query with room for one argument.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_video WHERE video_id = ?", 1);
        query.bindString(1, videoId);
        return CoroutinesRoom.execute(__db, false, new VideoQueryTask(this, query), continuation);
    }

    @Override
    public Object getVideosByIds(List<String> videoIds, Continuation<? super List<VideoEntity>> continuation) {
        // Builds one placeholder per id. For example, three ids give "IN (?,?,?)" and a query with
        // three arguments.
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM tb_video WHERE video_id IN (");
        StringUtil.appendPlaceholders(sql, videoIds.size());
        sql.append(")");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), videoIds.size());
        int index = 1;
        for (String id : videoIds) {
            // A null id is bound as SQL NULL. Because NULL never compares equal in IN, it matches
            // no row.
            if (id == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, id);
            }
            // The index advances for every id, nulls included, so each id stays aligned with its
            // placeholder.
            index++;
        }
        // Duplicate ids still match each row only once, so the result can be shorter than
        // videoIds.
        return CoroutinesRoom.execute(__db, false, new VideoListQueryTask(this, query), continuation);
    }

    @Override
    public Object insertGoods(GoodsEntity goods, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new GoodsInsertTask(this, goods), continuation);
    }

    @Override
    public Object getGoods(String videoId, Continuation<? super GoodsEntity> continuation) {
        // GoodsQueryTask does not release this query when it runs.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_goods WHERE video_id = ?", 1);
        query.bindString(1, videoId);
        return CoroutinesRoom.execute(__db, false, new GoodsQueryTask(this, query), continuation);
    }
}
