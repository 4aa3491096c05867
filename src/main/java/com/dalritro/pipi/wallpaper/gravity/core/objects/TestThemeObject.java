/*
 * Theme entry with fixed test values: installed, free and in category 9, with the front and middle
 * layers included.
 */
package com.dalritro.pipi.wallpaper.gravity.core.objects;

import unnamed.StringDecoder;

public class TestThemeObject extends ThemesListObject {

	public TestThemeObject() {
		backIs4D = false;
		category = 9;
		frontIs4D = true;
		idx = 2122;
		includedFront = true;
		includedMiddle = true;
		keywords = StringDecoder.decode("");
		mVersion = 1;
		middleIs4D = true;
		payed = false;
		status = Status.INSTALLED;
		themeFile = StringDecoder.decode("");
		themeInfo = StringDecoder.decode("");
		themeName = StringDecoder.decode("");
		tokensCost = 0;
		// Construction time in milliseconds, so two instances created at different moments differ
		// here.
		uploaded = System.currentTimeMillis();
	}
}
