/*
 * Reads and writes small values in separate private SharedPreferences files: the login flag, login
 * details, version code, database version and a table name. One lazily created instance is shared,
 * but it keeps no fields, so each call opens the named file from the given Context. Each save uses
 * commit().
 */
package com.dormetro.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveSharedPrefrences {
	private static SaveSharedPrefrences _instance;
	
	private SaveSharedPrefrences(){		
	}
	
	/**
	 * Synchronized so that two threads calling at once cannot both see null and create separate
	 * instances.
	 */
	public static synchronized SaveSharedPrefrences getInstance()
	{
		if(_instance == null)
		{
			_instance = new SaveSharedPrefrences();
		}
		
		return _instance;
	}

	/**
	 * Reads the boolean "login" key from its own "login" file and falls back to false when the key
	 * is absent. No method in this class writes that file.
	 */
	public Boolean getLogin(Context context){	
		SharedPreferences prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		return prefs.getBoolean("login", false);
	}
	
	/**
	 * Uses the same file and key as getLoginDetails(context, "name"), so it returns "" until
	 * saveLoginDetailsPrefrences has run.
	 */
	public String getStudentName(Context context){	
		SharedPreferences prefs = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
		return prefs.getString("name", "");
	}
	
	public String getVersionCode(Context context){	
		SharedPreferences prefs = context.getSharedPreferences("VersionCode", Context.MODE_PRIVATE);
		return prefs.getString("VersionCode", "");
	}
	
	public void saveVersionCode(Context context,String version){
		SharedPreferences prefs = context.getSharedPreferences("VersionCode", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("VersionCode",version);
		editor.commit();
	}
	
	public void saveVersion(Context context,String version){
		SharedPreferences prefs = context.getSharedPreferences("DatabaseVersion", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("version",version);
		editor.commit();
	}
		
	public String getTodaysData(Context context){	
		SharedPreferences prefs = context.getSharedPreferences("TodaysData", Context.MODE_PRIVATE);
		return prefs.getString("tableName", "");
	}
	
	public void saveTodaysData(Context context,String tableName){
		SharedPreferences prefs = context.getSharedPreferences("TodaysData", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("tableName",tableName);
		editor.commit();
	}
	
	public String getVersionName(Context context){	
		SharedPreferences prefs = context.getSharedPreferences("DatabaseVersion", Context.MODE_PRIVATE);
		return prefs.getString("version", "");
	}
		
	/**
	 * Writes admissionNo, class, rollNo, name and isLogin set to "Yes" in one commit. The Password
	 * argument is not stored, and any earlier "Password" entry is removed.
	 */
	public void saveLoginDetailsPrefrences(Context context,String admissionNo,String Password,String sClass,String rollNo,String name)
	{
		SharedPreferences prefs = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("admissionNo",admissionNo);
		// the password is kept only in the student's UserList row, not in plain preferences
		editor.remove("Password");
		editor.putString("class",sClass);
		editor.putString("rollNo",rollNo);
		editor.putString("isLogin","Yes");
		editor.putString("name",name);
		editor.commit();
	}
	
	/**
	 * The keys written in this class are admissionNo, class, rollNo, isLogin and name. Any other
	 * key, or a read made before the login details are saved, returns "".
	 */
	public String getLoginDetails(Context context,String key)
	{
		SharedPreferences prefs = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}
	
	
}
