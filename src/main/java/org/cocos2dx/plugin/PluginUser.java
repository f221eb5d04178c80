/*
 * Connects the game's user-plugin calls and activity lifecycle to QuickSDK, keeping login state in
 * the base class's SDK data store. onCreate registers every notifier and then starts SDK init.
 * Init finishes asynchronously, so a login() that arrives earlier is recorded in prelogin and
 * replayed when init succeeds. An account switch saves the new credentials in reloginUserInfo and
 * reloads the game's web view; the next login() uses them instead of opening the SDK login. Back
 * presses store an exit listener that the exit notifier calls once and then clears.
 */
package org.cocos2dx.plugin;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginUser extends BaseUser {

	private String TAG = "PluginUser";
	/**
	 * Holds the listener only while an SDK exit is pending; the exit notifier calls it and then
	 * resets it to null.
	 */
	private OnExitCallbackListener exitCallback=null;
	/**
	 * Set only by the init notifier's onSuccess; login() checks it before calling the SDK.
	 */
	private boolean bInit = false;
	/**
	 * True when login() ran before init finished; init success then calls login() again.
	 */
	private boolean prelogin =false;

	/**
	 * Non-null only between a successful account switch and the next login(), which consumes it.
	 */
	private HashMap<String, String> reloginUserInfo = null;

	public PluginUser() {

	}

	public PluginUser(Context context) {
		super(context);
	}

	@Override
	public void init(HashMap<String, String> devInfo) {
		super.init(devInfo);
		 // Loads appid, appkey and appurl from manifest meta-data into sdk_info. onCreate does the
		 // same before SDK init.
		 initSDKInfo(activity);
		Log.i(TAG, TAG + " init");
	}

	@Override
	public void login() {
		Log.i(TAG, TAG + " login");
		// After an account switch the SDK already has the new user, so the saved credentials are
		// copied into SDK data without another login UI. Nulling the map sends later logins to the
		// SDK again.
		if (reloginUserInfo!=null) {
			Log.i(TAG,TAG+" change account login");
			setSDKData("uid",reloginUserInfo.get("uid"));
			setSDKData("token",reloginUserInfo.get("token"));
			setSDKData("username",reloginUserInfo.get("username"));
			setSDKData("channelId",""+Extend.getInstance().getChannelType());
			reloginUserInfo=null;
			return;
		}
		// The call is deferred, not dropped; the init notifier repeats it.
		if (bInit==false) {
			prelogin=true;
			Log.i(TAG,TAG+" prelogin");
			return;
		}
		prelogin=false;
		User.getInstance().login(activity);

	}

	@Override
	public void logout() {
		Log.i(TAG, TAG + " logout");
		// Clears only local state; no SDK logout call is made.
		clearSDKData();
	}

	@Override
	public boolean isLogined() {
		// A user counts as logged in exactly when a uid is stored.
		return getUin().equals("") == false;
	}

	@Override
	public String getUin() {
		String uid=getSDKData("uid");
		if (uid.equals("")) {
			return "";
		}
		// For uid "123" and channel type 5 the result is "quickmobile@123@5".
		return "quickmobile@"+uid+"@"+getSDKData("channelId");
	}
	
	@Override
	public String getToken() {
		String uid=getSDKData("uid");
		if (uid.equals("")) {
			return "";
		}
		// Packs uid, SDK token, the manifest product code and the channel into one JSON string for
		// the game.
		JSONObject obj=new JSONObject();
		try {
			obj.put("uid",uid);
			obj.put("token",getSDKData("token"));
			obj.put("product_code",sdk_info.get("appid"));
			obj.put("channel_code",getSDKData("channelId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
	
	
	private void reStartGame(){
		// Runs on the UI thread. SDK data is cleared before the reload event, so the reloaded game
		// starts logged out and calls login() again.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				clearSDKData();
				GameEvent.Emit("webViewReload",true);
			}
		});
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, " onCreate");
		// The notifiers below are all registered before Sdk.init at the end, so the SDK has them
		// in place when init starts.
		Sdk.getInstance().onCreate(activity);

		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				Log.i(TAG, " init onSuccess");
				bInit = true;
				if (prelogin) {
					login();
				}
			}
			@Override
			public void onFailed(String code, String message) {
				Log.i(TAG, " init onFailed:" + code);
				Toast.makeText(activity, "PluginUser init fail:" + code, Toast.LENGTH_LONG).show();
			}
		});
		
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) { 
				Log.i(TAG, " login onSuccess:" + userInfo.getUID());
				// Storing the uid makes isLogined() true and enables getUin() and getToken().
				setSDKData("uid",userInfo.getUID());
				setSDKData("token",userInfo.getToken());
				setSDKData("username",userInfo.getUserName());
				setSDKData("channelId",""+Extend.getInstance().getChannelType());
			}
			
			@Override
			public void onFailed(String code,String message) {
				Log.i(TAG, " login onFailed:" + code);
				Toast.makeText(activity, "PluginUser login fail:" + code, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancel() {
				Log.i(TAG, " login onCancel");
				Toast.makeText(activity, "PluginUser login cancel" , Toast.LENGTH_LONG).show();
			}
		});

		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				Log.i(TAG, " logout onSuccess");
				// A logout started inside the SDK restarts the game with cleared data.
				reStartGame();
			}

			@Override
			public void onFailed(String code, String message) {
				Log.i(TAG, " logout onFailed:" + code);
			}
		});

		QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				Log.i(TAG, " SwitchAccount onSuccess");
				// The channel id is not saved here; login() adds it when it consumes this map.
				reloginUserInfo=new HashMap<String,String>();
				reloginUserInfo.put("uid",userInfo.getUID());
				reloginUserInfo.put("token",userInfo.getToken());
				reloginUserInfo.put("username",userInfo.getUserName());
				reStartGame();
			}

			@Override
			public void onCancel() {
				Log.i(TAG, " SwitchAccount onCancel");

			}

			@Override
			public void onFailed(String code, String message) {
				Log.i(TAG, " SwitchAccount onFailed");
			}
		});

		// 支付结果通知
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
			// Payment outcomes are only logged; nothing is passed back to the game.
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
				Log.i(TAG, " pay onSuccess");
			}

			@Override
			public void onCancel(String cpOrderID) {
				Log.i(TAG, " pay onCancel = " + cpOrderID);
			}

			@Override
			public void onFailed(String cpOrderID, String message, String trace) {
				Log.i(TAG, " pay onFailed = " + message);
			}
		});

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Success confirms the exit and failure cancels it. The listener is cleared in
                // both cases so a later back press cannot reuse it.
                if (PluginUser.this.exitCallback != null)
                    PluginUser.this.exitCallback.onConfirm();
                PluginUser.this.exitCallback = null;
            }
            @Override
            public void onFailed(String code, String message) {
                if (PluginUser.this.exitCallback != null)
                    PluginUser.this.exitCallback.onCancel();
                PluginUser.this.exitCallback = null;
            }
        });

		// QuickSDK初始化
		 initSDKInfo(activity);
		String appid=sdk_info.get("appid");
		String appkey=sdk_info.get("appkey");
		Sdk.getInstance().init(activity,appid,appkey);
	}

	/**
	 * onStart through onRestart each forward the matching activity event to QuickSDK.
	 */
	@Override
	public void onStart() {
		Log.i(TAG, " onStart");
		Sdk.getInstance().onStart(activity);
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, " onDestroy");
		Sdk.getInstance().onDestroy(activity);
	}

	@Override
	public void onPause() {
		Log.i(TAG, " onPause");
		Sdk.getInstance().onPause(activity);
	}

	@Override
	public void onResume() {
		Log.i(TAG, " onResume");
		Sdk.getInstance().onResume(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, " onActivityResult");
		Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(TAG, " onNewIntent");
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onStop() {
		Log.i(TAG, " onStop");
		Sdk.getInstance().onStop(activity);
	}
	@Override
    public void onRestart() {
		Log.i(TAG, " onRestart");
		Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void enterGame(JSONObject jo){
        try {
            // Only createRole sends true; enterGame and gradeReport report an existing role.
            jo.put("bCreateRole", false);
        } catch (JSONException e) { e.printStackTrace(); }
        uploadRoleInfo(jo);
    }
    
    @Override
    public void createRole(JSONObject jo){
        try {
            jo.put("bCreateRole", true);
        } catch (JSONException e) { e.printStackTrace(); }
        uploadRoleInfo(jo);
    }

    @Override
    public void gradeReport(JSONObject jo){
        try {
            jo.put("bCreateRole", false);
        } catch (JSONException e) { e.printStackTrace(); }
        uploadRoleInfo(jo);
    }

	private void uploadRoleInfo(JSONObject jo) {
		Log.i(TAG, TAG + " uploadRoleInfo");
		try {
			String roleId = jo.getString("roleId");
			long roleCreateTime = getRoleCreateTime(roleId);
			// Two level values are merged into one number: level 35 with zslevel 2 gives 20035.
			int level = jo.getInt("level") + jo.getInt("zslevel") * 10000;
			boolean bCreateRole = jo.getBoolean("bCreateRole");
			
			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			gameRoleInfo.setServerID(jo.getString("serverId")); 
			gameRoleInfo.setServerName(jo.getString("serverName")); 
			gameRoleInfo.setGameRoleName(jo.getString("roleName")); 
			gameRoleInfo.setGameRoleID(roleId); // 游戏角色ID 
			gameRoleInfo.setGameBalance("0"); // 玩家游戏币数量，充值透传字段
			gameRoleInfo.setVipLevel(jo.getString("vip")); // 玩家VIP等级 
			gameRoleInfo.setGameUserLevel(level + ""); // 玩家等级 
			gameRoleInfo.setPartyName(jo.getString("guildName")); // 公会名称 
			gameRoleInfo.setRoleCreateTime("" + roleCreateTime); // 角色创建时间 
			gameRoleInfo.setPartyId("0"); // 公会id 
			gameRoleInfo.setGameRoleGender("男"); // 角色性别 
			gameRoleInfo.setGameRolePower(jo.getString("power")); // 角色战力 
			gameRoleInfo.setPartyRoleId("0"); // 团队中的角色ID 
			gameRoleInfo.setPartyRoleName("无"); // 团队中的角色名称 
			gameRoleInfo.setProfessionId("0"); // 角色职业ID 
			gameRoleInfo.setProfession("无"); // 角色职业名称 
			gameRoleInfo.setFriendlist("无"); // 好友列表
        

			User.getInstance().setGameRoleInfo(activity, gameRoleInfo, bCreateRole);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initSDKInfo(Context con) {
        try {
            ApplicationInfo appinfo = con.getPackageManager().getApplicationInfo(con.getPackageName(), PackageManager.GET_META_DATA);
			// The three meta-data keys supply the web URL and the SDK product code and key.
			String appurl = appinfo.metaData.getString("app_url");
            String sdk_appid = appinfo.metaData.getString("productCode");
            String sdk_appkey = appinfo.metaData.getString("productKey");
            if (sdk_info == null) {
                sdk_info = new HashMap<String, String>();
            }
			// A fixed prefix is removed from both values before they are used for SDK init.
			sdk_appid=sdk_appid.replace("fuck_","");
			sdk_appkey=sdk_appkey.replace("fuck_","");
            // An appurl already in sdk_info is kept; appid and appkey are overwritten on every
            // call.
            if (!sdk_info.containsKey("appurl")) {
                sdk_info.put("appurl", appurl);
            }
            sdk_info.put("appid", sdk_appid);
            sdk_info.put("appkey", sdk_appkey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * These hooks are required overrides but do nothing here.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onAppCreate(Application app) {
    }
    
    @Override
    public void onBackPressed(BaseUser.OnExitCallbackListener listener) {
    	// When the SDK shows its own exit dialog, exit starts at once. Otherwise a local confirm
    	// dialog asks first, and its cancel button dismisses it without calling the listener.
    	if (QuickSDK.getInstance().isShowExitDialog()) {
    	    exitCallback = listener;
    	    Sdk.getInstance().exit(activity);
    	} else {
    	    new AlertDialog.Builder(activity)
    	    .setTitle("退出")
    	    .setMessage("是否退出游戏?")
    	    .setPositiveButton("确定",  new DialogInterface.OnClickListener() { 
    	        @Override
    	        public void onClick(DialogInterface dialog, int which) { 
    	            exitCallback = listener;
    	            Sdk.getInstance().exit(activity);
    	        }
    	     }).setNegativeButton("取消", null).show();
    	}
    }
}
