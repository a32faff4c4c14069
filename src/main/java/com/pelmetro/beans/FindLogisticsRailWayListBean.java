package com.pelmetro.beans;

/**
 * @类功能说明：铁路运输
 */
public class FindLogisticsRailWayListBean {

	private int Identifier;//标志
	private String SendRegionName;//始发地
	private String ReceiveRegionName;//目的地
	private String CompanyName;//公司名称
	private String DSAddress;//联系地址
	/**
	 * Kept as raw text, so ordering by it is string ordering unless it is parsed first.
	 */
	private String ReleaseTime;//创建时间
	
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
	 * @return the sendRegionName
	 */
	public String getSendRegionName() {
		return SendRegionName;
	}
	/**
	 * @param sendRegionName the sendRegionName to set
	 */
	public void setSendRegionName(String sendRegionName) {
		SendRegionName = sendRegionName;
	}
	/**
	 * @return the receiveRegionName
	 */
	public String getReceiveRegionName() {
		return ReceiveRegionName;
	}
	/**
	 * @param receiveRegionName the receiveRegionName to set
	 */
	public void setReceiveRegionName(String receiveRegionName) {
		ReceiveRegionName = receiveRegionName;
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
	 * @return the dSAddress
	 */
	public String getDSAddress() {
		return DSAddress;
	}
	/**
	 * @param dSAddress the dSAddress to set
	 */
	public void setDSAddress(String dSAddress) {
		DSAddress = dSAddress;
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
	
	
	
	
}
