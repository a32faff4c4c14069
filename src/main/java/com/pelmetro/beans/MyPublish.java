/*
 * Holds one published post as a plain mutable record. Each private field has a getter and a setter
 * that read or write it directly. There are no checks and no derived values, so a field stays at
 * Java's default of zero or null until it is set. The flags IsFormat, IsVolice and IsReply are
 * stored as int, so callers compare numbers rather than booleans. Content and Reply_Content sit
 * beside the separate _Content and _Reply_Content fields. Each field in those pairs is set on its
 * own, so nothing keeps a pair in step.
 */
package com.pelmetro.beans;

/**
 * 我的发布
 * 
 */

public class MyPublish {
	private int Identifier; // "Identifier": 11,
	private String Content; // "Content": "黑色车杀人车",
	private String PublishDateTime; // "PublishDateTime": "2015/2/7 17:24:02",
	private int IsFormat; // "IsFormat": 0,
	private int Type; // "Type": 4,
	private int IsVolice; // "IsVolice": true,
	private String TypeName; // "TypeName": "车辆",
	/**
	 * Stored as an int, and the setter accepts any value, so nothing links a non-zero IsReply to a
	 * filled Reply_Content.
	 */
	private int IsReply; // "IsReply": false,
	private String Reply_Content; // "Reply_Content":"回复内容（不超过50个字）",
									// //如果IsReply为true此处返回回复内容（不超过50个字）
	private String Telphone; // 联系电话
	/**
	 * Reads 0 until setVoiceLength is called, and no unit or range is enforced here.
	 */
	private int VoiceLength; // 长度163,
	private String _Content; // 发布的html格式内容
	private String _Reply_Content; // 回复的html格式内容

	public String get_Reply_Content() {
		return _Reply_Content;
	}

	public void set_Reply_Content(String _Reply_Content) {
		this._Reply_Content = _Reply_Content;
	}

	public String get_Content() {
		return _Content;
	}

	public void set_Content(String _Content) {
		this._Content = _Content;
	}

	public int getIdentifier() {
		return Identifier;
	}

	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}

	public String getPublishDateTime() {
		return PublishDateTime;
	}

	public void setPublishDateTime(String publishDateTime) {
		PublishDateTime = publishDateTime;
	}

	public int getIsFormat() {
		return IsFormat;
	}

	public void setIsFormat(int isFormat) {
		IsFormat = isFormat;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getIsVolice() {
		return IsVolice;
	}

	public void setIsVolice(int isVolice) {
		IsVolice = isVolice;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public int getIsReply() {
		return IsReply;
	}

	public void setIsReply(int isReply) {
		IsReply = isReply;
	}

	public String getReply_Content() {
		return Reply_Content;
	}

	public void setReply_Content(String reply_Content) {
		Reply_Content = reply_Content;
	}

	public String getTelphone() {
		return Telphone;
	}

	public void setTelphone(String telphone) {
		Telphone = telphone;
	}

	public int getVoiceLength() {
		return VoiceLength;
	}

	public void setVoiceLength(int voiceLength) {
		VoiceLength = voiceLength;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

}
