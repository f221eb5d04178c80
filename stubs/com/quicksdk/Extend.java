// Stand-in for the closed QuickSDK channel SDK.
package com.quicksdk;

public class Extend {
	private static final Extend instance = new Extend();
	public int channelType;

	public static Extend getInstance() { return instance; }

	public int getChannelType() { return channelType; }
}
