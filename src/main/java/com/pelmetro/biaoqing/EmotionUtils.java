/*
 * Maps bracketed text tags to mipmap image resource ids. A static initializer loads 40 entries
 * when the class is first used, and getImgByName looks one up. The map is public and mutable, so
 * entries added elsewhere are seen by every lookup.
 */
package com.pelmetro.biaoqing;

import com.pelmetro.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EmotionUtils implements Serializable{
	/**
	 * Keys include the surrounding square brackets, so a lookup must pass the whole tag, brackets
	 * and all.
	 */
	static public Map<String, Integer> emojiMap = new HashMap<String, Integer>();
	static {
		emojiMap.put("[微笑]", R.mipmap.p001);
		emojiMap.put("[撇嘴]", R.mipmap.p002);
		emojiMap.put("[色]", R.mipmap.p003);
		emojiMap.put("[发呆]", R.mipmap.p004);
		emojiMap.put("[得意]", R.mipmap.p005);
		emojiMap.put("[流泪]", R.mipmap.p006);
		emojiMap.put("[害羞]", R.mipmap.p007);
		emojiMap.put("[闭嘴]", R.mipmap.p008);
		emojiMap.put("[睡]", R.mipmap.p009);
		emojiMap.put("[大哭]", R.mipmap.p0010);
		emojiMap.put("[尴尬]", R.mipmap.p0011);
		emojiMap.put("[发怒]", R.mipmap.p0012);
		emojiMap.put("[调皮]", R.mipmap.p0013);
		emojiMap.put("[呲牙]", R.mipmap.p0014);
		emojiMap.put("[惊讶]", R.mipmap.p0015);
		emojiMap.put("[难过]", R.mipmap.p0016);
		emojiMap.put("[酷]", R.mipmap.p0017);
		emojiMap.put("[冷汗]", R.mipmap.p0018);
		emojiMap.put("[抓狂]", R.mipmap.p0019);
		emojiMap.put("[吐]", R.mipmap.p0020);
		emojiMap.put("[高兴]", R.mipmap.p0021);
		emojiMap.put("[再见]", R.mipmap.p0022);
		emojiMap.put("[鄙视]", R.mipmap.p0023);
		emojiMap.put("[白眼]", R.mipmap.p0024);
		emojiMap.put("[饿]", R.mipmap.p0025);
		emojiMap.put("[鼓掌]", R.mipmap.p0026);
		emojiMap.put("[惊恐]", R.mipmap.p0027);
		emojiMap.put("[惊吓]", R.mipmap.p0028);
		emojiMap.put("[可爱]", R.mipmap.p0029);
		emojiMap.put("[抠鼻]", R.mipmap.p0030);
		emojiMap.put("[可怜]", R.mipmap.p0031);
		emojiMap.put("[无语]", R.mipmap.p0032);
		emojiMap.put("[亲亲]", R.mipmap.p0033);
		emojiMap.put("[衰]", R.mipmap.p0034);
		emojiMap.put("[坏笑]", R.mipmap.p0035);
		emojiMap.put("[嘘]", R.mipmap.p0036);
		emojiMap.put("[疑问]", R.mipmap.p0037);
		emojiMap.put("[晕]", R.mipmap.p0038);
		emojiMap.put("[咒骂]", R.mipmap.p0039);
		emojiMap.put("[傲慢]", R.mipmap.p0040);

	}

	public static int getImgByName(String imgName) {
		// HashMap accepts a null key, so a null name simply finds nothing.
		Integer integer = emojiMap.get(imgName);
		// A hit is unboxed to its resource id; a miss returns -1, which callers should test for
		// before using the value as a resource.
		return integer == null ? -1 : integer;
	}

	
}
