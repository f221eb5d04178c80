// Stand-in for the closed QuickSDK channel SDK.
// Billing answers unpaid, always.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Every pay call fails at once with "unpaid" through the pay notifier, showing no payment screen.
 */
public class Payment {
	private static final Payment instance = new Payment();
	public OrderInfo orderInfo;
	public GameRoleInfo gameRoleInfo;

	public static Payment getInstance() { return instance; }

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
		this.orderInfo = orderInfo;
		this.gameRoleInfo = gameRoleInfo;
		QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.cpOrderID, "unpaid", "");
	}
}
