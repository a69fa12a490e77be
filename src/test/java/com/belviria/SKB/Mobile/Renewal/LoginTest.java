/*
 * Tests the login screen New_SKBWebFax: the login button and the enter key, input errors,
 * auto-login with a saved token, the notice popup, the first-run popup and the info links. Each
 * test opens the screen through open, which also runs settle. Tests then read the recorded starts,
 * either one at a time or all at once through started, which empties the list so that a later call
 * sees only newer starts. The saved token and popup state live in the "skb_pref" preferences that
 * prefs reads.
 */
package com.belviria.SKB.Mobile.Renewal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.MainWeb;
import com.belviria.SKB.Mobile.NoticePopupActivity;
import com.belviria.SKB.Mobile.PopupActivity;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.TestSupport;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The login screen: log in, auto-login, the notice popup, the first-run popup and the info pages. */
@RunWith(AppTestRunner.class)
public class LoginTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same "skb_pref" file the app writes the token and popup date to.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		prefs = app.getSharedPreferences("skb_pref", Context.MODE_PRIVATE);
	}

	@Test
	public void loginButtonOpensTheMainMenu() throws Exception {
		New_SKBWebFax screen = open(null);
		type(screen, "demo", "demo1234");
		screen.findViewById(R.id.btn_login).performClick();
		TestSupport.settle();

		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(New_SKBMain.class.getName(), main.getComponent().getClassName());
		// A login with no shared file hands on no "uri".
		assertNull(main.getStringExtra("uri"));
		assertTrue(screen.isFinishing());
		// A successful login saves a non-empty token.
		assertTrue(prefs.getString("Token", "").length() > 0);
		// The subscribed topics are read by reflection from the messaging instance's "topics"
		// field.
		Collection<String> topics = ReflectionHelpers.getField(FirebaseMessaging.getInstance(), "topics");
		assertTrue(topics.contains("5RD") && topics.contains("notice"));
	}

	@Test
	public void passwordWithFormSignsLogsIn() throws Exception {
		// A password containing "&" and "=", which have meaning in form data, must still log in.
		StubServer.password("demo", "Fax&Pw=2024");
		New_SKBWebFax screen = open(null);
		type(screen, "demo", "Fax&Pw=2024");
		screen.findViewById(R.id.btn_login).performClick();
		TestSupport.settle();
		assertEquals(New_SKBMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void enterOnThePasswordLogsInAndHandsOnASharedFile() throws Exception {
		Uri file = Uri.parse("content://media/external/images/1");
		// A shared image arrives as ACTION_SEND with EXTRA_STREAM, and its Uri is handed to the
		// main screen as the "uri" string.
		New_SKBWebFax screen = open(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, file));
		type(screen, "demo", "demo1234");
		screen.findViewById(R.id.ups).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		TestSupport.settle();

		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(New_SKBMain.class.getName(), main.getComponent().getClassName());
		assertEquals(file.toString(), main.getStringExtra("uri"));
	}

	@Test
	public void mistakesShowAMessageAndOpenNothing() throws Exception {
		New_SKBWebFax screen = open(null);
		// Earlier starts are cleared, so the null check at the end sees only starts caused here.
		shadowOf(app).clearNextStartedActivities();
		screen.findViewById(R.id.btn_login).performClick();
		assertEquals("아이디를 입력해주세요", ShadowToast.getTextOfLatestToast());
		type(screen, "demo", "");
		screen.findViewById(R.id.btn_login).performClick();
		assertEquals("비밀번호를 입력해주세요", ShadowToast.getTextOfLatestToast());
		// No dialog appeared, which stands for no request having been sent.
		assertNull("no request is sent", ShadowDialog.getLatestDialog());

		type(screen, "demo", "wrong");
		screen.findViewById(R.id.btn_login).performClick();
		TestSupport.settle();
		assertEquals("비밀번호를 확인해 주세요. 5회연속 로그인 실패 시 30분간 로그인 정지됩니다.", ShadowToast.getTextOfLatestToast());
		// A wrong password starts nothing and keeps the screen open.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void savedTokenLogsInOnOpenAndAgainAfterTheNoticePopup() throws Exception {
		TestSupport.login();
		shadowOf(app).clearNextStartedActivities();
		New_SKBWebFax screen = open(null);
		// With a saved token, opening the screen both logs in and starts the notice popup.
		Map<String, Intent> started = started();
		assertTrue(started.containsKey(New_SKBMain.class.getName()));
		Intent popup = started.get(NoticePopupActivity.class.getName());

		// Cancelling the popup makes the screen log in again.
		shadowOf(screen).receiveResult(popup, Activity.RESULT_CANCELED, null);
		TestSupport.settle();
		assertTrue(started(New_SKBMain.class) != null);

		// a token the server no longer knows is dropped, and the id and password are asked for
		StubServer.reset();
		shadowOf(app).clearNextStartedActivities();
		open(null);
		assertEquals("아이디를 확인해 주세요.", ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getString("Token", null));
		assertNull(started(New_SKBMain.class));
	}

	@Test
	public void noticePopupShowsItsPageAndCanBeHiddenForToday() throws Exception {
		open(null);
		Intent intent = started(NoticePopupActivity.class);
		String url = "https://mfax.fax-service.example/notice_view?brd_seq=15";
		assertEquals(url, intent.getStringExtra("url"));

		NoticePopupActivity popup = Robolectric.buildActivity(NoticePopupActivity.class, intent).setup().get();
		WebView web = popup.findViewById(R.id.popupweb);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		popup.findViewById(R.id.chk_popup).performClick();
		assertTrue(popup.isFinishing());
		// The expected value is today's date as a yyyyMMdd integer plus one.
		int tomorrow = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())) + 1;
		assertEquals(tomorrow, prefs.getInt("checkpopup", 0));
		open(null);
		assertNull("hidden for today", started(NoticePopupActivity.class));

		popup = Robolectric.buildActivity(NoticePopupActivity.class, intent).setup().get();
		popup.findViewById(R.id.exit).performClick();
		assertTrue(popup.isFinishing());

		popup = Robolectric.buildActivity(NoticePopupActivity.class, intent).setup().get();
		web = popup.findViewById(R.id.popupweb);
		String link = "https://mfax.fax-service.example/notice_view?brd_seq=14";
		// A link inside the popup is reported as handled. It opens MainWeb with the link as
		// "movepg" and closes the popup.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainWeb.class.getName(), next.getComponent().getClassName());
		assertEquals(link, next.getStringExtra("movepg"));
		assertTrue(popup.isFinishing());
	}

	@Test
	public void firstRunPopupShowsOnce() throws Exception {
		open(null);
		Intent first = started(PopupActivity.class);
		assertTrue("first start shows the popup", first != null);
		PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, first).setup().get();
		// Clicking the confirm label closes the popup, and the next open must not start it again.
		TestSupport.click(popup, "확인");
		assertTrue(popup.isFinishing());

		shadowOf(app).clearNextStartedActivities();
		open(null);
		assertNull(started(PopupActivity.class));
	}

	@Test
	public void infoAndTermsOpenTheirPages() throws Exception {
		New_SKBWebFax screen = open(null);
		TestSupport.click(screen, "서비스 안내");
		// Each info link opens its page through a view Intent whose data is the page address.
		assertEquals("http://m.service.example/Page.do?menu_id=F02000000", shadowOf(app).getNextStartedActivity().getDataString());
		TestSupport.click(screen, "이용약관");
		assertEquals("http://m.service.example/Page.do?menu_id=F03000000", shadowOf(app).getNextStartedActivity().getDataString());
	}

	private static New_SKBWebFax open(Intent intent) throws Exception {
		New_SKBWebFax screen = Robolectric.buildActivity(New_SKBWebFax.class, intent).setup().get();
		TestSupport.settle();
		return screen;
	}

	/** Takes every started screen off the list: the last start of each class, by class name. */
	private Map<String, Intent> started() {
		Map<String, Intent> found = new HashMap<>();
		// The loop drains every recorded start. putIfAbsent keeps the first one read for each
		// class name, and Intents with no component are drained and dropped.
		for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
			if (i.getComponent() != null) found.putIfAbsent(i.getComponent().getClassName(), i);
		}
		return found;
	}

	private Intent started(Class<?> type) {
		// Drains the whole list as started() does, so any starts of other classes are lost too.
		return started().get(type.getName());
	}

	private static void type(Activity screen, String id, String password) {
		((EditText) screen.findViewById(R.id.uid)).setText(id);
		((EditText) screen.findViewById(R.id.ups)).setText(password);
	}
}
