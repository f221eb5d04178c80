/*
 * Keeps what account plugins share: the host Activity cast from the Context, the map given to
 * init, an in-memory session map that subclasses fill with setSDKData and read with getSDKData,
 * and per-device role create times. Subclasses implement the lifecycle hooks the host must
 * forward, plus login, logout, role reports and back-press handling.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseUser {

	public interface OnExitCallbackListener {
		void onConfirm();
		void onCancel();
	}

	protected Activity activity;
	/**
	 * This is the map passed to init itself, not a copy, and it is null until init runs.
	 */
	protected HashMap<String, String> sdk_info;
	// The signed-in session, kept in memory only.
	private HashMap<String, String> sdkData = new HashMap<String, String>();

	public BaseUser() {

	}

	public BaseUser(Context context) {
		activity = (Activity) context;
	}

	public void init(HashMap<String, String> devInfo) {
		sdk_info = devInfo;
	}

	protected void setSDKData(String key, String value) {
		sdkData.put(key, value);
	}

	protected String getSDKData(String key) {
		String value = sdkData.get(key);
		// A missing key and a stored null both read as "", so callers cannot tell either from an
		// empty value.
		return value == null ? "" : value;
	}

	/**
	 * Clears only the session; role create times live in preferences and survive it.
	 */
	protected void clearSDKData() {
		sdkData.clear();
	}

	// The time a role id was first reported on this device, in seconds since 1970.
	protected long getRoleCreateTime(String roleId) {
		SharedPreferences prefs = activity.getSharedPreferences("roleCreateTime", Context.MODE_PRIVATE);
		long time = prefs.getLong(roleId, 0);
		// 0 is getLong's default, so it means never stored. The first call stores the current
		// second (1000999 ms gives 1000), and later calls for that id return the stored value.
		if (time == 0) {
			time = System.currentTimeMillis() / 1000;
			prefs.edit().putLong(roleId, time).apply();
		}
		return time;
	}

	public abstract void login();
	public abstract void logout();
	public abstract boolean isLogined();
	public abstract String getUin();
	public abstract String getToken();
	public abstract void onCreate(Bundle savedInstanceState);
	public abstract void onStart();
	public abstract void onDestroy();
	public abstract void onPause();
	public abstract void onResume();
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void onNewIntent(Intent intent);
	public abstract void onStop();
	public abstract void onRestart();
	public abstract void enterGame(JSONObject jo);
	public abstract void createRole(JSONObject jo);
	public abstract void gradeReport(JSONObject jo);
	public abstract void onRestoreInstanceState(Bundle savedInstanceState);
	public abstract void onSaveInstanceState(Bundle outState);
	public abstract void onConfigurationChanged(Configuration newConfig);
	public abstract void onAppCreate(Application app);
	public abstract void onBackPressed(OnExitCallbackListener listener);
}
