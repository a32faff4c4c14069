package com.pelmetro.beans;

/**
 * @类功能说明：展示简历List数据
 */
public class FindResumeList {

	private int Identifier;
	private String Name;
	private int Sex;// 字典性别列表
	private String SexName;//先用着
	public String getSexName() {
		return SexName;
	}
	public void setSexName(String sexName) {
		SexName = sexName;
	}
	public String getDegreeName() {
		return DegreeName;
	}
	public void setDegreeName(String degreeName) {
		DegreeName = degreeName;
	}
	/**
	 * Declared after its accessors; field order in source has no effect on behaviour.
	 */
	private String DegreeName;//先用着
	private int Degree;// 学历-数字字典
	private String JobIntension;// 求职意向
	/**
	 * Noted as modification time despite the name, so sorting by it orders by last edit.
	 */
	private String ReleaseTime;// 修改时间
	
	/**
	 * @return the identifier
	 */
	public int getIdentifier() {
		return Identifier;
	}
	/**
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(int identifier) {
		Identifier = identifier;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return Name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		Name = name;
	}
	/**
	 * @return the sex
	 */
	public int getSex() {
		return Sex;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(int sex) {
		Sex = sex;
	}
	/**
	 * @return the degree
	 */
	public int getDegree() {
		return Degree;
	}
	/**
	 * @param degree the degree to set
	 */
	public void setDegree(int degree) {
		Degree = degree;
	}
	/**
	 * @return the jobIntension
	 */
	public String getJobIntension() {
		return JobIntension;
	}
	/**
	 * @param jobIntension the jobIntension to set
	 */
	public void setJobIntension(String jobIntension) {
		JobIntension = jobIntension;
	}
	/**
	 * @return the releaseTime
	 */
	public String getReleaseTime() {
		return ReleaseTime;
	}
	/**
	 * @param releaseTime the releaseTime to set
	 */
	public void setReleaseTime(String releaseTime) {
		ReleaseTime = releaseTime;
	}
	
}
