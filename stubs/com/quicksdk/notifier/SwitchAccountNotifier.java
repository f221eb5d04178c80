// Stand-in for the closed QuickSDK channel SDK.
package com.quicksdk.notifier;

public interface SwitchAccountNotifier {
	void onSuccess(com.quicksdk.entity.UserInfo userInfo);
	void onCancel();
	void onFailed(String code, String message);
}
