/*
 * Builds QuickSDK role and order objects from the game's product map and starts a payment with
 * them. The result arrives through the PayNotifier that PluginUser registers.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.util.Log;

import com.quicksdk.Payment;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.HashMap;

public class PluginIAP extends BaseIAP {
	
	private String TAG = "PluginIAP";
    
    public PluginIAP(Context context) {
        super(context);
    }

    @Override
    public void pay(HashMap<String, String> productInfo)
    {
    	Log.i(TAG,TAG+" pay");
    	
		// The incoming price is in hundredths and the SDK amount is in whole units, so integer
		// division drops the remainder: "650" becomes 6. A missing or non-numeric price throws
		// NumberFormatException.
		int price = Integer.parseInt(productInfo.get("price")) / 100; 
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(productInfo.get("serverId")); 
		gameRoleInfo.setServerName(productInfo.get("serverName")); 
		gameRoleInfo.setGameRoleName(productInfo.get("playerName")); 
		gameRoleInfo.setGameRoleID(productInfo.get("playerId")); 
		gameRoleInfo.setGameUserLevel(productInfo.get("playerLevel")); 
		gameRoleInfo.setVipLevel(productInfo.get("vip")); 
		gameRoleInfo.setGameBalance("0"); 
		gameRoleInfo.setPartyName("无"); 

		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCpOrderID(productInfo.get("order")); 
		orderInfo.setGoodsName(productInfo.get("name")); 
		// Every order is sent as one item, so the amount is the full price.
		orderInfo.setCount(1); 
		orderInfo.setAmount(price); // 就是你要卖的钱.....单位是元 
		orderInfo.setGoodsID(productInfo.get("productId")); 
		orderInfo.setExtrasParams("");
		Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
    }
}
