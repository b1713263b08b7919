package com.dormetro.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dormetro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The local cache. One instance serves the whole app; the tables come from res/raw/schema.sql
 * the first time createDataBase runs.
 */
public class DBAdapter extends SQLiteOpenHelper {
	private static final String DB_NAME = "dormetro.db";
	private static DBAdapter mDBConnection;
	private final Context myContext;

	private DBAdapter(Context context) {
		// Version 1. Raising it calls onUpgrade, which leaves the tables as they are.
		super(context, DB_NAME, null, 1);
		myContext = context;
	}

	/** The one instance for the running application (a new application gets a new one). */
	public static synchronized DBAdapter getDBAdapterInstance(Context context) {
		if (mDBConnection == null || mDBConnection.myContext != context.getApplicationContext()) {
			mDBConnection = new DBAdapter(context.getApplicationContext());
		}
		return mDBConnection;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// the tables are made by createDataBase
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Makes the tables of schema.sql when the database has none yet. */
	public synchronized void createDataBase() throws IOException {
		SQLiteDatabase db = getWritableDatabase();
		// The UserList table marks the schema as made. schema.sql must create it, or every call
		// runs the whole file again.
		if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type='table' and name='UserList'") > 0) {
			return;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(myContext
				.getResources().openRawResource(R.raw.schema)));
		StringBuilder schema = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			schema.append(line).append("\n");
		}
		reader.close();
		// Statements are split on every ";", so none may hold a ";" inside a string literal or a
		// trigger body.
		for (String statement : schema.toString().split(";")) {
			// The text after the last ";" is usually blank and is skipped.
			if (statement.trim().length() > 0) {
				db.execSQL(statement);
			}
		}
	}

	public void openDataBase() {
		getWritableDatabase();
	}

	public synchronized long insertRecordsInDB(String tableName, String nullColumnHack,
			ContentValues initialValues) {
		return getWritableDatabase().insert(tableName, nullColumnHack, initialValues);
	}

	public synchronized int updateRecordsInDB(String tableName, ContentValues initialValues,
			String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(tableName, initialValues, whereClause, whereArgs);
	}

	public synchronized int deleteRecordInDB(String tableName, String whereClause,
			String[] whereArgs) {
		return getWritableDatabase().delete(tableName, whereClause, whereArgs);
	}

	/**
	 * Runs any statement (select, update, delete) and returns one string a row, each column's
	 * text followed by "Splitter"; SQL NULL reads as "null". Null when the statement fails.
	 */
	public static ArrayList<String> executeQuery(String sql, Context context) {
		DBAdapter dbAdapter = getDBAdapterInstance(context);
		try {
			// Each query first makes sure the tables exist. A failed schema read is only logged,
			// and the query still runs.
			dbAdapter.createDataBase();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		ArrayList<String> rows = new ArrayList<String>();
		// holding the adapter keeps another thread's close() from ending the query midway
		synchronized (dbAdapter) {
			try {
				// No bind arguments are passed, so sql must already contain its values.
				Cursor cursor = dbAdapter.getWritableDatabase().rawQuery(sql, null);
				while (cursor.moveToNext()) {
					StringBuilder row = new StringBuilder();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						// Two columns holding 12 and NULL give "12SplitternullSplitter"; every
						// column, the last one too, ends with the separator.
						row.append(cursor.getString(i)).append("Splitter");
					}
					rows.add(row.toString());
				}
				cursor.close();
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
		}
		return rows;
	}
}
