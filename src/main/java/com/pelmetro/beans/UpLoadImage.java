/*
 * Holds a user account's profile as a mutable record with direct getters and setters. It covers
 * the login name, the password and its encrypted form, level, role, contact numbers, address, real
 * name, registration source, area marks and avatar. Its fields match UserInfo's one for one in
 * name and type. It does not implement Serializable and declares no conversion to or from
 * UserInfo, so moving data between the two means copying each field. No value is validated or
 * derived; ints start at 0 and Strings at null.
 */
package com.pelmetro.beans;

/**
 * @description 用户真实信息
 */

public class UpLoadImage {
	private int Identifier;//":,
	private String UserName;//账号
	private String Password;//密码
	/**
	 * Set separately from Password, so the two can disagree, and this class does no encryption
	 * itself.
	 */
	private String PasswordDES;//加密密码
	private int Memberlevel;//用户等级":1;
	private String Address;//地址:
	private String Compellation;//真实姓名
	private String MobilePhone;//手机号码
	private String Telephone;//联系电话
	private String CreateDate;//创建日期":""，
	private int RoleID;//角色ID":1，
	private String Register;//注册来源":"android"，
	/**
	 * Stored exactly as given, and this class does not parse its parts.
	 */
	private String Areamark;//地区标记":"4_2869_23"，
	private String Areamark2;//"地区标记2":""，
	private String HeadImage;//头像":""
	
	public int getIdentifier() {
		return Identifier;
	}
	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public String getPasswordDES() {
		return PasswordDES;
	}
	public void setPasswordDES(String passwordDES) {
		PasswordDES = passwordDES;
	}
	public int getMemberlevel() {
		return Memberlevel;
	}
	public void setMemberlevel(int memberlevel) {
		Memberlevel = memberlevel;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getCompellation() {
		return Compellation;
	}
	public void setCompellation(String compellation) {
		Compellation = compellation;
	}
	public String getMobilePhone() {
		return MobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}
	public String getTelephone() {
		return Telephone;
	}
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public int getRoleID() {
		return RoleID;
	}
	public void setRoleID(int roleID) {
		RoleID = roleID;
	}
	public String getRegister() {
		return Register;
	}
	public void setRegister(String register) {
		Register = register;
	}
	public String getAreamark() {
		return Areamark;
	}
	public void setAreamark(String areamark) {
		Areamark = areamark;
	}
	public String getAreamark2() {
		return Areamark2;
	}
	public void setAreamark2(String areamark2) {
		Areamark2 = areamark2;
	}
	public String getHeadImage() {
		return HeadImage;
	}
	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	};
	
	
	
}
