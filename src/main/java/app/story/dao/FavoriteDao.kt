/*
 * Room data access for cached stories together with their chapters and goods. Each insert uses
 * REPLACE, so saving a row whose primary key already exists overwrites it. deleteChapters trims
 * one story's chapters down to a given id set. Queries that return StoryDetail run under
 * @Transaction, so the story and whatever StoryDetail loads with it are read together.
 */
package app.story.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.story.cache.entity.ChapterEntity
import app.story.cache.entity.GoodsEntity
import app.story.cache.entity.StoryDetail
import app.story.cache.entity.StoryEntity

/**
 * Room DAO for stories, their chapters and goods; StoryDao is its implementation.
 */
@Dao
interface FavoriteDao {

    /**
     * REPLACE overwrites a stored story that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStory(story: StoryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChapters(chapters: List<ChapterEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGoods(goods: GoodsEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveStories(stories: List<StoryEntity>)

    /**
     * Deletes every chapter of storyId whose id is not in chapterIds; stored a, b, c with ids [a,
     * b] loses only c. Chapters of other stories are untouched.
     */
    @Query("DELETE FROM tb_chapter WHERE id not in (:chapterIds) AND story_id = :storyId")
    suspend fun deleteChapters(chapterIds: List<String>, storyId: String)

    /**
     * Returns null when no story has this id.
     */
    @Query("SELECT * FROM tb_story WHERE id = :id")
    suspend fun getStory(id: String): StoryEntity?

    @Transaction
    @Query("SELECT * FROM tb_story WHERE id in (:ids)")
    suspend fun getStoriesByIds(ids: List<String>): List<StoryDetail>

    /**
     * Runs in one transaction, so StoryDetail is built from a single consistent read; returns null
     * when the id is absent.
     */
    @Transaction
    @Query("SELECT * FROM tb_story WHERE id = :id")
    suspend fun getStoryDetail(id: String): StoryDetail?

    @Transaction
    @Query("SELECT * FROM tb_story WHERE id = :id")
    fun findStory(id: String): LiveData<StoryDetail>
}
