/*
 * Keeps districts in a SQLite file named district.db in the app's database folder, in one table
 * holding id, name and parent columns, and reads its rows into VoteStat objects. getDistricts
 * returns the rows under a parent id, and getDistrict looks up one row by id. Each call opens its
 * own helper and closes it before returning.
 */
package com.lorrarix.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.VoteStat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DistrictDatabase extends SQLiteOpenHelper {
	public DistrictDatabase(Context c) {
		// The path comes from YLYApplication's databaseDir, which is set in its onCreate. Before
		// that, string concatenation would turn the null prefix into the text "null".
		super(c, YLYApplication.getDatabaseDir() + File.separator
				+ "district.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {

		// Only the schema is created; this class inserts no rows.
		String str = "CREATE TABLE district(id INTEGER primary key , name varchar(255),parent INTEGER ) ";
		db.execSQL(str);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static List<VoteStat> getDistricts(Context context, int parent) {
		DistrictDatabase dbhel = new DistrictDatabase(context);
		SQLiteDatabase db = dbhel.getWritableDatabase();
		// The parent is bound as a string argument; for example, parent 11 matches rows whose
		// parent is 11. When no row matches, the result is an empty list.
		Cursor cursor = db.query("district", null, "parent=?",
				(new String[] { (new StringBuilder()).append(parent).toString() }),
				null, null,
				null);
		List<VoteStat> districts = new ArrayList<VoteStat>();
		while (cursor.moveToNext()) {
			VoteStat item = new VoteStat();
			item.setId(cursor.getInt(cursor
					.getColumnIndexOrThrow("id")));
			item.setParent(cursor.getInt(cursor
					.getColumnIndexOrThrow("parent")));
			item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
			districts.add(item);
		}
		dbhel.close();
		return districts;
	}

	public static VoteStat getDistrict(Context context, int id) {
		DistrictDatabase dbhel = new DistrictDatabase(context);
		SQLiteDatabase db = dbhel.getWritableDatabase();
		Cursor cursor = db.query("district", null, "id=?",
				(new String[] { (new StringBuilder()).append(id).toString() }),
				null, null,
				null);
		// When no row matches, a VoteStat with default values is returned instead of null. Because
		// id is the primary key, the loop sees at most one row.
		VoteStat item = new VoteStat();
		while (cursor.moveToNext()) {
			item.setId(cursor.getInt(cursor
					.getColumnIndexOrThrow("id")));
			item.setParent(cursor.getInt(cursor
					.getColumnIndexOrThrow("parent")));
			item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		}
		dbhel.close();
		return item;
	}
}
