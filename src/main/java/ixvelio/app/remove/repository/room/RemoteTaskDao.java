/*
 * Declares the Room queries over the enhancement task table: save, read all once or as a flow, and
 * read or delete one by taskId.
 */
package ixvelio.app.remove.repository.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import ixvelio.app.remove.network.model.EnhanceVideoTask;
import kotlinx.coroutines.flow.Flow;

/**
 * The video enhancement tasks: a task saved again under the same id replaces the stored one.
 */
@Dao
public interface RemoteTaskDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVideoTask(EnhanceVideoTask task);

    @Query("SELECT * FROM " + EnhanceVideoTask.TABLE_NAME)
    List<EnhanceVideoTask> getAllTasks();

    /**
     * The flow emits the whole table again after each change to it.
     */
    @Query("SELECT * FROM " + EnhanceVideoTask.TABLE_NAME)
    Flow<List<EnhanceVideoTask>> observeTasks();

    @Query("SELECT * FROM " + EnhanceVideoTask.TABLE_NAME + " WHERE taskId = :taskId")
    EnhanceVideoTask getTask(String taskId);

    /**
     * Returns the number of rows deleted, 0 when no task has that id.
     */
    @Query("DELETE FROM " + EnhanceVideoTask.TABLE_NAME + " WHERE taskId = :taskId")
    int deleteTask(String taskId);
}
