/*
 * Mutable holder of twelve fields for one message, covering its text, sender name, send time,
 * voice and image references and several counters. The accessors store and return values with no
 * checks or conversion.
 */
package com.pelmetro.beans;

public class GetMyCircleBean {

    private int Identifier;
    private String MsgContent;
    private String SendTime;
    private String UserName;
    private String VoiceUrl;
    /**
     * Imgarr is a single String rather than a list, so any splitting into several items is left to
     * the caller; the bean keeps it exactly as set.
     */
    private String Imgarr;
    /**
     * VoiceLength is an int here while the lease beans keep it as a String, so values copied
     * between them need conversion; when unset it reads 0.
     */
    private int VoiceLength;
    /**
     * CommentNum, SendType, MsgType and Rtype are ints that default to 0, and no setter rejects
     * negative values.
     */
    private int CommentNum;
    private int SendType;
    private int MsgType;
    private String Description;
    private int Rtype;

    public int getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(int Identifier) {
        this.Identifier = Identifier;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public void setMsgContent(String MsgContent) {
        this.MsgContent = MsgContent;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String SendTime) {
        this.SendTime = SendTime;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getVoiceUrl() {
        return VoiceUrl;
    }

    public void setVoiceUrl(String VoiceUrl) {
        this.VoiceUrl = VoiceUrl;
    }

    public String getImgarr() {
        return Imgarr;
    }

    public void setImgarr(String Imgarr) {
        this.Imgarr = Imgarr;
    }

    public int getVoiceLength() {
        return VoiceLength;
    }

    public void setVoiceLength(int VoiceLength) {
        this.VoiceLength = VoiceLength;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(int CommentNum) {
        this.CommentNum = CommentNum;
    }

    public int getSendType() {
        return SendType;
    }

    public void setSendType(int SendType) {
        this.SendType = SendType;
    }

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int MsgType) {
        this.MsgType = MsgType;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public int getRtype() {
        return Rtype;
    }

    public void setRtype(int Rtype) {
        this.Rtype = Rtype;
    }
}
