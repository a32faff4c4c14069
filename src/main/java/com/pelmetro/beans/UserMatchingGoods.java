/*
 * Records one goods item matched to a user as a Serializable mutable record with direct getters
 * and setters. It holds the item's id, name and weight, plus an optional voice clip given by an
 * audio path, an audio name and an IsVoice int.
 */
package com.pelmetro.beans;

import java.io.Serializable;

public class UserMatchingGoods implements Serializable {
	private static final long serialVersionUID = 2348581522437104779L;
	private String AudioPath;
	private int IsVoice;
	private int Identifier;// 用户匹配商品编号
	private String NameCHN;// 商品名
	/**
	 * A String rather than a number, so any weight arithmetic needs parsing first, and it is null
	 * until set.
	 */
	private String GoodsWeight;
	private String AudioName;

	public String getAudioPath() {
		return AudioPath;
	}

	public void setAudioPath(String audioPath) {
		AudioPath = audioPath;
	}

	public void setIdentifier(int Identifier) {
		this.Identifier = Identifier;
	}

	public int getIdentifier() {
		return this.Identifier;
	}

	public void setNameCHN(String NameCHN) {
		this.NameCHN = NameCHN;
	}

	public String getNameCHN() {
		return this.NameCHN;
	}

	public String getGoodsWeight() {
		return GoodsWeight;
	}

	public void setGoodsWeight(String goodsWeight) {
		GoodsWeight = goodsWeight;
	}

	public void setAudioName(String AudioName) {
		this.AudioName = AudioName;
	}

	public String getAudioName() {
		return this.AudioName;
	}

	public void setIsVoice(int IsVoice) {
		this.IsVoice = IsVoice;
	}

	public int getIsVoice() {
		return this.IsVoice;
	}

}
