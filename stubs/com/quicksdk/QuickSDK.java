// Stand-in for the closed QuickSDK channel SDK.
// The SDK side (the stand-in itself, the example, tests) reports results through the getters.
package com.quicksdk;

import com.quicksdk.notifier.*;

/**
 * Notifiers are only stored here. isShowExitDialog gives false unless the public field is set,
 * while the real SDK reports whether the channel has its own exit dialog.
 */
public class QuickSDK {
	private static final QuickSDK instance = new QuickSDK();
	public boolean showExitDialog = false;
	private InitNotifier initNotifier;
	public void setInitNotifier(InitNotifier n) { initNotifier = n; }
	public InitNotifier getInitNotifier() { return initNotifier; }
	private LoginNotifier loginNotifier;
	public void setLoginNotifier(LoginNotifier n) { loginNotifier = n; }
	public LoginNotifier getLoginNotifier() { return loginNotifier; }
	private LogoutNotifier logoutNotifier;
	public void setLogoutNotifier(LogoutNotifier n) { logoutNotifier = n; }
	public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }
	private SwitchAccountNotifier switchAccountNotifier;
	public void setSwitchAccountNotifier(SwitchAccountNotifier n) { switchAccountNotifier = n; }
	public SwitchAccountNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }
	private PayNotifier payNotifier;
	public void setPayNotifier(PayNotifier n) { payNotifier = n; }
	public PayNotifier getPayNotifier() { return payNotifier; }
	private ExitNotifier exitNotifier;
	public void setExitNotifier(ExitNotifier n) { exitNotifier = n; }
	public ExitNotifier getExitNotifier() { return exitNotifier; }

	public static QuickSDK getInstance() { return instance; }

	public boolean isShowExitDialog() { return showExitDialog; }
}
