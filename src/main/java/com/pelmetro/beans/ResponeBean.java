package com.pelmetro.beans;

/**
 * Server reply envelope; only Status and Msg are read.
 */
public class ResponeBean {

    /**
     * Both are null when the reply omits them. Compare Status with equals, not ==.
     */
    private String Status;
    private String Msg;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
