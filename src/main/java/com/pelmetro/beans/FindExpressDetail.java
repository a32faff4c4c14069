/*
 * Holds the full detail of one delivery branch: name, type code and name, pickup flag, address,
 * county, company id and names, branch category, service range, time, owner, contact and collected
 * state, remark. Each field has a getter/setter pair that passes the value through unchanged.
 * Several ids travel with separately stored display names (county/AreaName,
 * ExpressCompany/ExpressCompanyName, ExpressType/ExpressTypeName), and nothing in the class keeps
 * those pairs consistent.
 */
package com.pelmetro.beans;

/*
* 找快递的实体类
* */
public class FindExpressDetail {
	private  int Identifier;//自增ID
	private  String ExpressBranchName;//快递网点名称
	/**
	 * The type is a String here, whereas FindExpressList stores it as an int, so moving a value
	 * between the two classes needs a conversion.
	 */
	private  String ExpressType;//快递类型
	private  int IsPickup;//是否上门取件 0、否  1、是
	private  String Address;//地址
	/**
	 * Numeric county id; the readable county name lives separately in AreaName.
	 */
	private  int CountyId;//区县id
	/**
	 * Holds the company id only; the readable company name is in ExpressCompanyName and must be
	 * set on its own.
	 */
	private  int ExpressCompany;//所属快递公司id
	private  int BranchType;//网点类别
	private  String ServiceRange;//服务范围
	private  String Time;//发布时间
	private  int UserId;//用户id
	/**
	 * User type is text here, while sibling classes use int or Object for the same concept.
	 */
	private  String UserType;//用户类型
	private  String Person;//联系人
	private  String PersonTel;//联系人电话
	/**
	 * Stored as text rather than boolean, so callers compare string values.
	 */
	private  String IsCollected;//是否被收藏
	private  String Remark;//备注
	private  String CompanyName;//公司名称
	private  String AreaName;//区县名称
	private  String ExpressCompanyName;//快递公司名称
	/**
	 * Display text for ExpressType, filled independently of the code field.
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

	public String getExpressType() {
		return ExpressType;
	}

	public void setExpressType(String expressType) {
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

	public int getCountyId() {
		return CountyId;
	}

	public void setCountyId(int countyId) {
		CountyId = countyId;
	}

	public int getExpressCompany() {
		return ExpressCompany;
	}

	public void setExpressCompany(int expressCompany) {
		ExpressCompany = expressCompany;
	}

	public int getBranchType() {
		return BranchType;
	}

	public void setBranchType(int branchType) {
		BranchType = branchType;
	}

	public String getServiceRange() {
		return ServiceRange;
	}

	public void setServiceRange(String serviceRange) {
		ServiceRange = serviceRange;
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

	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public String getPerson() {
		return Person;
	}

	public void setPerson(String person) {
		Person = person;
	}

	public String getPersonTel() {
		return PersonTel;
	}

	public void setPersonTel(String personTel) {
		PersonTel = personTel;
	}

	public String getIsCollected() {
		return IsCollected;
	}

	public void setIsCollected(String isCollected) {
		IsCollected = isCollected;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public String getExpressCompanyName() {
		return ExpressCompanyName;
	}

	public void setExpressCompanyName(String expressCompanyName) {
		ExpressCompanyName = expressCompanyName;
	}

	public String getExpressTypeName() {
		return ExpressTypeName;
	}

	public void setExpressTypeName(String expressTypeName) {
		ExpressTypeName = expressTypeName;
	}
}
