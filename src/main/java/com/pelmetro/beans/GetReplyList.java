/*
 * Mutable holder of eight fields for one sent item and its reply: a title, content, sender
 * details, a sent date and a numeric state, with accessors that pass values through unchanged.
 */
package com.pelmetro.beans;

public class GetReplyList {

    private String Title;
    private String Content;
    /**
     * The field name is lowercase, unlike its siblings, but the accessors are still getReplyer and
     * setReplyer.
     */
    private String replyer;
    private String SentCompany;
    private String SentTelephone;
    /**
     * TheState is the only int field and defaults to 0 until set; SentDate is kept as a String, so
     * any date parsing is left to the caller.
     */
    private int TheState;
    private String Senter;
    private String SentDate;
    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getReplyer() {
        return replyer;
    }

    public void setReplyer(String replyer) {
        this.replyer = replyer;
    }

    public String getSentCompany() {
        return SentCompany;
    }

    public void setSentCompany(String SentCompany) {
        this.SentCompany = SentCompany;
    }

    public String getSentTelephone() {
        return SentTelephone;
    }

    public void setSentTelephone(String SentTelephone) {
        this.SentTelephone = SentTelephone;
    }

    public int getTheState() {
        return TheState;
    }

    public void setTheState(int TheState) {
        this.TheState = TheState;
    }

    public String getSenter() {
        return Senter;
    }

    public void setSenter(String Senter) {
        this.Senter = Senter;
    }

    public String getSentDate() {
        return SentDate;
    }

    public void setSentDate(String SentDate) {
        this.SentDate = SentDate;
    }
}
