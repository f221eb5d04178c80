// Stand-in for the closed QuickSDK channel SDK.
package com.quicksdk.notifier;

public interface ExitNotifier {
	void onSuccess();
	void onFailed(String code, String message);
}
