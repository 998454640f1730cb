/*
 * Static connectivity helpers: a dialog that sends the user to system settings and finishes the
 * calling activity, and a check that counts only a connected Wi-Fi or mobile network as online.
 */
package com.quadenex.all_website_vpnproxy.vpnunblocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils {
	public static void showNoInternetDialog(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Back presses and outside taps cannot dismiss the dialog, so only its two buttons close
		// it.
		builder.setCancelable(false);
		builder.setIcon(null);
		builder.setTitle(null);
		builder.setMessage("Please Connect To Internet Connection");
		builder.setInverseBackgroundForced(true);
		// Both buttons do the same thing: open system settings, dismiss the dialog, then finish
		// the calling activity.
		builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivityForResult(
						new Intent(android.provider.Settings.ACTION_SETTINGS), 0);

				dialog.dismiss();
				activity.finish();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivityForResult(
						new Intent(android.provider.Settings.ACTION_SETTINGS), 0);

				dialog.dismiss();
				activity.finish();
			}
		});
		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	public static boolean isNetworkAvailable(Context context) {

		// Without the permission the state cannot be read, so assume a connection
		if (context
				.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE")
				!= PackageManager.PERMISSION_GRANTED) {
			return true;
		}

		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		// No active network means offline.
		if (netInfo == null)
			return false;

		// Any other network type, such as Ethernet, counts as offline even when it is connected.
		int type = netInfo.getType();
		boolean connected;
		if ((type == ConnectivityManager.TYPE_WIFI)
				|| (type == ConnectivityManager.TYPE_MOBILE)) {
			connected = netInfo.isConnected();
		} else {
			connected = false;
		}
		return connected;

	}
}
