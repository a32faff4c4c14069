/*
 * Carries the full record of one logistics park as a mutable JavaBean with no logic: every field
 * has a get/set pair that stores and returns the value unchanged. Several fields come as a code
 * plus a separate name, such as LPType with LPTypeName and FSrange with FSrangeName. No setter
 * keeps such a pair in step, so whoever fills the bean must set both.
 */
package com.pelmetro.beans;

/**
 * @类功能说明：物流园区实体
 */
public class FindLogisticsParkDetail {

	// 词典 LPCounties //所属县区
	private int CountyId;//县区ID
	
	// 词典 FSrange  //主要服务范围ID
	// 词典 XingBan  //行政隶属ID
	private Object CCArea; // 铁路编组卸作业面积 number
	/**
	 * CDArea, like CCArea above and EnterprisesNum below, is typed Object rather than double, so
	 * it may hold null or any boxed value and needs a type check before arithmetic.
	 */
	private Object CDArea; // 分拨园区可作业面积 number
	private String CompanyName; // 公司名称 string
	
	private String Description; // 描述 string
	private  Object EnterprisesNum; // 引入企业数量 number
	private int ExistEnterprisesNum; // 现有企业数量 number
	private String FSrange; // 主要服务范围 string
	private int Identifier; // 标识 number
	private String LPImg; // 图片路径数组 string  //图片ID
	/**
	 * LPArea and LPAreaRemaind are primitive doubles that start at 0.0, and nothing checks that
	 * the remainder stays at or below the total: 10.5 total with 12.0 remaining is stored as
	 * given.
	 */
	private double LPArea; // 区域面积 number
	private double LPAreaRemaind; // 区域剩余面积 number
	private int LPType; // 类型 number
	private String Person; // 联系人 string
	private String PersonTel; // 联系电话 string
	private String Name; // 名称 string
	private String Address; // 地址 string
	private String ReleaseTime; // 创建时间 date-time
	private int UserId; // 系统用户id number
	private String XingBan;
	private String LPImgPath;//走缩略图版
	/**
	 * IsCollected is a String rather than a boolean, so it holds whatever text the caller stores
	 * and is null until set.
	 */
	private String IsCollected;
	private String AreaName;
	private String LPTypeName;
	private String FSrangeName;
	private String XingBanName;
	        
	
	
	
	/**
	 * Under the JavaBeans naming rule a name that starts with two capitals keeps them, so
	 * getLPTypeName exposes property LPTypeName, whereas getAreaName exposes areaName.
	 */
	public String getLPTypeName() {
		return LPTypeName;
	}
	public void setLPTypeName(String lPTypeName) {
		LPTypeName = lPTypeName;
	}
	public String getFSrangeName() {
		return FSrangeName;
	}
	public void setFSrangeName(String fSrangeName) {
		FSrangeName = fSrangeName;
	}
	public String getXingBanName() {
		return XingBanName;
	}
	public void setXingBanName(String xingBanName) {
		XingBanName = xingBanName;
	}
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	public int getIdentifier() {
		return Identifier;
	}
	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getLPType() {
		return LPType;
	}
	public void setLPType(int lPType) {
		LPType = lPType;
	}
	public int getCountyId() {
		return CountyId;
	}
	/**
	 * The parameter has the field's exact name, so the this. prefix is needed; without it the
	 * parameter would be assigned to itself and CountyId would stay 0.
	 */
	public void setCountyId(int CountyId) {
		this.CountyId = CountyId;
	}
	public int getExistEnterprisesNum() {
		return ExistEnterprisesNum;
	}
	public void setExistEnterprisesNum(int existEnterprisesNum) {
		ExistEnterprisesNum = existEnterprisesNum;
	}
	public Object getEnterprisesNum() {
		return EnterprisesNum;
	}
	public void setEnterprisesNum(Object enterprisesNum) {
		EnterprisesNum = enterprisesNum;
	}
	public double getLPArea() {
		return LPArea;
	}
	public void setLPArea(double lPArea) {
		LPArea = lPArea;
	}
	public double getLPAreaRemaind() {
		return LPAreaRemaind;
	}
	public void setLPAreaRemaind(double lPAreaRemaind) {
		LPAreaRemaind = lPAreaRemaind;
	}
	public Object getCDArea() {
		return CDArea;
	}
	public void setCDArea(Object CDArea) {
		this.CDArea = CDArea;
	}
	public Object getCCArea() {
		return CCArea;
	}
	public void setCCArea(Object cCArea) {
		CCArea = cCArea;
	}
	public String getFSrange() {
		return FSrange;
	}
	public void setFSrange(String fSrange) {
		FSrange = fSrange;
	}
	public String getXingBan() {
		return XingBan;
	}
	public void setXingBan(String xingBan) {
		XingBan = xingBan;
	}
	public String getLPImg() {
		return LPImg;
	}
	public void setLPImg(String lPImg) {
		LPImg = lPImg;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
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
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getReleaseTime() {
		return ReleaseTime;
	}
	public void setReleaseTime(String releaseTime) {
		ReleaseTime = releaseTime;
	}
	public String getLPImgPath() {
		return LPImgPath;
	}
	public void setLPImgPath(String lPImgPath) {
		LPImgPath = lPImgPath;
	}
	public String getIsCollected() {
		return IsCollected;
	}
	public void setIsCollected(String isCollected) {
		IsCollected = isCollected;
	}
	 
	
	
	
	
	
	
	
}
