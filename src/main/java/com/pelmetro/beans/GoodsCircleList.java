/*
 * Holds one message-style entry: sender details, text or voice content, a comment count and a
 * distance, read and written through plain getter and setter pairs with no validation. Every field
 * starts at Java's default, 0 for ints and null for strings, until its setter runs. toString
 * reports all fifteen fields in a fixed order for logging.
 */
package com.pelmetro.beans;

public class GoodsCircleList {
	private int CommentNum;
	private String Description;
	private String HeadUrl;
	private int Identifier;
	private String SendTime;
	private int VoiceLength;
	private String UserName;
	private String MsgContent;
    private int MsgType;
    private int UserId;
    private int SendType;
    private String VoiceUrl;
    private int IsDel;
    /**
     * Imgarr holds a single String, not a collection, so the setter stores it exactly as given
     * with no parsing.
     */
    private String Imgarr;
    /**
     * Distance is a String, so no numeric range or unit is enforced here.
     */
    private String Distance;
    @Override
    public String toString() {
        return "GoodsCircleList{" + "SendTime='" + SendTime + '\'' + ", VoiceLength=" 
        		+ VoiceLength + ", UserName='" + UserName + '\'' + ", Description='" 
        		+ Description + '\'' + ", MsgContent='" + MsgContent + '\'' + ", MsgType=" 
        		+ MsgType + ", CommentNum=" + CommentNum + ", HeadUrl='" + HeadUrl
                + '\'' + ", Identifier=" + Identifier + ", UserId=" + UserId + ", SendType=" 
               + SendType + ", VoiceUrl='" + VoiceUrl + '\'' + ", IsDel=" + IsDel 
                + ", Imgarr='" + Imgarr + '\'' + ", Distance='" + Distance + '\'' + '}';
    }
	public String getSendTime() {
		return SendTime;
	}
	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}
	public int getVoiceLength() {
		return VoiceLength;
	}
	public void setVoiceLength(int voiceLength) {
		VoiceLength = voiceLength;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getMsgContent() {
		return MsgContent;
	}
	public void setMsgContent(String msgContent) {
		MsgContent = msgContent;
	}
	public int getMsgType() {
		return MsgType;
	}
	public void setMsgType(int msgType) {
		MsgType = msgType;
	}
	public int getCommentNum() {
		return CommentNum;
	}
	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}
	public String getHeadUrl() {
		return HeadUrl;
	}
	public void setHeadUrl(String headUrl) {
		HeadUrl = headUrl;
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
	public int getSendType() {
		return SendType;
	}
	public void setSendType(int sendType) {
		SendType = sendType;
	}
	public String getVoiceUrl() {
		return VoiceUrl;
	}
	public void setVoiceUrl(String voiceUrl) {
		VoiceUrl = voiceUrl;
	}
	public int getIsDel() {
		return IsDel;
	}
	public void setIsDel(int isDel) {
		IsDel = isDel;
	}
	public String getImgarr() {
		return Imgarr;
	}
	public void setImgarr(String imgarr) {
		Imgarr = imgarr;
	}
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
}
