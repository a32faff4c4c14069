/*
 * Describes one comment: who wrote it, whose item it answers together with that user's id, its
 * title, text and time, and a TheState int. All of these sit in mutable fields read and written
 * through plain getters and setters.
 */
package com.pelmetro.beans;

public class Replyes {

	private int Identifier;// 评论id
	private String replyContent;// 评论内容
	private String replyer;// 评论者姓名
	private String Senter;// 被评论者
	private int SenterId;// 被评论者用户ID
	/**
	 * An int with no documented values. The setter stores any number unchanged, and it reads 0
	 * until set.
	 */
	private int TheState;
	private String Title;// 标题
	private String replyDate;// 评论时间

	public int getIdentifier() {
		return Identifier;
	}

	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyer() {
		return replyer;
	}

	public void setReplyer(String replyer) {
		this.replyer = replyer;
	}

	public String getSenter() {
		return Senter;
	}

	public void setSenter(String senter) {
		Senter = senter;
	}

	public int getSenterId() {
		return SenterId;
	}

	public void setSenterId(int senterId) {
		SenterId = senterId;
	}

	public int getTheState() {
		return TheState;
	}

	public void setTheState(int theState) {
		TheState = theState;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getReplyDate() {
		return replyDate;
	}

	public void setReplyDate(String replyDate) {
		this.replyDate = replyDate;
	}

}
