/*
 * Holds the summary of one bidding entry in plain fields: identifier, title, type code and name,
 * company, and begin and end time. Getters and setters store the values unchecked.
 */
package com.pelmetro.beans;

public class FindBiddingList {

	private int Identifier;
	private String BidTitle;
	/**
	 * BidType reads 0 until it is set, and BidTypeName does not follow it, so each must be set on
	 * its own.
	 */
	private int BidType;
	private String Company;
	/**
	 * Both times are Strings, and no format is enforced here.
	 */
	private String BeginTime;
	private String EndTime;
	private String BidTypeName;

	public int getIdentifier() {
		return Identifier;
	}

	public void setIdentifier(int Identifier) {
		this.Identifier = Identifier;
	}

	public String getBidTitle() {
		return BidTitle;
	}

	public void setBidTitle(String BidTitle) {
		this.BidTitle = BidTitle;
	}

	public int getBidType() {
		return BidType;
	}

	public void setBidType(int BidType) {
		this.BidType = BidType;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String Company) {
		this.Company = Company;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String BeginTime) {
		this.BeginTime = BeginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String EndTime) {
		this.EndTime = EndTime;
	}

	public String getBidTypeName() {
		return BidTypeName;
	}

	public void setBidTypeName(String BidTypeName) {
		this.BidTypeName = BidTypeName;
	}
}
