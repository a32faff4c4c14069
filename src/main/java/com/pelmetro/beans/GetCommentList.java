/*
 * Holds a comment listing result: a Status and Msg pair and a DataBean with two lists of message
 * entries. DataBean keeps the repleymsg list of RepleyMsg entries and the sendmsg list of
 * SendmsgBean entries. The two entry classes share most fields, but only RepleyMsg has IsLight,
 * and Distance is an Object in RepleyMsg and a String in SendmsgBean. Getters return the stored
 * lists themselves, so a caller that edits a returned list edits this object's data. The DataBean
 * and either list are null until set.
 */
package com.pelmetro.beans;

import java.util.List;

public class GetCommentList {

    /**
     * Null until setData runs, so readers must check it before reaching either list.
     */
    private DataBean Data;
    private String Status;
    private String Msg;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public DataBean getData() {
        return Data;
    }

    /**
     * Stores the given reference as is; passing null clears the data.
     */
    public void setData(DataBean data) {
        Data = data;
    }

    public static class DataBean {
        /**
         * Null until setRepleymsg is called; an empty list and a null list are different states
         * here.
         */
        private List<RepleyMsg> repleymsg;
        private List<SendmsgBean> sendmsg;

        /**
         * Returns the list object itself, not a copy, so adding to it changes this bean.
         */
        public List<SendmsgBean> getSendmsg() {
            return sendmsg;
        }

        public void setSendmsg(List<SendmsgBean> sendmsg) {
            this.sendmsg = sendmsg;
        }

        public List<RepleyMsg> getRepleymsg() {
            return repleymsg;
        }

        public void setRepleymsg(List<RepleyMsg> repleymsg) {
            this.repleymsg = repleymsg;
        }

        /**
         * Static nested class holding one entry of repleymsg; it has IsLight and an Object-typed
         * Distance, which SendmsgBean does not.
         */
        public static class RepleyMsg {

            /**
             * A single String, not a list.
             */
            private String Imgarr;
            private int Identifier;
            private String VoiceUrl;
            private String UserName;
            private int MsgType;
            private String MsgContent;
            private int SendType;
            /**
             * An int, so an unset length reads 0.
             */
            private int VoiceLength;
            private int CommentNum;
            private String HeadUrl;
            private String SendTime;
            /**
             * Typed Object here but String in SendmsgBean, so code handling both entry kinds must
             * check the runtime type before treating it as text or a number.
             */
            private Object Distance;
            /**
             * Present only in this entry class; an unset value reads 0.
             */
            private int IsLight;
            private int UserId;

            /**
             * These accessors come first in this class; the setter below assigns through a
             * parameter whose first letter is lower case.
             */
            public int getVoiceLength() {
                return VoiceLength;
            }

            public void setVoiceLength(int voiceLength) {
                VoiceLength = voiceLength;
            }

            public int getIdentifier() {
                return Identifier;
            }

            public void setIdentifier(int Identifier) {
                this.Identifier = Identifier;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getHeadUrl() {
                return HeadUrl;
            }

            public void setHeadUrl(String HeadUrl) {
                this.HeadUrl = HeadUrl;
            }

            public String getImgarr() {
                return Imgarr;
            }

            public void setImgarr(String Imgarr) {
                this.Imgarr = Imgarr;
            }

            public String getVoiceUrl() {
                return VoiceUrl;
            }

            public void setVoiceUrl(String VoiceUrl) {
                this.VoiceUrl = VoiceUrl;
            }

            public Object getDistance() {
                return Distance;
            }

            public void setDistance(Object Distance) {
                this.Distance = Distance;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getMsgContent() {
                return MsgContent;
            }

            public void setMsgContent(String MsgContent) {
                this.MsgContent = MsgContent;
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

            public int getCommentNum() {
                return CommentNum;
            }

            public void setCommentNum(int CommentNum) {
                this.CommentNum = CommentNum;
            }

            public String getSendTime() {
                return SendTime;
            }

            public void setSendTime(String SendTime) {
                this.SendTime = SendTime;
            }

            public int getIsLight() {
                return IsLight;
            }

            public void setIsLight(int IsLight) {
                this.IsLight = IsLight;
            }

        }

        /**
         * Static nested class for each sendmsg entry; its fields match RepleyMsg except that
         * Distance is a String and there is no IsLight.
         */
        public static class SendmsgBean {

            private String Imgarr;
            private int Identifier;
            private String VoiceUrl;
            private String UserName;
            private int MsgType;
            private String MsgContent;
            private int SendType;
            /**
             * An int, so an unset length reads 0 here as in RepleyMsg.
             */
            private int VoiceLength;
            private int CommentNum;
            private String HeadUrl;
            private String SendTime;
            /**
             * A String, unlike the Object in RepleyMsg, so it can be read as text directly but may
             * still be null.
             */
            private String Distance;
            private int UserId;

            public int getIdentifier() {
                return Identifier;
            }

            public void setIdentifier(int Identifier) {
                this.Identifier = Identifier;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getHeadUrl() {
                return HeadUrl;
            }

            public void setHeadUrl(String HeadUrl) {
                this.HeadUrl = HeadUrl;
            }

            public String getImgarr() {
                return Imgarr;
            }

            public void setImgarr(String Imgarr) {
                this.Imgarr = Imgarr;
            }

            public String getDistance() {
                return Distance;
            }

            /**
             * Stores the given text unchanged; no numeric check is made.
             */
            public void setDistance(String Distance) {
                this.Distance = Distance;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getMsgContent() {
                return MsgContent;
            }

            public void setMsgContent(String MsgContent) {
                this.MsgContent = MsgContent;
            }

            public String getVoiceUrl() {
                return VoiceUrl;
            }

            public void setVoiceUrl(String VoiceUrl) {
                this.VoiceUrl = VoiceUrl;
            }

            public int getVoiceLength() {
                return VoiceLength;
            }

            public void setVoiceLength(int VoiceLength) {
                this.VoiceLength = VoiceLength;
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

            public int getCommentNum() {
                return CommentNum;
            }

            public void setCommentNum(int CommentNum) {
                this.CommentNum = CommentNum;
            }

            public String getSendTime() {
                return SendTime;
            }

            public void setSendTime(String SendTime) {
                this.SendTime = SendTime;
            }
        }
    }
}
