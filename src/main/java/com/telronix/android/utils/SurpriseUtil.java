/*
 * Returns a name picked by RandomUtils from a fixed list of ten developer names, which is rebuilt
 * on every call.
 */
package com.telronix.android.utils;

import com.beldania.common.utils.RandomUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩蛋
 * 
 */
public class SurpriseUtil {
	public static String getDeveloperName() {
		List<String> developerNameList = new ArrayList<>();
		developerNameList.add("Dev Alpha");
		developerNameList.add("Dev Bravo");
		developerNameList.add("Dev Charlie");
		developerNameList.add("Dev Delta");
		developerNameList.add("Dev Echo");
		developerNameList.add("Dev Foxtrot");
		developerNameList.add("Dev Golf");
		developerNameList.add("Dev Hotel");
		developerNameList.add("Dev India");
		developerNameList.add("Dev Juliet");

		// The bounds 0 and size minus one, here 0 and 9, are the first and last list index.
		int luckyMan = RandomUtils.random(0, developerNameList.size() - 1);
		return developerNameList.get(luckyMan);
	}
}
