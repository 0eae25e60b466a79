/*
 * Deletes, in one transaction, the tb_chapter rows of one story whose id is not in a given list,
 * and returns Kotlin's Unit once the update has run.
 */
package app.story.dao;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteChaptersCallable implements Callable {
  public final StoryDao dao;

  public final List storyIds;

  public final String storyId;

  public DeleteChaptersCallable(StoryDao dao, List storyIds, String storyId) {
    this.dao = dao;
    this.storyIds = storyIds;
    this.storyId = storyId;
  }

  @Override
  public Object call() {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM tb_chapter WHERE id not in (");
    final int _inputSize = storyIds.size();
    // One ? is added per list entry, so with three ids the SQL reads id not in (?,?,?). The
    // entries are compared against chapter ids, which makes them the ids to keep.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND story_id = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = dao.database.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : (List<String>) storyIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Bind indices start at 1, so the story id comes after the list: with three ids it is bound at
    // index 4.
    _argIndex = 1 + _inputSize;
    if (storyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, storyId);
    }
    dao.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
    }
  }
}
