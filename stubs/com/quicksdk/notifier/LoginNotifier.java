// Stand-in for the closed QuickSDK channel SDK.
package com.quicksdk.notifier;

public interface LoginNotifier {
	void onSuccess(com.quicksdk.entity.UserInfo userInfo);
	void onFailed(String code, String message);
	void onCancel();
}
