/*
 * Global mutable static settings; SettingsManager reads permissionCheckEnabled before checking
 * location permissions, and logLevel starts at none.
 */
package com.iflytek.config;

public class Config
{
	public static boolean enabled = true;
	public static boolean statEnabled = true;
	public static boolean permissionCheckEnabled = true;
	public static LogLevel logLevel = LogLevel.none;
	public static String appKey = null;
	
	public enum LogLevel{
		all, detail, normal, low, none
	}
}
