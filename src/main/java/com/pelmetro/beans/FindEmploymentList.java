/*
 * Holds one job posting row: title, number of openings, education code and name, company and
 * release time. It implements Serializable without declaring serialVersionUID, so the JVM computes
 * one from the class structure and adding or changing fields changes it. The accessors only read
 * and write their fields.
 */
package com.pelmetro.beans;

import java.io.Serializable;

/*
* 找职业
* */
public class FindEmploymentList implements Serializable {
	private  int Identifier;//标识
	private  String JobTitle;//岗位名称
	private  int Numbers;//招聘人数
	private  int Education;//学历
	private  String Company;//公司
	private  String ReleaseTime;//发布时间
	/**
	 * Display name kept beside the numeric Education code; the two are set separately and not
	 * derived from each other.
	 */
	private  String EducationName;//学历名称

	public String getEducationName() {
		return EducationName;
	}

	public void setEducationName(String educationName) {
		EducationName = educationName;
	}

	public void setIdentifier(int Identifier){
		// Parameter and field share a name, so this. is required for the field to be written.
		this.Identifier=Identifier;
	}
	public int getIdentifier(){
		return Identifier;
	}
	public void setJobTitle(String JobTitle){
		this.JobTitle=JobTitle;
	}
	public String getJobTitle(){
		return JobTitle;
	}
	public void setNumbers(int Numbers){
		this.Numbers=Numbers;
	}
	public int getNumbers(){
		return Numbers;
	}
	public void setEducation(int Education){
		this.Education=Education;
	}
	public int getEducation(){
		return Education;
	}
	public void setCompany(String Company){
		this.Company=Company;
	}
	public String getCompany(){
		return Company;
	}
	public void setReleaseTime(String ReleaseTime){
		this.ReleaseTime=ReleaseTime;
	}
	public String getReleaseTime(){
		return ReleaseTime;
	}
}
