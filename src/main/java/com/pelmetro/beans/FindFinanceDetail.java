/*
 * Holds the detail of one finance offer: company and product, broad type and finer type with
 * names, address, latest activity, time, owner, contact, collected state, remark, county and
 * region name. Each getter/setter pair passes its value through unchanged. Codes and their names
 * are separate fields, so a caller must set both for a record to read consistently.
 */
package com.pelmetro.beans;

/*
* 找金融
* */
public class FindFinanceDetail {
	private int Identifier;//标识
	private String CompanyName;//公司名称
	private int FinanceType;//金融类型（1：融资租赁 2：车辆抵押贷款 3：车辆融资 4：货车保险）
	/**
	 * Typed as Object, so any value or null can be stored; check the runtime type before casting.
	 */
	private Object UserType;//用户类型
	private String Address;//地址
	private String NewActivity;//最新活动
	private String Time;//发布时间
	private int UserId;//用户Id
	private String Person;//联系人
	private String PersonTel;//联系人电话
	/**
	 * Collected state is text rather than boolean.
	 */
	private String IsCollected;//是否收藏
	private String Remark;//备注
	private String ProductName;//产品名称
	private int CountyId;//区县Id
	/**
	 * Finer category sitting under FinanceType; the two codes are independent fields and nothing
	 * checks that they belong together.
	 */
	private int TheFinanceType;//具体的金融类型
	private String TheFinanceTypeName;//具体的金融类型名称
	/**
	 * Region name stored as plain text; nothing here derives it from CountyId.
	 */
	private String LFRegionName;//区域名称
	private String FinanceTypeName;//金融类型名称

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

	public int getTheFinanceType() {
		return TheFinanceType;
	}

	public void setTheFinanceType(int theFinanceType) {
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

	public void setLFRegionName(String LFRegionName) {
		// The parameter has the field's exact name, so this. is needed; without it the field would
		// never change.
		this.LFRegionName = LFRegionName;
	}

	public String getFinanceTypeName() {
		return FinanceTypeName;
	}

	public void setFinanceTypeName(String financeTypeName) {
		FinanceTypeName = financeTypeName;
	}
}
