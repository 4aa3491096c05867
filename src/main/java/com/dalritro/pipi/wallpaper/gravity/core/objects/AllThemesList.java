/*
 * Serializable holder for theme data: a list of themes, a featured list and two maps, all
 * raw-typed.
 */
package com.dalritro.pipi.wallpaper.gravity.core.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AllThemesList implements Serializable {

	public String ex = null;
    public static final long serialVersionUID = 3741669080426329793L;
	public ArrayList myThemes;

	public ArrayList featured;

	public HashMap allLikes;

	public HashMap allCategories;

	/**
	 * Only myThemes and the two maps are created here. featured stays null until it is assigned.
	 */
	public AllThemesList(String ex) {
		myThemes = new ArrayList();
		this.ex = ex;

		allLikes = new HashMap();
		allCategories = new HashMap();
	}

	/**
	 * Leaves every collection null.
	 */
	public AllThemesList() {
	}

}
