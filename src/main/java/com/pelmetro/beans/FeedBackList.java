/*
 * Holds one feedback entry together with its reply: identifier, publish time, content, format
 * flag, type code and name, voice flag and length, reply flag and content, and a phone string.
 * Every accessor only stores or returns its own field.
 */
package com.pelmetro.beans;

public class FeedBackList {
	private int Identifier;
	private String PublishDateTime;
	private String Content;
	private int IsFormat;
	/**
	 * Type and TypeName are set separately. Nothing here keeps the code and its name in step.
	 */
	private int Type;
	/**
	 * IsVolice, like the other int flags here, reads 0 until it is set.
	 */
	private int IsVolice;
	private String TypeName;
	/**
	 * IsReply is an int flag that reads 0 until set. Reply_Content is not cleared or checked
	 * against it.
	 */
	private int IsReply;
	private String Reply_Content;
	private String Telphone;
	private int VoiceLength;
	/**
	 * _Reply_Content is a separate field from Reply_Content and is reached through
	 * get_Reply_Content. Writing one leaves the other untouched.
	 */
	private String _Reply_Content;
	/**
	 * _Content is likewise independent of Content. Code that reads getContent never sees a value
	 * set through set_Content.
	 */
	private String _Content;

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

	public void setIdentifier(int Identifier) {
		this.Identifier = Identifier;
	}

	public String getPublishDateTime() {
		return PublishDateTime;
	}

	public void setPublishDateTime(String PublishDateTime) {
		this.PublishDateTime = PublishDateTime;
	}

	public int getIsFormat() {
		return IsFormat;
	}

	public void setIsFormat(int IsFormat) {
		this.IsFormat = IsFormat;
	}

	public int getType() {
		return Type;
	}

	public void setType(int Type) {
		this.Type = Type;
	}

	public int getIsVolice() {
		return IsVolice;
	}

	public void setIsVolice(int IsVolice) {
		this.IsVolice = IsVolice;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String TypeName) {
		this.TypeName = TypeName;
	}

	public int getIsReply() {
		return IsReply;
	}

	public void setIsReply(int IsReply) {
		this.IsReply = IsReply;
	}

	public String getReply_Content() {
		return Reply_Content;
	}

	public void setReply_Content(String Reply_Content) {
		this.Reply_Content = Reply_Content;
	}

	public String getTelphone() {
		return Telphone;
	}

	public void setTelphone(String Telphone) {
		this.Telphone = Telphone;
	}

	public int getVoiceLength() {
		return VoiceLength;
	}

	public void setVoiceLength(int VoiceLength) {
		this.VoiceLength = VoiceLength;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

}
