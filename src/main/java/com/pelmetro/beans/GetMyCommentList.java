/*
 * Two-level container: the outer object carries a String status, a String message and one
 * DataBean, and the DataBean holds two lists of message records, one of RepleymsgBean and one of
 * SendmsgBean. Reading goes getData(), then getRepleymsg() or getSendmsg(), then the per-item
 * getters. getData() returns null until setData runs, so the chain must be guarded at each step.
 * The two record types share thirteen fields and differ only in IsLight, which RepleymsgBean alone
 * has.
 */
package com.pelmetro.beans;

import java.util.List;

public class GetMyCommentList {

    private DataBean Data;
    private String Msg;
    /**
     * Status is a String, not a number or boolean, so callers must compare it with equals against
     * the expected text; comparing with == tests identity and can fail for equal text.
     */
    private String Status;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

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

    /**
     * Declared static, so instances can be created without an outer GetMyCommentList; both lists
     * start null, not empty.
     */
    public static class DataBean {
        private List<RepleymsgBean> repleymsg;
        private List<SendmsgBean> sendmsg;

        /**
         * Returns the stored list itself, not a copy, so adding to or clearing it changes what
         * this DataBean holds.
         */
        public List<SendmsgBean> getSendmsg() {
            return sendmsg;
        }

        public void setSendmsg(List<SendmsgBean> sendmsg) {
            this.sendmsg = sendmsg;
        }

        public List<RepleymsgBean> getRepleymsg() {
            return repleymsg;
        }

        /**
         * Stores the given reference; later changes the caller makes to that list show through
         * getRepleymsg().
         */
        public void setRepleymsg(List<RepleymsgBean> repleymsg) {
            this.repleymsg = repleymsg;
        }

        public static class RepleymsgBean {

            private int Identifier;
            private int UserId;
            private String HeadUrl;
            private String Imgarr;
            /**
             * Distance is an Object and may be a number, a string or null, so it must be
             * type-checked before any cast or arithmetic.
             */
            private Object Distance;
            private String UserName;
            private String MsgContent;
            private String VoiceUrl;
            private int VoiceLength;
            private int SendType;
            private int MsgType;
            /**
             * CommentNum is an int counter with no link to any list size here; it changes only
             * through setCommentNum.
             */
            private int CommentNum;
            private String SendTime;
            /**
             * IsLight exists only on this record type; code that handles both list types alike
             * cannot read it from a SendmsgBean.
             */
            private int IsLight;

            public String getVoiceUrl() {
                return VoiceUrl;
            }

            /**
             * The parameter differs from the field only in case, which is what makes the bare
             * assignment target the field; renaming the parameter to VoiceUrl would make the line
             * assign the parameter to itself and leave the field null.
             */
            public void setVoiceUrl(String voiceUrl) {
                VoiceUrl = voiceUrl;
            }

            public int getVoiceLength() {
                return VoiceLength;
            }

            /**
             * Relies on the same case-only difference as setVoiceUrl; the field is an int, so an
             * unset length reads 0.
             */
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
         * Mirrors RepleymsgBean field for field, minus IsLight; neither type extends the other, so
         * a method that accepts one will not accept the other.
         */
        public static class SendmsgBean {
            private String VoiceUrl;
            private int Identifier;
            private int UserId;
            private String HeadUrl;
            private String Imgarr;
            /**
             * Distance is typed as Object here as well and needs the same runtime check before
             * use.
             */
            private Object Distance;
            private String UserName;
            private String MsgContent;
            private int VoiceLength;
            private int SendType;
            private int MsgType;
            private int CommentNum;
            private String SendTime;

            public int getVoiceLength() {
                return VoiceLength;
            }

            /**
             * Assigns through the case-differing parameter, unlike setVoiceUrl in this class,
             * which uses a this-qualified assignment; renaming the parameter to VoiceLength would
             * stop the field from being set.
             */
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

            public String getVoiceUrl() {
                return VoiceUrl;
            }

            public void setVoiceUrl(String VoiceUrl) {
                this.VoiceUrl = VoiceUrl;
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
