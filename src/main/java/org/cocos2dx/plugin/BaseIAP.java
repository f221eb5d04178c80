/*
 * Subclasses get the host Activity by casting the given Context, and take payments through pay
 * with a string map.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public abstract class BaseIAP {

	protected Activity activity;

	public BaseIAP(Context context) {
		activity = (Activity) context;
	}

	public abstract void pay(HashMap<String, String> productInfo);
}
