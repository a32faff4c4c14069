/*
 * Holds one message record as plain fields behind unchecked getters and setters: title, content,
 * sender name, phone, company and date, a replier name, an integer identifier and an integer
 * state.
 */
package com.pelmetro.beans;

public class Exchenge {
	private String Title;
	private String Content;
	private String SentTelephone;
	private String SentCompany;
	/**
	 * The date is kept as a String, so no parsing or format check happens here.
	 */
	private String SentDate;
	private int Identifier;
	private String Senter;
	/**
	 * TheState is a bare int and no set of allowed values is defined here. An object that was
	 * never set reports 0.
	 */
	private int TheState;
	/**
	 * Unlike the other fields, replyer starts with a lowercase letter. It is reached through
	 * setReplyer and getReplyer.
	 */
	private String replyer;
	
	public void setReplyer(String replyer) {
		this.replyer = replyer;
	}

	public String getReplyer() {
		return replyer;
	}

	public void setIdentifier(int Identifier){
		this.Identifier =Identifier;
	}

	public int getIdentifier(){
		return this.Identifier;
	}

	public void setSenter(String Senter){
		this.Senter =Senter;
	}

	public String getSenter(){
		return this.Senter;
	}
	
	public void setTitle(String Title){
		this.Title =Title;
	}

	public String getTitle(){
		return this.Title;
	}

	public void setTheState(int TheState){
		this.TheState =TheState;
	}

	public int getTheState(){
		return this.TheState;
	}
	
	public void setSentTelephone(String SentTelephone){
		this.SentTelephone =SentTelephone;
	}

	public String getSentTelephone(){
		return this.SentTelephone;
	}
	
	public void setSentCompany(String SentCompany){
		this.SentCompany =SentCompany;
	}

	public String getSentCompany(){
		return this.SentCompany;
	}

	public void setContent(String Content){
		this.Content =Content;
	}

	public String getContent(){
		return this.Content;
	}

	public void setSentDate(String SentDate){
		this.SentDate =SentDate;
	}

	public String getSentDate(){
		return this.SentDate;
	}
}
