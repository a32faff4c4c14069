/*
 * Holds one education entry: school name and end time, both plain strings left null until set.
 */
package com.pelmetro.beans;

/**
 * One entry of a resume's education list (EduList).
 */
public class ArrarEdu {

    private String School;
    private String EndTime;

    public String getSchool() {
        return School;
    }

    public void setSchool(String School) {
        this.School = School;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }
}
