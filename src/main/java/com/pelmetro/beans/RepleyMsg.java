/*
 * Holds one message entry as a mutable record whose getters and setters pass values straight
 * through. It carries the sender's identity, the text, optional images and voice, a comment count
 * and a distance. IsLight, SendType and MsgType are ints, so callers compare raw codes, and
 * MsgType's noted values are 5 and 6. Imgarr holds the image URLs in a single String rather than a
 * list, so this class does no splitting into separate URLs.
 */
package com.pelmetro.beans;

public class RepleyMsg {
	/**
	 * "MsgContent": "啥也不说，都在酒中", "SendType": 1, "MsgType": 5
	 */
	private int Identifier;// 记录编号
	private int UserId;// 会员ID
	private String UserName;// 会员用户名
	private String HeadUrl;// 会员头像
	private String MsgContent;// 消息内容
	private int IsLight;//点亮
	private int SendType;// 发送类型
	private int MsgType;// 消息类型（5物流塘 6服务塘）
	private int CommentNum;// 评论数
	private String SendTime;// 发送时间
	private String Imgarr;// 图片url数组
	private String VoiceUrl;// 语音URl
	/**
	 * Typed Object and never converted here, so callers must check its runtime type before
	 * treating it as a number or as text.
	 */
	private Object Distance;
	private int VoiceLength;
	public int getVoiceLength() {
		return VoiceLength;
	}
	public void setVoiceLength(int voiceLength) {
		VoiceLength = voiceLength;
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
	public String getHeadUrl() {
		return HeadUrl;
	}
	public void setHeadUrl(String headUrl) {
		HeadUrl = headUrl;
	}
	public String getImgarr() {
		return Imgarr;
	}
	public void setImgarr(String imgarr) {
		Imgarr = imgarr;
	}
	public String getVoiceUrl() {
		return VoiceUrl;
	}
	public void setVoiceUrl(String voiceUrl) {
		VoiceUrl = voiceUrl;
	}
	public Object getDistance() {
		return Distance;
	}
	public void setDistance(Object distance) {
		Distance = distance;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getMsgContent() {
		return MsgContent;
	}

	public void setMsgContent(String msgContent) {
		MsgContent = msgContent;
	}

	public int getSendType() {
		return SendType;
	}

	public void setSendType(int sendType) {
		SendType = sendType;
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

	public String getSendTime() {
		return SendTime;
	}

	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}

	public int getIsLight() {
		return IsLight;
	}

	public void setIsLight(int isLight) {
		IsLight = isLight;
	}


	
	

}
