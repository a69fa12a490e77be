/*
 * Tests MainWeb, the web screen the old menu opens, and the web send form Setting.SendFax. They
 * check which address each screen builds from its extras and how the back and home buttons walk
 * the web view history. They also check how the web view client treats special schemes, downloads
 * and page dialogs. ShadowWebView records loaded URLs and history entries that the test pushes
 * instead of rendering pages, so the tests fake the history and read the last loaded URL.
 * receivedFaxPage builds the screen from the Intent the old menu started, so it carries the extras
 * and cookie that menu sets.
 */
package com.belviria.SKB.Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belviria.SKB.Mobile.Renewal.New_SKBWebFax;

import java.net.URI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The web pages of the old menu (appcall) and the web send form. */
@RunWith(AppTestRunner.class)
public class MainWebTest {
	/**
	 * The base address that every expected URL starts with.
	 */
	private static final String SITE = "http://mfax.fax-service.example/";

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
	}

	private MainWeb start(String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWeb.class);
		// Extras come as alternating key and value, so an odd count throws
		// ArrayIndexOutOfBoundsException on the missing value.
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(MainWeb.class, intent).setup().get();
	}

	@Test
	public void menuPageLoadsWithUserAndVersion() throws Exception {
		// the old login screen, which leads here, notes the installed version
		Robolectric.buildActivity(LoginActivity.class).setup();
		TestSupport.settle();
		MainWeb web = start("movepg", "4", "id", "demo");
		// deviceid and regid are expected as the literal text "null", and version=1 is the version
		// the login screen noted.
		assertEquals(SITE + "appcall?movepg=4&struid=demo&deviceid=null&regid=null&osType=2&version=1",
				shadowOf(web.webView).getLastLoadedUrl());
	}

	@Test
	public void uploadPageLoadsWithItsFiles() {
		MainWeb web = start("movepg", "7", "pageCnt", "1", "newFile", "G1.tif", "jpgFile", "G1.jpg");
		// The upload page's query holds pgcnt, files, jpgFile and movepg in that order, and no
		// struid because no id was passed.
		assertEquals(SITE + "appcall?pgcnt=1&files=G1.tif&jpgFile=G1.jpg&movepg=7", shadowOf(web.webView).getLastLoadedUrl());
	}

	@Test
	public void backStepsThroughPagesAndHomeCloses() {
		MainWeb web = start("movepg", "2", "id", "demo");
		ShadowWebView view = shadowOf(web.webView);
		// With the list page and then a PDF page in history, the first back returns to the list
		// and the second, at the start of history, closes the activity.
		view.pushEntryToHistory(SITE + "appcall?movepg=2");
		view.pushEntryToHistory(SITE + "Filedata/pdf_conv.asp?filename=R105.tif");
		web.findViewById(R.id.back).performClick();
		assertEquals(SITE + "appcall?movepg=2", web.webView.getUrl());
		web.findViewById(R.id.back).performClick();
		assertTrue(web.isFinishing());

		MainWeb other = start("movepg", "5", "id", "demo");
		shadowOf(other.webView).pushEntryToHistory(SITE + "appcall?movepg=5");
		shadowOf(other.webView).pushEntryToHistory(SITE + "appcall?movepg=2");
		// Home closes the activity even when history still has an entry to go back to.
		other.findViewById(R.id.home).performClick();
		assertTrue(other.isFinishing());
	}

	/** The received-fax page (movepg 2), opened from the old menu after the old login. */
	private MainWeb receivedFaxPage() throws Exception {
		MainMenuActivity menu = TestSupport.oldMainMenu();
		menu.recvButton.performClick();
		// The Intent the menu started is used unchanged, so the page gets exactly the extras the
		// menu set.
		return Robolectric.buildActivity(MainWeb.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/** A link of the page, resolved against the page's address as the web view does. */
	private static String link(MainWeb web, String href) {
		// URI.resolve keeps the scheme and host of the current page and replaces its path, so
		// "/app_jqm/fax_flist.asp" becomes the SITE host followed by that path.
		return URI.create(web.webView.getUrl()).resolve(href).toString();
	}

	@Test
	public void backOnTheFaxListGoesToTheFolderList() throws Exception {
		MainWeb web = receivedFaxPage();
		ShadowWebView view = shadowOf(web.webView);
		String folders = link(web, "/app_jqm/fax_flist.asp");
		view.pushEntryToHistory(folders);
		view.pushEntryToHistory(link(web, "/app_jqm/fax_dlist.asp?folder=2"));
		// On the fax list, the back key loads the folder list as a new load and leaves the
		// activity open.
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("http://mfax.fax-service.example/app_jqm/fax_flist.asp", view.getLastLoadedUrl());
		assertFalse(web.isFinishing());
	}

	@Test
	public void thePdfLinkOpensInAViewerWithTheSession() throws Exception {
		MainWeb web = receivedFaxPage();
		String pdf = link(web, "/Filedata/pdf_conv.asp?filename=R105.tif");
		// Cookies are removed first, so a cookie found for the PDF address afterwards must have
		// been set by the link handling.
		CookieManager.getInstance().removeAllCookies(null);
		shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, pdf);
		Intent viewer = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(pdf, viewer.getDataString());
		// Only the first name=value pair is compared, because a cookie string can hold more pairs
		// separated by ";".
		assertEquals(web.cookieValue.split(";")[0], CookieManager.getInstance().getCookie(pdf).split(";")[0]);
	}

	@Test
	public void urlRules() {
		MainWeb web = start("movepg", "2", "id", "demo");
		WebViewClient client = shadowOf(web.webView).getWebViewClient();
		// Each row holds a link, the action expected for it and the expected data string;
		// "appupdate:" maps to a market link for the app's package.
		String[][] cases = {
				{"tel:0212345678", Intent.ACTION_VIEW, "tel:0212345678"},
				{"mailto:help@example.com", Intent.ACTION_SENDTO, "mailto:help@example.com"},
				{"appupdate:", Intent.ACTION_VIEW, "market://details?id=com.belviria.SKB.Mobile"}};
		for (String[] c : cases) {
			client.shouldOverrideUrlLoading(web.webView, c[0]);
			Intent started = shadowOf(web).getNextStartedActivity();
			// The link is the failure message, so a failing row is easy to identify.
			assertEquals(c[0], c[1], started.getAction());
			assertEquals(c[0], c[2], started.getDataString());
		}
		client.shouldOverrideUrlLoading(web.webView, SITE + "contact_m.html");
		// A link to the contact page opens the login screen.
		assertEquals(New_SKBWebFax.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

		// A download opens the file address in a viewer.
		shadowOf(web.webView).getDownloadListener().onDownloadStart(SITE + "Filedata/R105.tif", "", "", "image/tiff", 10);
		assertEquals(SITE + "Filedata/R105.tif", shadowOf(web).getNextStartedActivity().getDataString());

		assertFalse(web.isFinishing());
		// The "finish:" scheme closes the activity, so this check comes last.
		client.shouldOverrideUrlLoading(web.webView, "finish:");
		assertTrue(web.isFinishing());
	}

	@Test
	public void phoneAndMailLinksWithNoAppForThemDoNothing() {
		MainWeb web = start("movepg", "2", "id", "demo");
		// With checkActivities(true), starting an activity that nothing resolves throws. Both
		// links must still be reported as handled, and the page must stay open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		WebViewClient client = shadowOf(web.webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web.webView, "tel:0212345678"));
		assertTrue(client.shouldOverrideUrlLoading(web.webView, "mailto:help@example.com"));
		assertFalse(web.isFinishing());
	}

	@Test
	public void pageAlertAndConfirmAreAnswered() {
		MainWeb web = start("movepg", "2", "id", "demo");
		// A one-element array lets the lambdas write the result back.
		boolean[] confirmed = new boolean[1];
		JsResult confirm = new JsResult(r -> confirmed[0] = r.getResult());
		shadowOf(web.webView).getWebChromeClient().onJsConfirm(web.webView, SITE, "삭제할까요?", confirm);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("삭제할까요?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs the click handling that the dialog queued.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(confirm).wasCancelled());

		shadowOf(web.webView).getWebChromeClient().onJsAlert(web.webView, SITE, "저장되었습니다.", new JsResult(r -> confirmed[0] = r.getResult()));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button on the alert confirms it, so the receiver records true.
		assertTrue(confirmed[0]);
	}

	@Test
	public void sendFormLoadsItsFilesWithTheSession() {
		// A file name with a space is expected in the query with "+" for the space. This form
		// sends pgCnt, where MainWeb sends pgcnt.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Setting.SendFax.class)
				.putExtra("cookie", "WFSESS=abc").putExtra("pageCnt", "2").putExtra("newFile", "G1 a.tif")
				.putExtra("jpgFile", "G1.jpg").putExtra("movepg", "6");
		Setting.SendFax form = Robolectric.buildActivity(Setting.SendFax.class, intent).setup().get();
		WebView view = form.webView;
		assertEquals(SITE + "appcall?pgCnt=2&files=G1+a.tif&jpgFile=G1.jpg&movepg=6", shadowOf(view).getLastLoadedUrl());
		// The "cookie" extra is set as a cookie for the site before the page loads.
		assertTrue(CookieManager.getInstance().getCookie(SITE + "appcall").contains("WFSESS=abc"));

		shadowOf(view).pushEntryToHistory(SITE + "appcall?movepg=6");
		shadowOf(view).pushEntryToHistory(SITE + "appcall?movepg=2");
		// sendback steps back in history and keeps the form open, while sendhome closes it.
		form.findViewById(R.id.sendback).performClick();
		assertEquals(SITE + "appcall?movepg=6", view.getUrl());
		assertFalse(form.isFinishing());
		form.findViewById(R.id.sendhome).performClick();
		assertTrue(form.isFinishing());
	}
}
