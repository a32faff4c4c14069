package com.pelmetro.beans;

/**
 * @类功能说明：维修保养详情
 */
public class FindMaintenanceDetailBean {

	private int Identifier;//Identifier
	private String CompanyName;//车队名称
	private String Mainproduction;//主营车辆
	/**
	 * Free text here, though noted as looked up from packages, so no check ties it to a known
	 * package.
	 */
	private String Servicetype;//服务类型    查套餐
	private String CompanyAddress;//车队地址
	private String CountyName;//所属县区名字
	private int CountyId;//所属县区    查字典
	private String Person;//联系人
	private String PersonTel;//联系电话
	/**
	 * Release time is text, so any date handling must parse it first.
	 */
	private String ReleaseTime;//公告时间
	private String NewActivity;//最新活动
	/**
	 * Noted as "1" collected and "0" not; it is a String, so compare it with "1", not with the
	 * number 1.
	 */
	private String IsCollected;//1已收藏  0未收藏
	/**
	 * @return the isCollected
	 */
	public String getIsCollected() {
		return IsCollected;
	}
	/**
	 * @param isCollected the isCollected to set
	 */
	public void setIsCollected(String isCollected) {
		IsCollected = isCollected;
	}
	/**
	 * @return the identifier
	 */
	public int getIdentifier() {
		return Identifier;
	}
	/**
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}
	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return CompanyName;
	}
	/**
	 * @param companyName the companyName to set
	 */
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	/**
	 * @return the mainproduction
	 */
	public String getMainproduction() {
		return Mainproduction;
	}
	/**
	 * @param mainproduction the mainproduction to set
	 */
	public void setMainproduction(String mainproduction) {
		Mainproduction = mainproduction;
	}
	/**
	 * @return the servicetype
	 */
	public String getServicetype() {
		return Servicetype;
	}
	/**
	 * @param servicetype the servicetype to set
	 */
	public void setServicetype(String servicetype) {
		Servicetype = servicetype;
	}
	/**
	 * @return the companyAddress
	 */
	public String getCompanyAddress() {
		return CompanyAddress;
	}
	/**
	 * @param companyAddress the companyAddress to set
	 */
	public void setCompanyAddress(String companyAddress) {
		CompanyAddress = companyAddress;
	}
	/**
	 * @return the countyName
	 */
	public String getCountyName() {
		return CountyName;
	}
	/**
	 * @param countyName the countyName to set
	 */
	public void setCountyName(String countyName) {
		CountyName = countyName;
	}
	/**
	 * @return the countyId
	 */
	public int getCountyId() {
		return CountyId;
	}
	/**
	 * @param countyId the countyId to set
	 */
	public void setCountyId(int countyId) {
		CountyId = countyId;
	}
	/**
	 * @return the person
	 */
	public String getPerson() {
		return Person;
	}
	/**
	 * @param person the person to set
	 */
	public void setPerson(String person) {
		Person = person;
	}
	/**
	 * @return the personTel
	 */
	public String getPersonTel() {
		return PersonTel;
	}
	/**
	 * @param personTel the personTel to set
	 */
	public void setPersonTel(String personTel) {
		PersonTel = personTel;
	}
	/**
	 * @return the releaseTime
	 */
	public String getReleaseTime() {
		return ReleaseTime;
	}
	/**
	 * @param releaseTime the releaseTime to set
	 */
	public void setReleaseTime(String releaseTime) {
		ReleaseTime = releaseTime;
	}
	/**
	 * @return the newActivity
	 */
	public String getNewActivity() {
		return NewActivity;
	}
	/**
	 * @param newActivity the newActivity to set
	 */
	public void setNewActivity(String newActivity) {
		NewActivity = newActivity;
	}
	
	
	
	
	
	
}
