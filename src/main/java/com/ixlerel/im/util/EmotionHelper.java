/*
 * Builds 81 emotion tags once at class load, "<inti:000>" through "<inti:080>", in the tag form
 * that IMMsgUtils matches; getEmotionNames returns that same shared list.
 */
package com.ixlerel.im.util;

import java.util.ArrayList;
import java.util.List;

public class EmotionHelper {
	private static final int COUNT = 81;
	public static final String DEL_EMOTION = "ic_delete_emotion";

	private static List<String> emotionNames;

	static {
		if (emotionNames == null) {
			emotionNames = new ArrayList<String>();
			for (int i = 0; i < COUNT; i++) {
				String emotionName = null;
				// Pads the index to three digits: 7 gives "<inti:007>" and 42 gives "<inti:042>".
				if(i<10){
					emotionName = "<inti:00" + i + ">";
				}else{
					emotionName = "<inti:0" + i + ">";
				}
				emotionNames.add(emotionName);
			}
		}
	}

	public static List<String> getEmotionNames() {
		return emotionNames;
	}
}
