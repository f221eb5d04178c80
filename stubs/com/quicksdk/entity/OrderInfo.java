// Stand-in for the closed QuickSDK channel SDK.
package com.quicksdk.entity;

/**
 * A plain order holder whose setters only store their arguments.
 */
public class OrderInfo {
	public String cpOrderID;
	public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
	public String goodsName;
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
	public int count;
	public void setCount(int count) { this.count = count; }
	public int amount;
	public void setAmount(int amount) { this.amount = amount; }
	public String goodsID;
	public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
	public String extrasParams;
	public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
}
