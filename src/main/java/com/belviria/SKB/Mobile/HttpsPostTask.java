/*
 * Runs an HTTPS POST off the UI thread with no-cache set and hands the EUC-KR decoded body to a
 * ResultCallback. AsyncTask fixes the order: onPreExecute reads the site cookie into the cookie
 * field and may show a loading dialog, and doInBackground sends that cookie with the form body and
 * copies any Set-Cookie headers into CookieManager. onPostExecute then closes the dialogs, runs
 * the callback and shows a toast when the result is null. A third task parameter of "resend" sends
 * a body that was already encoded with encode().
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
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;

public class HttpsPostTask extends AsyncTask {
	Context context;
	
	/**
	 * Receives the body text, or null on failure; any ParseException or JSONException it throws is
	 * caught and printed by onPostExecute.
	 */
	public interface ResultCallback {
		void onResult(String result) throws ParseException, JSONException;
	}
	/**
	 * When true, cookies are stored without CookieSyncManager; when false, every received cookie
	 * is stored and then synced.
	 */
	Boolean skipCookieSync = false;
	
	ProgressDialog progressDialog;
	ProgressDialog loadingDialog = null;
	public ResultCallback callback = null;
	String message;
	String cookie;
	
	/**
	 * Leaves skipCookieSync false and message null, so cookies are synced and no loading dialog is
	 * shown.
	 */
	public HttpsPostTask(Context _context, ResultCallback cb) {
		super();
		this.context = _context;
		this.callback = cb;
	}
	
	public HttpsPostTask(Context _context, ResultCallback cb, Boolean skipSync) {
		super();
		this.context = _context;
		this.callback = cb;
		this.skipCookieSync = skipSync;
	}
	/**
	 * This is the only constructor that sets message, so only tasks built this way show the
	 * loading dialog.
	 */
	public HttpsPostTask(Context _context, String loadingmsg, ResultCallback cb) {
		super();
		this.context = _context;
		this.callback = cb;
		this.message = loadingmsg;
	}
	
	/**
	 * Decodes as EUC-KR and joins the lines with their breaks dropped, so "a\nb" comes back as
	 * "ab".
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
	 * Splits on "&", keeps each key unchanged and URL-encodes each value in EUC-KR; for example,
	 * "a=x&y&b=2" splits into "a=x", "y" and "b=2", which gives "a=x%26y&b=2".
	 */
	private String encodeParams(String postdata) {
		String[] split = postdata.split("&");
		String newdata = "";
		for (String sp : split) {
			int eq = sp.indexOf("=");
			if (eq < 0) {
				// No "=": the piece is the rest of the value before it, which held an "&".
				newdata = newdata + encode("&" + sp);
				continue;
			}
			String key = sp.substring(0, eq);
			String value = sp.substring(eq + 1);
			// The "&" is only added once a pair is already present, so the result has no leading
			// separator.
			if(newdata != "") newdata = newdata + "&";
			newdata = newdata + key + "=" + encode(value);
		}
		
		return newdata;
	}
	
	/** One form value URL-encoded in EUC-KR, for a body that is sent with "resend". */
	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "euc-kr");
		} catch (UnsupportedEncodingException e) {
			// If the charset is unavailable, the value is returned unencoded instead of failing
			// the request.
			return value;
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// params[0] is the URL, the optional params[1] is the form body, and an optional params[2]
		// of "resend" marks that body as already encoded.
		String targetUrl = (String)params[0];
		String postData = null;
		if(params.length > 1) {
			postData = (String)params[1];
		}
		HttpsURLConnection http = null;
		
		if(this.skipCookieSync) {
			try {
				http = (HttpsURLConnection) new URL(targetUrl).openConnection();
				http.setRequestProperty("Cache-Control", "no-cache");
				http.setRequestMethod("POST");
				http.setDoOutput(true);
				
				if(this.cookie != null) {
					http.setRequestProperty("cookie", this.cookie);
				}
				
				
				if(postData != null) {
					// With "resend", the body is written exactly as given, so encoding it again
					// cannot turn an existing "%" into "%25".
					if(params.length > 2 && (params[2]).equals("resend")) {
						OutputStream os = http.getOutputStream();
						os.write( postData.getBytes() );
					} else {
						postData = encodeParams(postData);
						OutputStream os = http.getOutputStream();
						os.write( postData.getBytes() );
					}
				}
				
				// Reading the header fields sends the request, so the body must already be written
				// at this point.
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
				
				http = (HttpsURLConnection) new URL(targetUrl).openConnection();
				http.setRequestMethod("POST");
				http.setDoOutput(true);
				
				http.setRequestProperty("Cache-Control", "no-cache");
				if(this.cookie != null) {
					http.setRequestProperty("cookie", this.cookie);
				}
				
				if(postData != null) {
					if(params.length > 2 && (params[2]).equals("resend")) {
						OutputStream os = http.getOutputStream();
						os.write( postData.getBytes() );
					} else {
						postData = encodeParams(postData);
						OutputStream os = http.getOutputStream();
						os.write( postData.getBytes() );
					}
				}
				
				
				// Unlike HttpPostTask, this path copies cookies even when a cookie was already
				// sent.
				List<String> thisCookies = http.getHeaderFields().get("Set-Cookie");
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
			// callback must be set.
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
