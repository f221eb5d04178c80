// Stand-in for the closed QuickSDK channel SDK.
package com.quicksdk.entity;

/**
 * Holds the role's details as public string fields, and each setter only stores its argument.
 */
public class GameRoleInfo {
	public String serverID;
	public void setServerID(String serverID) { this.serverID = serverID; }
	public String serverName;
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String gameRoleName;
	public void setGameRoleName(String gameRoleName) { this.gameRoleName = gameRoleName; }
	public String gameRoleID;
	public void setGameRoleID(String gameRoleID) { this.gameRoleID = gameRoleID; }
	public String gameBalance;
	public void setGameBalance(String gameBalance) { this.gameBalance = gameBalance; }
	public String vipLevel;
	public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
	public String gameUserLevel;
	public void setGameUserLevel(String gameUserLevel) { this.gameUserLevel = gameUserLevel; }
	public String partyName;
	public void setPartyName(String partyName) { this.partyName = partyName; }
	public String roleCreateTime;
	public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }
	public String partyId;
	public void setPartyId(String partyId) { this.partyId = partyId; }
	public String gameRoleGender;
	public void setGameRoleGender(String gameRoleGender) { this.gameRoleGender = gameRoleGender; }
	public String gameRolePower;
	public void setGameRolePower(String gameRolePower) { this.gameRolePower = gameRolePower; }
	public String partyRoleId;
	public void setPartyRoleId(String partyRoleId) { this.partyRoleId = partyRoleId; }
	public String partyRoleName;
	public void setPartyRoleName(String partyRoleName) { this.partyRoleName = partyRoleName; }
	public String professionId;
	public void setProfessionId(String professionId) { this.professionId = professionId; }
	public String profession;
	public void setProfession(String profession) { this.profession = profession; }
	public String friendlist;
	public void setFriendlist(String friendlist) { this.friendlist = friendlist; }
}
