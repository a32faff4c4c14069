package com.pelmetro.beans;

/**
 * Holds one information item's full text; the list view uses FindInformationList, which has no
 * Content or Source field.
 */
public class FindInformationDetails {

	private String Content;//正文
	private int Identifier;//唯一标识
	/**
	 * The name field doubles as the title, per the note beside it, so there is no separate title
	 * field.
	 */
	private String NameCHN;//资源名称  //作为Title
	private String ReleaseTime;//发布时间
	private String Source;//来源
	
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
	 * @return the source
	 */
	public String getSource() {
		return Source;
	}
	/**
	 * @param source the source to set
	 */
	public void setSource(String source) {
		Source = source;
	}
	/**
	 * @return the nameCHN
	 */
	public String getNameCHN() {
		return NameCHN;
	}
	/**
	 * @param nameCHN the nameCHN to set
	 */
	public void setNameCHN(String nameCHN) {
		NameCHN = nameCHN;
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
	/**
	 * @return the content
	 */
	public String getContent() {
		return Content;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		Content = content;
	}
	
}
