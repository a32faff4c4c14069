/*
 * Holds one expert's profile: real name, job name, status and address, specialty, strong point,
 * resume, an image string, an integer state and two area marks. Plain getters and setters store
 * and return each value as given, with no validation and no link between fields.
 */
package com.pelmetro.beans;

public class Expertonline {
	/**
	 * Identifier is an int, so an object that was never set reports 0 rather than null.
	 */
	private int Identifier;
	private String RealName;
	private String JobName;
	private String JobStatus;
	private String JobAddress;
	private String SpecialtyName;
	private String StrongPoint;
	private String Resume;
	/**
	 * Images is a single String, not a collection. Whatever form it holds is kept as one value.
	 */
	private String Images;
	/**
	 * TheState defaults to 0 until it is set, and nothing here limits its values.
	 */
	private int TheState;
	/**
	 * Areamark and Areamark2 are independent fields. Setting one never changes the other.
	 */
	private String Areamark;
	private String Areamark2;
	
	public void setIdentifier(int Identifier){
		this.Identifier =Identifier;
	}

	public int getIdentifier(){
		return this.Identifier;
	}

	public void setRealName(String RealName){
		this.RealName =RealName;
	}

	public String getRealName(){
		return this.RealName;
	}

	public void setJobName(String JobName){
		this.JobName =JobName;
	}

	public String getJobName(){
		return this.JobName;
	}

	public void setJobStatus(String JobStatus){
		this.JobStatus =JobStatus;
	}

	public String getJobStatus(){
		return this.JobStatus;
	}

	public void setJobAddress(String JobAddress){
		this.JobAddress =JobAddress;
	}

	public String getJobAddress(){
		return this.JobAddress;
	}

	public void setSpecialtyName(String SpecialtyName){
		this.SpecialtyName =SpecialtyName;
	}

	public String getSpecialtyName(){
		return this.SpecialtyName;
	}

	public void setStrongPoint(String StrongPoint){
		this.StrongPoint =StrongPoint;
	}

	public String getStrongPoint(){
		return this.StrongPoint;
	}

	public void setResume(String Resume){
		this.Resume =Resume;
	}

	public String getResume(){
		return this.Resume;
	}
	
	public void setImages(String Images){
		this.Images =Images;
	}

	public String getImages(){
		return this.Images;
	}
	
	public void setTheState(int TheState){
		this.TheState =TheState;
	}

	public int getTheState(){
		return this.TheState;
	}
	
	public void setAreamark(String Areamark){
		this.Areamark =Areamark;
	}

	public String getAreamark(){
		return this.Areamark;
	}
	
	public void setAreamark2(String Areamark2){
		this.Areamark2 =Areamark2;
	}

	public String getAreamark2(){
		return this.Areamark2;
	}
}
