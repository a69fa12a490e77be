/*
 * Runs a POST request off the UI thread and hands the EUC-KR decoded response body to a
 * ResultCallback. AsyncTask fixes the order of steps. First, onPreExecute reads the site cookie
 * from the WebView CookieManager into the cookie field and may show a loading dialog. Next,
 * doInBackground sends that cookie with the encoded form body and copies any Set-Cookie headers
 * back into CookieManager. Last, onPostExecute closes the dialogs, runs the callback and shows a
 * toast when the result is null.
 */
package com.belviria.SKB.Mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

public class HttpPostTask extends AsyncTask {
	Context context;
	
	/**
	 * Receives the body text, or null on failure; any ParseException or JSONException it throws is
	 * caught and printed by onPostExecute.
	 */
	public interface ResultCallback {
		void onResult(String result) throws ParseException, JSONException;
	}
	/**
	 * When true, received cookies are stored without creating or syncing CookieSyncManager; when
	 * false, they are synced, but only if no cookie was present when the task started.
	 */
	Boolean skipCookieSync = false;
	
	ProgressDialog progressDialog;
	ProgressDialog loadingDialog = null;
	public ResultCallback callback = null;
	String message;
	String cookie;
	
	public HttpPostTask(Context _context, ResultCallback cb, Boolean skipSync) {
		super();
		this.context = _context;
		this.callback = cb;
		this.skipCookieSync = skipSync;
	}
	
	/**
	 * Decodes as EUC-KR and joins the lines with their breaks dropped, so a body of "a\nb" comes
	 * back as "ab".
	 */
	public static String readStream(InputStream in) throws IOException {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "euc-kr"));
	    StringBuilder builder = new StringBuilder();
	    for (String line = null; (line = reader.readLine()) != null;) {
	        builder.append(line);
	    }
	    return builder.toString();
	}
	
	/**
	 * Splits on "&", keeps each key unchanged and URL-encodes the text after the first "=" in
	 * EUC-KR; for example, "q=a b&n=1" becomes "q=a+b&n=1".
	 */
	private String encodeParams(String postdata) {
		String[] split = postdata.split("&");
		String newdata = "";
		for (String sp : split) {
			int eq = sp.indexOf("=");
			String key = sp.substring(0, eq);
			String value = sp.substring(eq + 1);
			try {
				// The "&" is only added once a pair is already present, so the result has no
				// leading separator.
				if(newdata != "") newdata = newdata + "&";
				newdata = newdata + key + "=" + URLEncoder.encode(value, "euc-kr");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return newdata;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// params[0] is the target URL; the optional params[1] is the raw form body, which is
		// encoded before it is sent.
		String targetUrl = (String)params[0];
		String postData = null;
		if(params.length > 1) {
			postData = (String)params[1];
		}
		HttpURLConnection http = null;
		
		if(this.skipCookieSync) {
			try {
				http = (HttpURLConnection) new URL(targetUrl).openConnection();
				http.setRequestMethod("POST");
				http.setDoOutput(true);
				
				if(this.cookie != null) {
					http.setRequestProperty("cookie", this.cookie);
				}
				
				
				if(postData != null) {
					postData = encodeParams(postData);
					OutputStream os = http.getOutputStream();
					os.write( postData.getBytes() );
				}
				
				// Reading the header fields sends the request and waits for the response headers,
				// so the body must already be written at this point.
				List<String> thisCookies = http.getHeaderFields().get("Set-Cookie");
					if(thisCookies != null) {
						for(String c : thisCookies) {
							// Only the first cookie parsed from each header is kept, and a cookie
							// without a Domain attribute is not stored.
							HttpCookie cook = HttpCookie.parse(c).get(0);
							String key = cook.getName();
							String value = cook.getValue();
							String domain = cook.getDomain();
	
							if(domain != null) {
								CookieManager.getInstance().setCookie(domain, key + "=" + value);
							}
						}
					}
				
				// For error status codes, getInputStream throws an IOException, which leads to the
				// catch blocks and a null result.
				http.getResponseCode();
				BufferedInputStream bis = new BufferedInputStream(http.getInputStream());
				return readStream(bis);
				
			} catch (MalformedURLException e) {
			} catch (SocketTimeoutException e) {
			} catch (IOException e) {
			} finally {
				if (http != null)
					http.disconnect();
			}
		} else {
			try {
				
				http = (HttpURLConnection) new URL(targetUrl).openConnection();
				http.setRequestMethod("POST");
				http.setDoOutput(true);
				
				if(this.cookie != null) {
					http.setRequestProperty("cookie", this.cookie);
				}
				
				if(postData != null) {
					postData = encodeParams(postData);
					OutputStream os = http.getOutputStream();
					os.write( postData.getBytes() );
				}
				
				// Cookies are copied back only when onPreExecute found none, so a cookie already
				// held for the site is not replaced from this response.
				if(cookie == null) {List<String> thisCookies = http.getHeaderFields().get("Set-Cookie");
					if(thisCookies != null) {
						for(String c : thisCookies) {
							HttpCookie cook = HttpCookie.parse(c).get(0);
							String key = cook.getName();
							String value = cook.getValue();
							String domain = cook.getDomain();

							// createInstance has to run before getInstance().sync(), because
							// getInstance needs the singleton to already exist.
							CookieSyncManager.createInstance(this.context);
							if(domain != null) {
								CookieManager.getInstance().setCookie(domain, key + "=" + value);
							}
							CookieSyncManager.getInstance().sync();
						}
					}
				}
				
				http.getResponseCode();
				BufferedInputStream bis = new BufferedInputStream(http.getInputStream());
				return readStream(bis);

			} catch (MalformedURLException e) {
			} catch (SocketTimeoutException e) {
			} catch (IOException e) {
			} finally {
				if (http != null)
					http.disconnect();
			}
		}
		// reached only when the request failed
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// loadingDialog is created in onPreExecute exactly when message is non-null, so this check
		// matches that step.
		if(message != null) {
			loadingDialog.dismiss();
		}
		if(progressDialog != null) progressDialog.dismiss();
		try {
			// The callback runs even for a null result, before the failure toast is shown, so
			// callback must be set for every task.
			callback.onResult((String) result);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(result == null) {
			Toast.makeText(context, "네트워크에 연결되지 않았거나 서버가 점검 중입니다.", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// This runs on the UI thread before doInBackground, so the cookie read here is the one the
		// request sends.
		this.cookie = CookieManager.getInstance().getCookie(".webfax.example");
		if(message != null) {
			loadingDialog = new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_Holo));
			loadingDialog.setMessage(message);
			loadingDialog.show();
		}
	}
}
