package com.umeng.newxp.b;

/**
 * Stand-in for the Umeng XP SDK's global settings; only the flag the app sets.
 */
public class a {
	public static boolean j = true;
}
