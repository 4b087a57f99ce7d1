package ixvelio.app.remove.repository.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ixvelio.app.remove.network.model.EnhanceVideoTask;

/**
 * The app's Room database ("ixvelio-database", built in app.di): the video enhancement tasks.
 */
@Database(entities = {EnhanceVideoTask.class}, version = 1, exportSchema = false)
public abstract class IxveLioDatabase extends RoomDatabase {
    public abstract RemoteTaskDao remoteTaskDao();
}
