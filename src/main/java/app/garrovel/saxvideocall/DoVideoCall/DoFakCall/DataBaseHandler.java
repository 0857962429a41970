/*
 * Stores fake-call contacts in one SQLite table with an id, name, number, image column and video
 * path, and offers insert, load-all, update-by-id, count and delete-by-number-and-name. The
 * activities create one helper each in onCreate and close it in onDestroy. loadAll reads columns
 * by position, so it depends on the column order that onCreate defines. Raising VERSION makes
 * onUpgrade drop the table and rebuild it empty.
 */
package app.garrovel.saxvideocall.DoVideoCall.DoFakCall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.garrovel.saxvideocall.DoVideoCall.OtherData.RowItems;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHandler extends SQLiteOpenHelper {

    public static final String KEY_NAME = "_name";
    /**
     * These two are intent extra keys used by the activities, not column names; the columns use
     * the underscore-prefixed KEY_ constants.
     */
    public static String name = "name";
    public static final String KEY_ID = "_id";
    public static final String KEY_NUMBER = "_number";
    public static final String KEY_VIDEO_PATH = "_video";
    public static String number = "number";
    public static final String KEY_IMAGE = "_image";
    private static final String DBTABLE = "dbtable";
    private static String DBNAME = "FakeCallDB";
    /**
     * Raising this runs onUpgrade on existing installs, which deletes all stored contacts.
     */
    private static int VERSION = 1;
    private SQLiteDatabase database;
    static Context appContext;

    public DataBaseHandler(Context appContext) {

        super(appContext, DBNAME, null, VERSION);
        // Opens the database at construction. Each method fetches its handle through
        // getWritableDatabase, which reopens it after insertData has closed it.
        database = this.getWritableDatabase();

    }

    public void deleteEntry(String number, String name) {
        // Bound arguments keep name and number out of the SQL text; every row matching both is
        // deleted, and none if either differs.
        String myQuery = "DELETE FROM dbtable WHERE _number= ? AND _name= ?";
        this.getWritableDatabase().execSQL(myQuery, new Object[]{number, name});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The column order id, name, number, image, video is what loadAll reads by indexes 1 to 4.
        String CONTACTTABLE = "CREATE TABLE " + DBTABLE + "(" +
                KEY_ID + " INTEGER PRIMARY KEY," +
                KEY_NAME + " TEXT," +
                KEY_NUMBER + " TEXT," +
                KEY_IMAGE + " BLOB," +
                KEY_VIDEO_PATH + " TEXT" + ")";

        db.execSQL(CONTACTTABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops all rows before rebuilding, so an upgrade keeps no data.
        db.execSQL("DROP TABLE IF EXISTS " + DBTABLE);
        onCreate(db);

    }

    public boolean updateByPrimaryKey(int id, String name, String number, byte[] image, String videoPath) {

        ContentValues cv = new ContentValues();
        cv.put(KEY_NAME, name);
        cv.put(KEY_NUMBER, number);
        cv.put(KEY_IMAGE, image);
        cv.put(KEY_VIDEO_PATH, videoPath);

        // The id is appended to the where clause as a number, and the update's count is ignored,
        // so this returns true even when no row has that id.
        this.getWritableDatabase().update("dbtable", cv, KEY_ID + "=" + id, null);
        return true;
    }

    public int getContactsCount() {
        // Counts by running a full SELECT and reading the cursor's row count.
        String countQuery = "SELECT  * FROM dbtable";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    public void insertData(RowItems item) {

        SQLiteDatabase datab = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_NAME, item.getName());
        cv.put(KEY_NUMBER, item.getNumber());
        // The item's path string goes into the _image column, which loadAll reads back as a string
        // at index 3.
        cv.put(KEY_IMAGE, item.getPath());
        cv.put(KEY_VIDEO_PATH, item.getVideoPath());
        datab.insert(DBTABLE, null, cv);
        // Closes the helper's cached database, the same object the constructor stored; later calls
        // reopen it through getWritableDatabase.
        datab.close();
    }

    public List<RowItems> loadAll() {

        // return contact list
        List<RowItems> contactItemList = new ArrayList<RowItems>();

        String selectQuery = "SELECT  * FROM dbtable";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // An empty table skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                // Placeholder values are overwritten by the setters; the row's _id is not copied
                // into the item.
                RowItems contactItem = new RowItems("", "", "", "");
                contactItem.setName(cursor.getString(1));
                contactItem.setNumber(cursor.getString(2));
                contactItem.setPath(cursor.getString(3));
                contactItem.setVideoPath(cursor.getString(4));
                contactItemList.add(contactItem);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return contactItemList;
    }

}
