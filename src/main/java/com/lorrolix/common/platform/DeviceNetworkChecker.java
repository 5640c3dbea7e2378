/*
 * Answers two device queries through the Activity given to the constructor: whether Wi-Fi or
 * mobile data is up, and whether a package name is installed. Both swallow exceptions and return a
 * fixed fallback instead.
 */
package com.lorrolix.common.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorrolix.common.listener.DeviceChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备联网检查与已安装应用检查实现。
 */
public final class DeviceNetworkChecker implements DeviceChecker{
	private Activity activity = null;
	public DeviceNetworkChecker(Activity activity) {
		this.activity = activity;
	}
	@Override
	public boolean isConnected() {
		// A connection that is still connecting also counts as online; if any lookup throws, true
		// is returned, so callers assume a connection.
		try {
			ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			boolean isWiFi = wifi != null && wifi.isConnectedOrConnecting();
			boolean isMobile = mobile != null && mobile.isConnectedOrConnecting();
			return isWiFi || isMobile;
		} catch (Exception e) {
			return true;
		}
	}
	@Override
	public boolean isInstalled(String pkg) {
		try {
			PackageManager manager = activity.getPackageManager();
			// Every installed package name is gathered and matched exactly, so a partial name
			// never matches; any failure yields false.
			List<PackageInfo> packages = manager.getInstalledPackages(0);
			List<String> packageNames = new ArrayList<String>();
			if (packages != null) {
				for (int n = 0; n < packages.size(); n++) {
					PackageInfo packageInfo = packages.get(n);
					String packageName = packageInfo.packageName;
					packageNames.add(packageName);
				}
			}
			return packageNames.contains(pkg);
		} catch (Exception e) {
			return false;
		}
	}
}
