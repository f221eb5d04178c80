// Stand-in for the closed QuickSDK channel SDK.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Init succeeds whenever both product strings are non-empty, with no channel setup, and exit and
 * every lifecycle hook only log, unlike the real SDK.
 */
public class Sdk {
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() { return instance; }

	public void init(Activity activity, String productCode, String productKey) {
		if (productCode != null && !productCode.isEmpty() && productKey != null && !productKey.isEmpty()) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		} else {
			QuickSDK.getInstance().getInitNotifier().onFailed("-1", "productCode or productKey is empty");
		}
	}

	// The player's answer in the SDK's exit dialog comes through the exit notifier.
	public void exit(Activity activity) { Log.i("QuickSDK", "exit"); }

	public void onCreate(Activity activity) { Log.i("QuickSDK", "onCreate"); }
	public void onStart(Activity activity) { Log.i("QuickSDK", "onStart"); }
	public void onResume(Activity activity) { Log.i("QuickSDK", "onResume"); }
	public void onPause(Activity activity) { Log.i("QuickSDK", "onPause"); }
	public void onStop(Activity activity) { Log.i("QuickSDK", "onStop"); }
	public void onRestart(Activity activity) { Log.i("QuickSDK", "onRestart"); }
	public void onDestroy(Activity activity) { Log.i("QuickSDK", "onDestroy"); }
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { Log.i("QuickSDK", "onActivityResult"); }
	public void onNewIntent(Intent intent) { Log.i("QuickSDK", "onNewIntent"); }
}
