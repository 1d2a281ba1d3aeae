package com.minevex.libads;

/**
 * One app of a house-ads config.
 */
public class HouseAppInfo {
	public String appName;
	public String pkgName;
	public String iconUrl;
}
