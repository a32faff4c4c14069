/*
 * Holds one work-experience entry: company, position, and begin and end times. The times are plain
 * strings, so nothing here checks their format or that BeginTime comes before EndTime.
 */
package com.pelmetro.beans;

/**
 * One entry of a resume's work experience list (JobList).
 */
public class JobList {

    private String Company;
    private String Position;
    private String BeginTime;
    private String EndTime;

    public String getCompany() {
        return Company;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String Position) {
        this.Position = Position;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }
}
