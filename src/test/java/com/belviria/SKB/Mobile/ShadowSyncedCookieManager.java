package com.belviria.SKB.Mobile;

import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.ValueCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCookieManager;

/**
 * Stands in for the device's CookieManager, which is thread-safe: the post tasks store cookies from
 * their worker threads while the UI thread reads them, and Robolectric's store is a plain list.
 * Its calls are made one at a time here. Registered for every test in robolectric.properties.
 */
@Implements(CookieManager.class)
public class ShadowSyncedCookieManager extends ShadowCookieManager {
	private static CookieManager instance;

	@Implementation
	protected static synchronized CookieManager getInstance() {
		if (instance == null) {
			instance = new Synced();
		}
		return instance;
	}

	@Resetter
	public static synchronized void reset() {
		instance = null;
	}

	static class Synced extends RoboCookieManager {
		@Override
		public synchronized void setCookie(String url, String value) {
			super.setCookie(url, value);
		}

		@Override
		public synchronized void setCookie(String url, String value, ValueCallback<Boolean> callback) {
			super.setCookie(url, value, callback);
		}

		@Override
		public synchronized String getCookie(String url) {
			return super.getCookie(url);
		}

		@Override
		public synchronized String getCookie(String url, boolean privateBrowsing) {
			return super.getCookie(url, privateBrowsing);
		}

		@Override
		public synchronized void removeAllCookies(ValueCallback<Boolean> callback) {
			super.removeAllCookies(callback);
		}

		@Override
		public synchronized void removeAllCookie() {
			super.removeAllCookie();
		}

		@Override
		public synchronized void removeSessionCookies(ValueCallback<Boolean> callback) {
			super.removeSessionCookies(callback);
		}

		@Override
		public synchronized void removeSessionCookie() {
			super.removeSessionCookie();
		}
	}
}
