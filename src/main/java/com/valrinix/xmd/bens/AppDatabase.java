package com.valrinix.xmd.bens;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.valrinix.xmd.bens.dao.MailListBeanDao;
import com.valrinix.xmd.bens.enteny.MailListBean;

/**
 * The local database: the friends list (mailLis) used to show chat names and avatars. Every call
 * runs on the main thread, so main-thread queries are allowed.
 */
@Database(entities = {MailListBean.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Changing the file name opens a new, empty database.
    private static final String DB_NAME = "xmd_database";

    // Volatile, so the double-checked locking below never hands out a half-built instance.
    private static volatile AppDatabase instance;

    public abstract MailListBeanDao mailListBeanDao();

    public static AppDatabase getInstance(Context context) {
        // Lock-free check first. The second check inside the lock stops two threads from both
        // building an instance.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context, because the instance outlives any activity that
                    // asks for it.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
