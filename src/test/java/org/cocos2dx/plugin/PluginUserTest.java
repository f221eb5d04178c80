/*
 * Drives PluginUser against the QuickSDK singletons under Robolectric. Each test plays the SDK's
 * part by firing the notifiers PluginUser registered. Results are checked through session getters,
 * toasts, GameEvent events, exit listener calls, and log lines the SDK classes write under the
 * QuickSDK tag, which sdkCalls counts. Because QuickSDK, User and Extend are shared across tests,
 * setUp resets channelType and showExitDialog and installs a fresh GameEvent listener each time.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PluginUserTest {

	private final QuickSDK sdk = QuickSDK.getInstance();
	/**
	 * Each emitted GameEvent is recorded as event=data.
	 */
	private final List<String> events = new ArrayList<String>();
	/**
	 * Exit listener answers in order, used to show that each exit reaches the listener only once.
	 */
	private final List<String> exits = new ArrayList<String>();
	private final BaseUser.OnExitCallbackListener exitListener = new BaseUser.OnExitCallbackListener() {
		public void onConfirm() { exits.add("confirm"); }
		public void onCancel() { exits.add("cancel"); }
	};
	private Activity activity;
	private PluginUser user;

	@Before
	public void setUp() {
		// Channel 5 feeds the uin and token checked below.
		Extend.getInstance().channelType = 5;
		// false makes onBackPressed show the plugin's own AlertDialog before calling SDK exit; the
		// last exit test sets it true.
		sdk.showExitDialog = false;
		GameEvent.listener = (event, data) -> events.add(event + "=" + data);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		user = new PluginUser(activity);
		user.init(new HashMap<String, String>());
		// Sdk.init answers at once, with success when code and key are non-empty, so logins after
		// this go straight to the SDK.
		user.onCreate(null);
	}

	static UserInfo account(String uid) {
		UserInfo info = new UserInfo();
		info.setUID(uid);
		info.setToken("tok" + uid);
		info.setUserName("name" + uid);
		return info;
	}

	/**
	 * Counts QuickSDK log lines equal to name, for example one per User.login or Sdk.exit call.
	 */
	private long sdkCalls(String name) {
		return ShadowLog.getLogsForTag("QuickSDK").stream().filter(l -> l.msg.equals(name)).count();
	}

	private JSONObject role(String roleId) throws Exception {
		// Level 35 with zslevel 2 is expected to become gameUserLevel 20035.
		return new JSONObject("{roleId:" + roleId + ",level:35,zslevel:2,serverId:s1,serverName:One,"
				+ "roleName:Hero,vip:3,guildName:Guild,power:900}");
	}

	@Test
	public void startUpReadsManifestRegistersNotifiersAndInits() {
		// Init got an empty map, so appid, appkey and appurl come from the manifest.
		assertEquals("10001", user.sdk_info.get("appid"));
		assertEquals("demokey", user.sdk_info.get("appkey"));
		assertEquals("http://localhost/game/", user.sdk_info.get("appurl"));
		user.login();
		assertEquals(1, sdkCalls("login"));
		sdk.getInitNotifier().onFailed("3", "bad key");
		// The toast carries only the code; the failure message is left out.
		assertEquals("PluginUser init fail:3", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginStoresTheAccount() {
		user.login();
		assertEquals(1, sdkCalls("login"));
		sdk.getLoginNotifier().onSuccess(account("123"));
		assertTrue(user.isLogined());
		assertEquals("name123", user.getSDKData("username"));
		// Failure and cancel after a success only show toasts; they are not checked to clear the
		// session.
		sdk.getLoginNotifier().onFailed("7", "denied");
		assertEquals("PluginUser login fail:7", ShadowToast.getTextOfLatestToast());
		sdk.getLoginNotifier().onCancel();
		assertEquals("PluginUser login cancel", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sessionGivesUinAndToken() throws Exception {
		assertFalse(user.isLogined());
		assertEquals("", user.getUin());
		assertEquals("", user.getToken());
		sdk.getLoginNotifier().onSuccess(account("123"));
		// uid 123 and channel 5 give quickmobile@123@5. The token is a JSON string holding the
		// uid, the SDK token, appid as product_code and the channel as channel_code.
		assertEquals("quickmobile@123@5", user.getUin());
		JSONObject token = new JSONObject(user.getToken());
		assertEquals("123", token.getString("uid"));
		assertEquals("tok123", token.getString("token"));
		assertEquals("10001", token.getString("product_code"));
		assertEquals("5", token.getString("channel_code"));
	}

	@Test
	public void logoutFromGameClearsSession() {
		sdk.getLoginNotifier().onSuccess(account("123"));
		user.logout();
		assertFalse(user.isLogined());
		assertEquals("", user.getToken());
	}

	@Test
	public void logoutFromSdkClearsSessionAndReloads() {
		sdk.getLoginNotifier().onSuccess(account("123"));
		sdk.getLogoutNotifier().onSuccess();
		assertFalse(user.isLogined());
		// An SDK-side logout also asks the game to reload its web view, exactly once.
		assertEquals(Arrays.asList("webViewReload=true"), events);
	}

	@Test
	public void switchedAccountIsAppliedByNextLoginOnce() {
		sdk.getLoginNotifier().onSuccess(account("123"));
		// A switch clears the session and reloads like a logout, but keeps the new account. The
		// next login applies it without calling the SDK, and the login after that calls the SDK
		// again.
		sdk.getSwitchAccountNotifier().onSuccess(account("456"));
		assertFalse(user.isLogined());
		assertEquals(Arrays.asList("webViewReload=true"), events);
		user.login();
		assertEquals("quickmobile@456@5", user.getUin());
		assertEquals(0, sdkCalls("login"));
		user.login();
		assertEquals(1, sdkCalls("login"));
	}

	@Test
	public void roleReportsSendLevelCreateTimeAndFlag() throws Exception {
		User sdkUser = User.getInstance();
		user.createRole(role("r1"));
		// createRole sends true. enterGame and gradeReport send false and reuse the time already
		// stored for r1.
		assertEquals("20035", sdkUser.gameRoleInfo.gameUserLevel);
		assertTrue(sdkUser.createRole);
		String created = sdkUser.gameRoleInfo.roleCreateTime;
		user.enterGame(role("r1"));
		assertFalse(sdkUser.createRole);
		assertEquals(created, sdkUser.gameRoleInfo.roleCreateTime);
		user.gradeReport(role("r1"));
		assertFalse(sdkUser.createRole);
		assertEquals(created, sdkUser.gameRoleInfo.roleCreateTime);
	}

	private AlertDialog backPressedDialog() {
		user.onBackPressed(exitListener);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// idle runs the work the click posted to the main looper, so SDK exit has run before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exitConfirmedInLocalDialogReachesListenerOnce() {
		click(backPressedDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, sdkCalls("exit"));
		sdk.getExitNotifier().onSuccess();
		// A repeated success still yields a single confirm.
		sdk.getExitNotifier().onSuccess();
		assertEquals(Arrays.asList("confirm"), exits);
	}

	@Test
	public void exitFailureCancelsOnceAndCancelledDialogCallsNothing() {
		click(backPressedDialog(), AlertDialog.BUTTON_POSITIVE);
		// A failure after confirming maps to cancel, also only once.
		sdk.getExitNotifier().onFailed("1", "no");
		sdk.getExitNotifier().onFailed("1", "no");
		assertEquals(Arrays.asList("cancel"), exits);
		// A negative click never calls SDK exit, so the count stays at 1 from the first dialog and
		// the later success reaches no listener.
		click(backPressedDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, sdkCalls("exit"));
		sdk.getExitNotifier().onSuccess();
		assertEquals(Arrays.asList("cancel"), exits);
	}

	@Test
	public void exitWithSdkDialogCallsSdkExitDirectly() {
		sdk.showExitDialog = true;
		user.onBackPressed(exitListener);
		// With the SDK's own exit dialog, no AlertDialog appears and exit goes straight to the
		// SDK.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, sdkCalls("exit"));
		sdk.getExitNotifier().onSuccess();
		assertEquals(Arrays.asList("confirm"), exits);
	}

	@Test
	public void lifecycleReachesSdk() {
		// Drops setUp's onCreate line, so only the calls below are compared, in order.
		ShadowLog.clear();
		user.onStart();
		user.onResume();
		user.onPause();
		user.onStop();
		user.onRestart();
		user.onActivityResult(1, 2, new Intent());
		user.onNewIntent(new Intent());
		user.onDestroy();
		List<String> calls = new ArrayList<String>();
		ShadowLog.getLogsForTag("QuickSDK").forEach(l -> calls.add(l.msg));
		assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onRestart",
				"onActivityResult", "onNewIntent", "onDestroy"), calls);
	}

	@Test
	public void loginBeforeInitIsReplayedOnceWhenInitSucceeds() {
		// This second PluginUser is held before onCreate. Its early login runs once when init
		// succeeds inside onCreate, and a later init success does not run it again.
		PluginUser early = new PluginUser(activity);
		early.init(new HashMap<String, String>());
		early.login();
		assertEquals(0, sdkCalls("login"));
		early.onCreate(null);
		assertEquals(1, sdkCalls("login"));
		sdk.getInitNotifier().onSuccess();
		assertEquals(1, sdkCalls("login"));
	}

	@Test
	public void appurlFromDevInfoBeatsManifest() {
		// An appurl in devInfo wins over the manifest's, while keys missing from devInfo still
		// come from the manifest.
		HashMap<String, String> devInfo = new HashMap<String, String>();
		devInfo.put("appurl", "http://127.0.0.1/other/");
		PluginUser other = new PluginUser(activity);
		other.init(devInfo);
		other.onCreate(null);
		assertEquals("http://127.0.0.1/other/", other.sdk_info.get("appurl"));
		assertEquals("10001", other.sdk_info.get("appid"));
	}
}
