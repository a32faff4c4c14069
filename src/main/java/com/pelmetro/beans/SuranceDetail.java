/*
 * Holds one insurance or financing listing as a mutable record, read and written only through
 * direct getters and setters with no checks. It covers the company, product, address, contact,
 * latest activity, region and financing type. The category appears in several forms: FinanceType
 * as an int, TheFinanceType as an Object, and TheFinanceTypeName and FinanceTypeName as Strings.
 * Each of these is set on its own, so nothing keeps them consistent. The region is likewise split
 * between CountyId and LFRegionName.
 */
package com.pelmetro.beans;

/**
* @description 保险融资详情
*/

public class SuranceDetail {
	   private int Identifier;//保险融资编号
	   private String CompanyName;//保险融资商家名称
	   private int FinanceType;//保险融资类型
	   private String TheFinanceTypeName;//融资类别名称
	   /**
	    * Typed Object, like TheFinanceType, so its runtime type depends on whatever is stored and
	    * must be checked before use.
	    */
	   private Object UserType;
	   private String Address;//商家地址
	   private String NewActivity;//最新活动
	   /**
	    * Kept as raw text, with no date parsing or format check here.
	    */
	   private String Time;//更新时间
	   private int UserId;//用户ID
	   private String Person;//商家联系人
	   private String PersonTel;//联系方式
	   /**
	    * A String rather than a boolean or an int, so a collected check means comparing text, and
	    * the value is null until set.
	    */
	   private String IsCollected;//是否收藏
	   private String Remark;//备注
	   private String ProductName;//产品名称
	   /**
	    * Defaults to 0 until set, and nothing checks that it matches LFRegionName.
	    */
	   private int CountyId;//二级地区ID
	   private Object TheFinanceType;
	   private String LFRegionName;//二级地区名称
	   private String FinanceTypeName;//一级融资类别名称
	public int getIdentifier() {
		return Identifier;
	}
	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public int getFinanceType() {
		return FinanceType;
	}
	public void setFinanceType(int financeType) {
		FinanceType = financeType;
	}
	public Object getUserType() {
		return UserType;
	}
	public void setUserType(Object userType) {
		UserType = userType;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getNewActivity() {
		return NewActivity;
	}
	public void setNewActivity(String newActivity) {
		NewActivity = newActivity;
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
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public int getCountyId() {
		return CountyId;
	}
	public void setCountyId(int countyId) {
		CountyId = countyId;
	}
	public Object getTheFinanceType() {
		return TheFinanceType;
	}
	public void setTheFinanceType(Object theFinanceType) {
		TheFinanceType = theFinanceType;
	}
	public String getTheFinanceTypeName() {
		return TheFinanceTypeName;
	}
	public void setTheFinanceTypeName(String theFinanceTypeName) {
		TheFinanceTypeName = theFinanceTypeName;
	}
	public String getLFRegionName() {
		return LFRegionName;
	}
	public void setLFRegionName(String lFRegionName) {
		LFRegionName = lFRegionName;
	}
	public String getFinanceTypeName() {
		return FinanceTypeName;
	}
	public void setFinanceTypeName(String financeTypeName) {
		FinanceTypeName = financeTypeName;
	}
}
