/*
 * Holds one vehicle listing as a serializable data holder: plate, route addresses, mileage,
 * vehicle kind and length, release time, owning user id, map coordinates and optional recording
 * details. Every field is private and reached only through a getter/setter pair that returns or
 * stores the value unchanged. There is no validation, defaulting or cross-field check, so callers
 * must keep related fields consistent themselves.
 */
package com.pelmetro.beans;

import java.io.Serializable;

/*
* 找车
* */
public class FindCarList implements Serializable {

	/**
	 * Fixed stream version id: keeping it lets serialized instances be read back after compatible
	 * edits, while changing it makes older serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 2019788387843935315L;
	private  int Identifier;
	private  String VehicleNumber;//车牌号
	/**
	 * Mileage is kept as text, so any numeric use needs parsing by the caller.
	 */
	private  String Distance;//里程数
	private  String DepartureAddress;//始发地址
	private  String DestinationAddress;//目的地地址
	private  int VehicleType;//车辆类型（1、重型货车  2、中型货车  3、轻型货车  4、面包车  5、搬家车 6、冷藏车 7、牵引车 8、槽罐车）
	private  double VehicleLength;//车辆长度（米）
	private  String ReleaseTime;//发布时间
	private  int User_Id;//用户Id
	/**
	 * Coordinates are held as strings with no format or range check.
	 */
	private  String MapX;
	private  String MapY;
	/**
	 * This flag, AudioPath and VoiceLength are set independently; nothing here stops a set flag
	 * with an empty path or the reverse.
	 */
	private int  IsVoice;//是否有录音
	private String AudioPath;//录音地址
	private int VoiceLength;
	
	
	public int getVoiceLength() {
		return VoiceLength;
	}
	public void setVoiceLength(int voiceLength) {
		VoiceLength = voiceLength;
	}
	public String getAudioPath() {
		return AudioPath;
	}
	public void setAudioPath(String audioPath) {
		AudioPath = audioPath;
	}
	public int getIsVoice() {
		return IsVoice;
	}
	public void setIsVoice(int isVoice) {
		IsVoice = isVoice;
	}
	public void setIdentifier(int Identifier){
		// The parameter shadows the field of the same name, so this. is required; without it the
		// value would be assigned to itself and the field would keep its old value.
		this.Identifier=Identifier;
	}
	public int getIdentifier(){
		return Identifier;
	}
	public void setVehicleNumber(String VehicleNumber){
		this.VehicleNumber=VehicleNumber;
	}
	public String getVehicleNumber(){
		return VehicleNumber;
	}
	public void setDistance(String Distance){
		this.Distance=Distance;
	}
	public String getDistance(){
		return Distance;
	}
	public void setDepartureAddress(String DepartureAddress){
		this.DepartureAddress=DepartureAddress;
	}
	public String getDepartureAddress(){
		return DepartureAddress;
	}
	public void setDestinationAddress(String DestinationAddress){
		this.DestinationAddress=DestinationAddress;
	}
	public String getDestinationAddress(){
		return DestinationAddress;
	}
	public void setVehicleType(int VehicleType){
		this.VehicleType=VehicleType;
	}
	public int getVehicleType(){
		return VehicleType;
	}
	public void setVehicleLength(double VehicleLength){
		this.VehicleLength=VehicleLength;
	}
	public double getVehicleLength(){
		return VehicleLength;
	}
	public void setReleaseTime(String ReleaseTime){
		this.ReleaseTime=ReleaseTime;
	}
	public String getReleaseTime(){
		return ReleaseTime;
	}
	public void setUser_Id(int User_Id){
		this.User_Id=User_Id;
	}
	public int getUser_Id(){
		return User_Id;
	}
	public void setMapX(String MapX){
		this.MapX=MapX;
	}
	public String getMapX(){
		return MapX;
	}
	public void setMapY(String MapY){
		this.MapY=MapY;
	}
	public String getMapY(){
		return MapY;
	}
	
}
