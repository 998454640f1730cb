/*
 * Wraps one static SharedPreferences file named VPN_DATA, so setup has to be called with an
 * activity before any read, and each write commits synchronously. A read of a missing key first
 * stores a default, 0 for getInt and "8080" for getPort, then returns it.
 */
package com.quadenex.all_website_vpnproxy.vpnunblocker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefsHelper {
	private static SharedPreferences prefs = null;

	public static int getInt(String key) {
		if (prefs == null || !prefs.contains(key)) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt(key, 0);
			edit.commit();
		}
		return prefs.getInt(key, 0);
	}

	public static void setup(Activity activity) {
		prefs = activity.getSharedPreferences("VPN_DATA", Context.MODE_PRIVATE);
	}

	public static void putInt(String key, int value) {
			Log.e("shared", ""+value);
		// Writes are dropped without notice when setup has not run or the key is null.
		if (key == null || prefs == null) {
			return;
		}
		
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(key, value);
		edit.commit();
	}
public static void putString(String key, String value) {
		
		Log.e("shared", ""+value);
		if (key == null || prefs == null) {
			return;
		}
		
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		edit.commit();
	}
	
	public static String getPort(String key) {
			if (prefs == null || !prefs.contains(key)) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(key, "8080");
			edit.commit();
		}
		return prefs.getString(key,"8080");
	}
}
