/*
 * Gates logging through one static flag: each of the four level methods passes tag and message to
 * android.util.Log only while debugerEnable is true.
 */
package com.raldarix.suave.helper;

import android.util.Log;

/**
 * 
 * All types of log messages are  handled  here
 */
public class Debuger {

	private static boolean debugerEnable = true;

	public static void i(String tag, String msg) {
		if (debugerEnable)
			Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (debugerEnable)
			Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (debugerEnable)
			Log.e(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (debugerEnable)
			Log.v(tag, msg);
	}
}
