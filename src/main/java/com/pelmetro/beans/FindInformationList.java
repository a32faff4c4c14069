package com.pelmetro.beans;

/**
 * 类功能说明：信息资讯List
 */
public class FindInformationList {
	private int Identifier;
	private String NameCHN;
	private String ReleaseTime;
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
	 * @return the nameCHN
	 */
	public String getNameCHN() {
		return NameCHN;
	}
	/**
	 * @param nameCHN the nameCHN to set
	 */
	public void setNameCHN(String nameCHN) {
		NameCHN = nameCHN;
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
