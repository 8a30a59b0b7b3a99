/*
 * Stores per-user settings in one private SharedPreferences file and exposes typed get and set
 * helpers plus the shared key names. Each setter opens an editor, writes one value and commits
 * synchronously, returning whether the write reached storage. Each getter returns the given
 * default when the key is absent. Login state is taken from whether a string id is stored.
 */
package com.raldarix.suave.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class User {
	public static final String ID = "id";
	public static final String AUTHOR_ID = "auId";
	public static final String CATEGORY_ID = "catId";

	public static final String AUTHOR = "author";
	public static final String CATEGORY = "category";

	public static final String DISTANCE = "distance";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";

	public static final String NAME = "name";
	public static final String EMAIL = "email";
	public static final String PASSWORD = "user_password";

	public static final String EMAIL_NOTIFICATION = "email_notification";
	public static final String PUSH_NOTIFICATION = "push_notification";
	public static final String IMAGE_PATH = "image_path";
	public static final String FOR_LOGIN = "forLogin";
	public static final String LOG_IN_TYPE = "log_in_type";
	public static final int LOG_IN_TYPE_FACEBOOK_DEFAULT = 0;
	public static final int LOG_IN_TYPE_GPLUS_DEFAULT = 1;

	public static final String IS_USER_LOGIN = "is_user_its_time_login";
	public static final boolean IS_USER_LOGIN_DEFAULT = false;

	public static final String DIALOG_DISPLAY_COUNT_KEY = "dialogDisplayCountKey";
	/**
	 * A plain static flag held only in memory. Unlike the keys above, it is never written to the
	 * preferences file, so it resets when the process restarts.
	 */
	public static boolean isLogin;
	public static final String IS_FROM_CATEGORY_ACTIVITY = "isFromCategoryListActivity";
	public static final String IS_FROM_AUTHOR_ACTIVITY = "isFromAuthorActivity";
	public static final String IS_FROM_FEEDS = "fromFeeds";
	public static final String PAGE_CURRENT_POSITION = "pageCurPosition";
	public static final String FROM_LOG_IN_OUT = "loginLogOut";
	public static final String AUTHER_CATEGORY_POSITION = "authorCatPosition";
	private static final String USER_PREFS = "user_preferences";

	/**
	 * Removes every key in the file at once, including ID, so isLoggedIn reports false afterwards
	 * if the commit succeeds.
	 */
	public static boolean clear(Context c) {
		SharedPreferences.Editor prefs = c.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE)
				.edit();
		prefs.clear();
		return prefs.commit();

	}

	/**
	 * commit() writes on the calling thread and blocks until it is done. A null val removes the
	 * key, because SharedPreferences treats putString with null as a removal.
	 */
	public static boolean setString(String key, String val, Context c) {
		SharedPreferences.Editor prefs = c.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE)
				.edit();
		prefs.putString(key, val);
		return prefs.commit();
	}

	public static String getString(String key, String def, Context c) {
		return c.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE)
				.getString(key, def);

	}

	public static boolean setBooleean(String key, boolean val, Context c) {
		SharedPreferences.Editor prefs = c.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE)
				.edit();
		prefs.putBoolean(key, val);
		return prefs.commit();
	}

	public static boolean getBooleean(String key, boolean def, Context c) {
		return c.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE)
				.getBoolean(key, def);

	}

	public static boolean setInt(String key, int val, Context c) {
		SharedPreferences.Editor prefs = c.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE)
				.edit();
		prefs.putInt(key, val);
		return prefs.commit();
	}

	/**
	 * Each key must be read with the type it was written with. SharedPreferences throws
	 * ClassCastException when, for example, a String value is read through getInt.
	 */
	public static int getInt(String key, int def, Context c) {
		return c.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).getInt(
				key, def);

	}

	/**
	 * Reads ID as a String with a null default, so any stored string, even an empty one, counts as
	 * logged in.
	 */
	public static boolean isLoggedIn(Context context) {
		return User.getString(User.ID, null, context) != null;
	}

}
