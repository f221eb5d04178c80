// Stand-in for the closed QuickSDK channel SDK.
package com.quicksdk.entity;

/**
 * Each getter returns what its setter stored.
 */
public class UserInfo {
	private String uid;
	public String getUID() { return uid; }
	public void setUID(String v) { uid = v; }
	private String token;
	public String getToken() { return token; }
	public void setToken(String v) { token = v; }
	private String userName;
	public String getUserName() { return userName; }
	public void setUserName(String v) { userName = v; }
}
