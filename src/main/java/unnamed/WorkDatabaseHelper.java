/*
 * Opens an SQLite database at schema version 1. When the file is first created, it makes a msg
 * table keyed by a text workId with an integer expireTime.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建msg表
 */
public class WorkDatabaseHelper extends SQLiteOpenHelper {


    public WorkDatabaseHelper(Context context) {
        super(context , "" , null , 1);
    }

    /**
     * SQLiteOpenHelper runs this only on first creation.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建msg表
        db.execSQL("CREATE TABLE msg (workId TEXT PRIMARY KEY,expireTime INTEGER )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db , int oldVersion , int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db , int oldVersion , int newVersion) {
    }

}
