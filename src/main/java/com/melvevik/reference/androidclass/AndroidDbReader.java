/*
 * Serves read and bookmark queries over a bundled SQLite class reference that is copied from the
 * app assets into filesDir/databases under a versioned file name. The private constructor, reached
 * through getInstance, runs the setup in order: checkDataBase, then on a first run createDataBase,
 * then openDataBase. createDataBase gathers bookmarks from older versioned files, deletes them and
 * copies the asset. openDataBase opens the copy read-write and reapplies the gathered bookmarks.
 * Every query goes through the shared myDataBase handle, and most list and count queries append
 * the API range held in mMinApi and mMaxApi.
 */
package com.melvevik.reference.androidclass;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AndroidDbReader extends SQLiteOpenHelper {
	private static String DB_NAME = "AndroidClassInfo";
	/**
	 * Appended to DB_NAME to form both the asset name and the on-disk file name, e.g.
	 * AndroidClassInfo34.sqlite; a new value makes checkDataBase miss and forces a fresh copy.
	 */
	private static String DB_VERSION = "34.sqlite";
	
	private static AndroidDbReader mSingleInstance = null;
	static private String TABLE_NAME_ANDROID_CLASS_INFO = "AndroidClassInfo";

	private static final String FIELD_SNO = "sno";
	private static final String FIELD_CLASS_NAME = "name";
	private static final String FIELD_PACKAGE_NAME = "package";
	
	/**
	 * Bookmarks read from an older database file by copyOldData, held until copyOldBookMarks
	 * reapplies them to the new copy.
	 */
	private List<AndroidClassInfo> mPrevBookMarkList;

	/**
	 * Default searchable API range; setApiLevel replaces both bounds for later queries.
	 */
	private int mMaxApi = 34;
	private int mMinApi = 0;

	/**
	 * Handle to the copied reference file; copyOldData also borrows it briefly for each old file
	 * and resets it to null.
	 */
	private SQLiteDatabase myDataBase; 
	private static final HashMap<String, String> mColumnMap = buildColumnMap();

	private final Context myContext;

	private AndroidDbReader(Context context) throws IOException {

		// The helper's own database is named DB_NAME at version 1 and is separate from the
		// versioned file that myDataBase opens.
		super(context, DB_NAME, null, 1);
		this.myContext = context;

		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are going to be able to overwrite that
			// database with our database.
			this.createDataBase();

		}
		this.openDataBase();
	}

	/**
	 * Synchronized so concurrent first calls build one instance, and given the application context
	 * so the singleton holds no activity. If construction throws IOException, the trace is
	 * printed, null is returned and the next call tries again.
	 */
	public static synchronized AndroidDbReader getInstance(Context context) {

		if (mSingleInstance == null) {
			try {
				mSingleInstance = new AndroidDbReader(
						context.getApplicationContext());
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return mSingleInstance;
	}

	/**
	 * Maps each search-suggestion column name from SearchManager to the SQL expression that yields
	 * it, for example sno aliased as the intent data id and package aliased as the second text
	 * line.
	 */
	private static HashMap<String, String> buildColumnMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("_ID", FIELD_SNO + " as _id");
		map.put(SearchManager.SUGGEST_COLUMN_TEXT_1, FIELD_CLASS_NAME + " as "
				+ SearchManager.SUGGEST_COLUMN_TEXT_1);
		map.put(SearchManager.SUGGEST_COLUMN_TEXT_2, FIELD_PACKAGE_NAME
				+ " as " + SearchManager.SUGGEST_COLUMN_TEXT_2);
		map.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, FIELD_SNO + " as "
				+ SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
		return map;
	}

	/**
	 * Schema and rows come from the copied asset, so the helper has nothing to create or migrate.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// Runs on every open through this helper, keeping it in rollback-journal mode rather than
		// write-ahead logging.
		db.disableWriteAheadLogging();
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		// By calling this method and empty database will be created into the
		// default system path
		// of your application so we are going to be able to overwrite that
		// database with our database.
		this.getReadableDatabase();
		// When called from the constructor, myDataBase is still null here, so only the helper part
		// of close does work.
		this.close();
		try {
			// Must run before the copy: the old versioned files are read for bookmarks and deleted
			// while the new file does not exist yet, so it is not among them.
			copyOldData();
			ContextWrapper cw = new ContextWrapper(myContext);
			String mydbPath = cw.getFilesDir().getAbsolutePath()
					+ "/databases/";
			// Opens and closes a database at the target path through MySQLiteOpenHelper before the
			// asset bytes are written there.
			getDatabasePath(mydbPath + DB_NAME + DB_VERSION);
			copyDataBase(mydbPath + DB_NAME + DB_VERSION);

		} catch (IOException e) {

			// An IOException here surfaces as an unchecked RuntimeException rather than through
			// the declared IOException.
			throw new RuntimeException(e);

		}
	}

	/**
	 * Open the database, so we can query it
	 * 
	 * @throws SQLException
	 */
	public void openDataBase() throws SQLException {
		// Open the database
		ContextWrapper cw = new ContextWrapper(myContext);
		try {
			// Opens the same path that checkDataBase tested and createDataBase filled.
			myDataBase = SQLiteDatabase.openDatabase(cw.getFilesDir()
					.getAbsolutePath()
					+ "/databases/" + DB_NAME + DB_VERSION,
					null,
					SQLiteDatabase.OPEN_READWRITE);
			
			// Listing the tables probes that the opened file is readable; any failure in the open
			// or the probe is swallowed and can leave myDataBase null, which copyOldBookMarks
			// checks for.
			Cursor cursor = myDataBase
					.rawQuery("SELECT name FROM sqlite_master WHERE type = \"table\"",
							null);
			cursor.getColumnName(0);
			cursor.close();
		} catch (Exception e) {
		}
		// Readback Bookmarks
		copyOldBookMarks();

	}

	// Restore the bookmarks read from the previous database.
	private void copyOldBookMarks() {
		if (mPrevBookMarkList != null && myDataBase != null) {
			// toggleBookMark flips the current flag, so a bookmark is set only when the matching
			// row in the new copy starts unbookmarked; old rows whose checksum link no longer
			// exists are skipped.
			for (AndroidClassInfo info : mPrevBookMarkList) {
				AndroidClassInfo classInfo = getClassInfoWithUrl(info
						.getmCheckSumLink());
				if (classInfo != null) {
					toggleBookMark(info.getmCheckSumLink());
				}
			}
			// Restored once: a later openDataBase must not toggle them back.
			mPrevBookMarkList = null;
		}
	}

	private void copyOldData() {
		ContextWrapper cw = new ContextWrapper(myContext);
		File olddb = new File(cw.getFilesDir().getAbsolutePath()
				+ "/databases/");
		// Matches every earlier copy, e.g. AndroidClassInfo33.sqlite; the helper's own database,
		// named DB_NAME alone, lacks the .sqlite ending and is left in place.
		File oldFiles[] = olddb.listFiles(new FilenameFilter() {
			public boolean accept(File f, String name) {
				return (name.startsWith(DB_NAME) && name.endsWith(".sqlite"));
			}
		});

		try {
			// If the directory is missing, listFiles returns null and the length access throws,
			// which the catch below absorbs. When several files match, mPrevBookMarkList ends with
			// the bookmarks of the last one listed.
			for (int i = 0; i < oldFiles.length; i++) {
				myDataBase = SQLiteDatabase.openDatabase(oldFiles[i]
						.getAbsolutePath(), null,
						SQLiteDatabase.OPEN_READONLY);
				if (myDataBase != null) {
					mPrevBookMarkList = getClassListWithBookmark();
					myDataBase.close();
					myDataBase = null;
				}
			}
			// Delete the old copies
			for (File oldFile : oldFiles) {
				oldFile.delete();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		try {
			ContextWrapper cw = new ContextWrapper(myContext);
			String mydbPath = cw.getFilesDir().getAbsolutePath()
					+ "/databases/";
			// Only the file's existence is checked, not its content.
			File dbFile = new File(mydbPath + DB_NAME + DB_VERSION);
			return dbFile.exists();
		} catch (SQLiteException e) {

			// database doesn't exist yet.
			return false;
		}
	}

	public String getDatabasePath(String name) {
		SQLiteDatabase db = new MySQLiteOpenHelper(myContext, name)
				.getReadableDatabase();
		String path = db.getPath();
		db.close();
		return path;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase(String path) throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME + DB_VERSION);

		// Open the empty db as the output stream
		FileOutputStream myOutput = new FileOutputStream(path);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Yields a clause starting with AND so callers can append it after an existing WHERE
	 * condition. With setApiLevel(21, 28) it is " AND classapi >= 21 AND classapi <= 28 "; a
	 * negative minimum yields an empty string and no API limit.
	 */
	private String getApiFilter() {
		String apiFilter = "";
		if (mMinApi >= 0)
			apiFilter = " AND classapi >= " + mMinApi + " AND classapi <= "
					+ mMaxApi + " ";
		return apiFilter;
	}

	/**
	 * Returns the first row whose class name equals name exactly, or null when none matches; no
	 * API filter applies.
	 */
	public AndroidClassInfo getClassInfoWithName(String name) {
		AndroidClassInfo info = null;
		Cursor cursor = myDataBase.rawQuery("SELECT * FROM "
				+ TABLE_NAME_ANDROID_CLASS_INFO + " WHERE "
				+ AndroidClassInfo.COLUMN_CLASSNAME_ID + " = ?",
				new String[] { String.valueOf(name) });
		if (cursor != null && cursor.getCount() >= 1) {
			cursor.moveToFirst();
			info = new AndroidClassInfo(cursor);
		}
		cursor.close();
		return info;
	}

	/**
	 * Looks up by the checksum link column, the key that bookmarks are toggled and restored by;
	 * returns null when absent.
	 */
	public AndroidClassInfo getClassInfoWithUrl(String name) {
		AndroidClassInfo info = null;
		Cursor cursor = myDataBase.rawQuery("SELECT * FROM "
				+ TABLE_NAME_ANDROID_CLASS_INFO + " WHERE "
				+ AndroidClassInfo.COLUMN_CHKSUMLINK_ID + " = ?",
				new String[] { String.valueOf(name) });
		if (cursor != null && cursor.getCount() >= 1) {
			cursor.moveToFirst();
			info = new AndroidClassInfo(cursor);
		}
		cursor.close();
		return info;
	}

	/**
	 * Returns null for an unknown sno.
	 */
	public AndroidClassInfo getClassInfo(int sno) {
		AndroidClassInfo info = null;
		Cursor cursor = myDataBase.rawQuery("SELECT * FROM "
				+ TABLE_NAME_ANDROID_CLASS_INFO + " WHERE "
				+ AndroidClassInfo.COLUMN_SNO_ID + " = " + sno, null);
		if (cursor != null && cursor.getCount() >= 1) {
			cursor.moveToFirst();
			info = new AndroidClassInfo(cursor);

		}
		cursor.close();
		return info;
	}

	/**
	 * Matches s anywhere in the class name within the API range, sorted case-insensitively; an
	 * empty s matches every row, and % or _ inside s act as LIKE wildcards.
	 */
	public List<AndroidClassInfo> getClassListWithString(String s) {
		Cursor cursor = myDataBase.rawQuery("SELECT * FROM "
				+ TABLE_NAME_ANDROID_CLASS_INFO + " WHERE "
				+ AndroidClassInfo.COLUMN_CLASSNAME_ID + " LIKE ?"
				+ getApiFilter() + " order by "
				+ AndroidClassInfo.COLUMN_CLASSNAME_ID + " COLLATE NOCASE",
				new String[] { "%" + s + "%" });
		List<AndroidClassInfo> list = new ArrayList<AndroidClassInfo>();
		if (cursor.moveToFirst()) {
			do {
				AndroidClassInfo classInfo = new AndroidClassInfo(cursor);
				list.add(classInfo);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Prefix match on one letter; SQLite's LIKE ignores ASCII case, so 'a' and 'A' return the same
	 * rows.
	 */
	public List<AndroidClassInfo> getClassListWithLetter(char letter) {
		Cursor cursor = myDataBase.rawQuery("SELECT * FROM "
				+ TABLE_NAME_ANDROID_CLASS_INFO + " WHERE "
				+ AndroidClassInfo.COLUMN_CLASSNAME_ID + " LIKE '" + letter
				+ "%'" + getApiFilter() + " order by "
				+ AndroidClassInfo.COLUMN_CLASSNAME_ID + " COLLATE NOCASE",
				null);
		List<AndroidClassInfo> list = new ArrayList<AndroidClassInfo>();
		if (cursor.moveToFirst()) {
			do {
				AndroidClassInfo classInfo = new AndroidClassInfo(cursor);
				list.add(classInfo);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Groups in-range classes by package and gives each package its class count, e.g. a package
	 * with 12 classes inside the range gets PackageCount 12. The range is applied here even when
	 * mMinApi is negative, and packageapi comes from one row of each group.
	 */
	public List<PackageInfo> getPackageList() {
		Cursor cursor = myDataBase
				.rawQuery(
						"SELECT DISTINCT package, packageapi, COUNT(package) as PackageCount FROM AndroidClassInfo WHERE classapi >= "
								+ mMinApi
								+ " AND classapi <= "
								+ mMaxApi
								+ " group by package order by "
								+ AndroidClassInfo.COLUMN_PACKAGE_ID
								+ " COLLATE NOCASE", null);
		List<PackageInfo> list = new ArrayList<PackageInfo>();
		if (cursor.moveToFirst()) {
			do {

				PackageInfo aPackageInfo = new PackageInfo();
				aPackageInfo.setPackageName(cursor.getString(cursor
						.getColumnIndex(AndroidClassInfo.COLUMN_PACKAGE_ID)));
				aPackageInfo.setClassCount(cursor.getInt(cursor
						.getColumnIndex("PackageCount")));
				aPackageInfo.setPackageApi(cursor.getInt(cursor
						.getColumnIndex(AndroidClassInfo.COLUMN_PACKAGEAPI_ID)));
				list.add(aPackageInfo);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Counts by running the full filtered query and reading the cursor's row count.
	 */
	public int getClassCountInPackages(String pkgName) {

		Cursor cursor = myDataBase.rawQuery("SELECT * FROM AndroidClassInfo"
				+ " WHERE " + "package = ?"
				+ getApiFilter() + " order by "
				+ AndroidClassInfo.COLUMN_CLASSNAME_ID + " COLLATE NOCASE",
				new String[] { String.valueOf(pkgName) });
		cursor.moveToFirst();
		int nCount = cursor.getCount();
		cursor.close();
		return nCount;
	}

	// Get class count with a alphabetic starting letter
	public int getClassCountWithName(char c) {
		int _count = 0;
		// Any query error yields 0 instead of an exception.
		try {
			Cursor cursor = myDataBase.rawQuery("SELECT COUNT(*)  as classCount"
					+ " FROM " + TABLE_NAME_ANDROID_CLASS_INFO + " WHERE "
					+ AndroidClassInfo.COLUMN_CLASSNAME_ID + " LIKE '" + c
					+ "%'" + getApiFilter(), null);

			if (cursor.moveToFirst()) {
				_count = cursor.getInt(cursor.getColumnIndex("classCount"));
			}
			cursor.close();
		} catch (Exception e) {
		}
		return _count;
	}

	// Get class count that are set to book Marked
	public int getClassCountWithBookMarked() {
		// Counts bookmarks over the whole table, with no API filter.
		int _count = 0;
		Cursor cursor = myDataBase.rawQuery(
				"SELECT COUNT(*) as bookMarkCount FROM "
						+ TABLE_NAME_ANDROID_CLASS_INFO + " WHERE "
						+ AndroidClassInfo.COLUMN_BOOKMARK_ID + "= 1", null);

		if (cursor.moveToFirst()) {
			_count = cursor.getInt(cursor.getColumnIndex("bookMarkCount"));
		}
		cursor.close();
		return _count;
	}

	public List<AndroidClassInfo> getClassListWithPackage(String pkg) {
		Cursor cursor = myDataBase.rawQuery("SELECT * FROM AndroidClassInfo"
				+ " WHERE " + "package = ?" + getApiFilter()
				+ " order by " + AndroidClassInfo.COLUMN_CLASSNAME_ID
				+ " COLLATE NOCASE", new String[] { String.valueOf(pkg) });
		List<AndroidClassInfo> list = new ArrayList<AndroidClassInfo>();
		if (cursor.moveToFirst()) {
			do {
				AndroidClassInfo classInfo = new AndroidClassInfo(cursor);
				list.add(classInfo);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return list;
	}

	// get Book Marked Items list
	public List<AndroidClassInfo> getClassListWithBookmark() {
		// Not API-filtered, so copyOldData gathers every bookmark from an old file.
		Cursor cursor = myDataBase.rawQuery("SELECT * FROM AndroidClassInfo"
				+ " WHERE bookmark = 1 order by "
				+ AndroidClassInfo.COLUMN_CLASSNAME_ID + " COLLATE NOCASE",
				null);
		List<AndroidClassInfo> list = new ArrayList<AndroidClassInfo>();
		if (cursor.moveToFirst()) {
			do {
				AndroidClassInfo classInfo = new AndroidClassInfo(cursor);
				list.add(classInfo);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return list;
	}

	/**
	 * Returns true when the row becomes bookmarked, and false when it is cleared or the link is
	 * not found. Example: a stored 0 writes 1 and returns true; any nonzero value writes 0 and
	 * returns false.
	 */
	public boolean toggleBookMark(String url) {
		AndroidClassInfo classInfo = getClassInfoWithUrl(url);
		if (classInfo != null) {
			int bookMarkChange = 0; // Make it as bookmark

			if (classInfo.mBookMark == 0)
				bookMarkChange = 1;

			ContentValues cv = new ContentValues();
			cv.put(AndroidClassInfo.COLUMN_BOOKMARK_ID, bookMarkChange);

			myDataBase.update(TABLE_NAME_ANDROID_CLASS_INFO, cv,
					AndroidClassInfo.COLUMN_CHKSUMLINK_ID + " = ?",
					new String[] { String.valueOf(classInfo
							.getmCheckSumLink()) });
			return classInfo.mBookMark == 0;
		}
		return false;
	}

	public boolean toggleBookMark(int sno) {

		// Precondition: sno must exist, since getClassInfo returns null otherwise and the
		// dereference below throws.
		AndroidClassInfo classInfo = getClassInfo(sno);
		int bookMarkChange = 0; // Make it as bookmark

		if (classInfo.mBookMark == 0)
			bookMarkChange = 1;

		ContentValues cv = new ContentValues();
		cv.put(AndroidClassInfo.COLUMN_BOOKMARK_ID, bookMarkChange);

		myDataBase.update(TABLE_NAME_ANDROID_CLASS_INFO, cv,
				AndroidClassInfo.COLUMN_SNO_ID + " = ?",
				new String[] { String.valueOf(sno) });
		return classInfo.mBookMark == 0;
	}

	/**
	 * Returns one string per row of the whole table, with no API filter or ordering.
	 */
	public List<String> getReferenceFileList() {
		Cursor cursor = myDataBase.rawQuery(
				"SELECT checksumfile from  AndroidClassInfo", null);
		List<String> list = new ArrayList<String>();
		if (cursor.moveToFirst()) {
			do {
				String fileName = cursor.getString(cursor
						.getColumnIndex(AndroidClassInfo.COLUMN_CHKSUMLINK_ID));
				list.add(fileName);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	@Override
	public synchronized void close() {

		// Closes the reference handle first, then the helper's own database.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	/**
	 * Takes effect on the next query; a negative min turns off getApiFilter but not the range in
	 * getPackageList.
	 */
	public void setApiLevel(int min, int max) {
		mMinApi = min;
		mMaxApi = max;
	}

	// Clear all bookmarks
	public void ClearBookMarks() {
		// Resets every row, including rows outside the current API range.
		String sql = "UPDATE " + TABLE_NAME_ANDROID_CLASS_INFO + " SET "
				+ AndroidClassInfo.COLUMN_BOOKMARK_ID + " = 0";
		myDataBase.execSQL(sql);
	}

}
