/*
 * Walks one player through the whole plugin flow and prints each state instead of asserting:
 * start-up, login, role reports, a payment, SDK logout, account switch, exit and shutdown. Plugin
 * calls only ask the SDK. Their results arrive when this code fires the SDK notifiers by hand, so
 * each notifier call must follow the plugin call it answers.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

// The game's part, played under Robolectric: start it with `mvn -q test -Dtest=ExampleGame`.
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	@Test
	public void play() throws Exception {
		QuickSDK sdk = QuickSDK.getInstance();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PluginUser user = new PluginUser(activity);
		PluginIAP iap = new PluginIAP(activity);
		// Prints every event the plugin emits, such as the webViewReload event after the SDK
		// logout below.
		GameEvent.listener = (event, data) -> System.out.println("game event: " + event + " = " + data);

		user.init(new HashMap<String, String>());
		// onCreate must precede login; the tests show that an earlier login is held until init
		// succeeds.
		user.onCreate(null);
		user.onStart();
		user.onResume();

		user.login();
		// The channel is read into uin and token; the tests expect uin
		// quickmobile@<uid>@<channel>, here quickmobile@123@5.
		Extend.getInstance().channelType = 5;
		UserInfo account = new UserInfo();
		account.setUID("123");
		account.setToken("token-123");
		account.setUserName("player");
		// Answers the login above as the SDK would, handing over this account.
		sdk.getLoginNotifier().onSuccess(account);
		System.out.println("login: isLogined=" + user.isLogined() + " uin=" + user.getUin() + " token=" + user.getToken());

		// With level 35 and zslevel 2, the tests expect gameUserLevel 20035.
		JSONObject role = new JSONObject("{roleId:r1,level:35,zslevel:2,serverId:s1,serverName:One,"
				+ "roleName:Hero,vip:3,guildName:Guild,power:900}");
		user.enterGame(role);
		System.out.println("enterGame: level=" + User.getInstance().gameRoleInfo.gameUserLevel + " created="
				+ User.getInstance().gameRoleInfo.roleCreateTime + " createRole=" + User.getInstance().createRole);
		// The tests expect the createRole flag true here, with the create time unchanged, because
		// the first report for r1 already stored it.
		user.createRole(role);
		System.out.println("createRole: createRole=" + User.getInstance().createRole);
		role.put("level", 36);
		user.gradeReport(role);
		System.out.println("gradeReport: level=" + User.getInstance().gameRoleInfo.gameUserLevel + " created="
				+ User.getInstance().gameRoleInfo.roleCreateTime);

		HashMap<String, String> product = new HashMap<String, String>();
		product.put("order", "order-1");
		product.put("name", "60 gems");
		product.put("productId", "gems60");
		// The tests expect price 650 to give amount 6 with count 1.
		product.put("price", "650");
		product.put("playerId", "r1");
		// Payment records the order and reports it unpaid before pay returns, so the order can be
		// read right after.
		iap.pay(product);
		OrderInfo order = Payment.getInstance().orderInfo;
		System.out.println("pay: order=" + order.cpOrderID + " goods=" + order.goodsName + " count=" + order.count
				+ " amount=" + order.amount);

		// An SDK-side logout: the tests expect the session cleared and webViewReload=true emitted.
		sdk.getLogoutNotifier().onSuccess();
		System.out.println("SDK logout: isLogined=" + user.isLogined());

		account.setUID("456");
		// The switch clears the session; the next login applies account 456 without calling the
		// SDK's login.
		sdk.getSwitchAccountNotifier().onSuccess(account);
		user.login();
		System.out.println("switch account, then login: uin=" + user.getUin());

		user.onBackPressed(new BaseUser.OnExitCallbackListener() {
			public void onConfirm() { System.out.println("exit listener: onConfirm"); }
			public void onCancel() { System.out.println("exit listener: onCancel"); }
		});
		// showExitDialog is false, so the plugin's own dialog appears. idle runs the posted click
		// work, and the exit success then reaches onConfirm.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		sdk.getExitNotifier().onSuccess();

		user.logout();
		System.out.println("logout: isLogined=" + user.isLogined());

		user.onPause();
		user.onStop();
		user.onRestart();
		user.onActivityResult(1, Activity.RESULT_OK, new Intent());
		user.onNewIntent(new Intent());
		user.onDestroy();
	}
}
