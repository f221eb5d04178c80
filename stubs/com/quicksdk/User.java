// Stand-in for the closed QuickSDK channel SDK.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

public class User {
	private static final User instance = new User();
	public GameRoleInfo gameRoleInfo;
	public boolean createRole;

	public static User getInstance() { return instance; }

	// No login screen here: the SDK side reports the account through the login notifier.
	public void login(Activity activity) { Log.i("QuickSDK", "login"); }

	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean createRole) {
		this.gameRoleInfo = gameRoleInfo;
		this.createRole = createRole;
	}
}
