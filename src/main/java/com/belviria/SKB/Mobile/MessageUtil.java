package com.belviria.SKB.Mobile;

/**
 * Settings both login screens register when they start: the login server URL and the two
 * values passed with it (10 and 10).
 */
public class MessageUtil {
	static String serverUrl;
	static int firstValue;
	static int secondValue;

	public static void init(String url, int first, int second) {
		serverUrl = url;
		firstValue = first;
		secondValue = second;
	}
}
