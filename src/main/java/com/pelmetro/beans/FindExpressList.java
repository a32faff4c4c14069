/*
 * Holds the summary row for one delivery branch, a subset of the FindExpressDetail fields: id,
 * branch name, type code and name, pickup flag, address, time and owner id. Accessors read and
 * write fields with no checks. Here ExpressType is an int, unlike the String in FindExpressDetail.
 */
package com.pelmetro.beans;

/*
* 找快递的实体类
* */
public class FindExpressList {
	private  int Identifier;//自增ID
	private  String ExpressBranchName;//快递网点名称
	private  int ExpressType;//快递类型
	private  int IsPickup;//是否上门取件 0、否  1、是
	private  String Address;//地址
	private  String Time;//发布时间
	private  int UserId;//用户id
	/**
	 * Readable name for the ExpressType code; the two are set independently, so a code change
	 * alone leaves this text stale.
	 */
	private String ExpressTypeName;//快递类型名称


	public int getIdentifier() {
		return Identifier;
	}

	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}

	public String getExpressBranchName() {
		return ExpressBranchName;
	}

	public void setExpressBranchName(String expressBranchName) {
		ExpressBranchName = expressBranchName;
	}

	public int getExpressType() {
		return ExpressType;
	}

	public void setExpressType(int expressType) {
		ExpressType = expressType;
	}

	public int getIsPickup() {
		return IsPickup;
	}

	public void setIsPickup(int isPickup) {
		IsPickup = isPickup;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getExpressTypeName() {
		return ExpressTypeName;
	}

	public void setExpressTypeName(String expressTypeName) {
		ExpressTypeName = expressTypeName;
	}
}
