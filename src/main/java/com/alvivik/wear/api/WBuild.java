/*
 * Ties each hardware build constant to a numeric code and a name, maps a code or name back to a
 * constant, and sorts codes into watch families. Both lookups scan values() in declaration order,
 * stop at the first hit and fall back to NONE, so they never return null.
 */
package com.alvivik.wear.api;

/**
 * 硬件类型
 */
public enum WBuild {

	NONE(0,""),
	W2(11,""), W3(12,""), W4(13,""), W5(14,""),
	
	GOLF(21,""), 
	HORITECT(31,"HORITECT"),
	
	FD_FD241(53,""),FD_FD242(54,""),FD_FD230(55,"");
	
	private String name;
	private int code;

	private WBuild(int code, String name) {
		this.code = code;
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	/**
	 * Compares each constant's name with String.equals, so a null argument matches nothing and
	 * yields NONE; when several constants share a name, the first declared one wins.
	 */
	public static WBuild matchName(String name) {

		WBuild physicalBuild = null;
		WBuild[] builds = WBuild.values();
		for (int i = 0; i < builds.length; i++) {
			if (builds[i].getName().equals(name)) {
				physicalBuild = builds[i];
				break;
			}
		}
		if (physicalBuild == null) {
			physicalBuild = NONE;
		}
		return physicalBuild;
	}
	
	/**
	 * Example: matchCode(13) stops at W4, while an unknown code such as 99 runs past the last
	 * constant and yields NONE.
	 */
	public static WBuild matchCode(int code) {

		WBuild physicalBuild = null;
		WBuild[] builds = WBuild.values();
		for (int i = 0; i < builds.length; i++) {
			if (builds[i].getCode()==code) {
				physicalBuild = builds[i];
				break;
			}
		}
		if (physicalBuild == null) {
			physicalBuild = NONE;
		}
		return physicalBuild;
	}
	
	/**
	 * The family checks compare the raw code, so an unknown code is false for all of them;
	 * FD_FD241 and FD_FD230 count as W4, and FD_FD242 counts as W5.
	 */
	public static boolean isW4Watch(int code){
		return code == W4.getCode() || code == FD_FD241.getCode() || code == FD_FD230.getCode();
	}
	
public static boolean isW5Watch(int code){
		return code == W5.getCode() || code == FD_FD242.getCode();
	}

public static boolean isW3Watch(int code){
		return code == W2.getCode() || code == W3.getCode() || code == GOLF.getCode() || code == HORITECT.getCode();
	}

	public static boolean isFDWatch(int code) {
		return code == WBuild.FD_FD242.getCode() || code == WBuild.FD_FD241.getCode();
	}

	/**
	 * Returns null for any code other than FD_FD241 (53) or FD_FD242 (54); for those two it
	 * returns a fixed string.
	 */
	public static String getFDCustom(int code) {
		if ((WBuild.FD_FD241.getCode() != code) && (WBuild.FD_FD242.getCode() != code)) return null;
		return "";
	}


	
}
