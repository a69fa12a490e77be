/*
 * Robolectric tests of the New_SKBMain main menu against the stub server. setUp gives the device
 * its ANDROID_ID, starts the stub server and logs the demo user in through the login screen.
 * open() then starts the menu the way the login screen does and settles the main looper and the
 * background tasks. Assertions read what the menu did: the activities queued on the application's
 * shadow, the latest toast, the broadcasts and the "skb_pref" preferences. assertOpens ties each
 * menu label to the screen it must start.
 */
package com.belviria.SKB.Mobile.Renewal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.FAQ.FAQActivity;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.Setting;
import com.belviria.SKB.Mobile.TestSupport;
import com.belviria.SKB.Mobile.address.AddressActivity;
import com.belviria.SKB.Mobile.contact.ContactActivity;
import com.belviria.SKB.Mobile.multisend.SendActivity;
import com.belviria.SKB.Mobile.popup.PwPopup;
import com.belviria.SKB.Mobile.receivefax.ReceiveActivity;
import com.belviria.SKB.Mobile.sendresult.SendresultActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The main menu: what each resume refreshes, the banner, a shared file, and the menu's entries. */
@RunWith(AppTestRunner.class)
public class MainMenuTest {
	/**
	 * Every start, broadcast and preference the menu makes goes through this application, so its
	 * shadow is where the tests look for them.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		TestSupport.login();
		// login() leaves the screen it opened in the queue of started activities. Without clearing
		// it, getNextStartedActivity would return that screen instead of whatever the menu opens.
		shadowOf(app).clearNextStartedActivities();
	}

	@Test
	public void resumeShowsTheFaxNumberAndTheBadges() throws Exception {
		ActivityController<New_SKBMain> controller = open(null);
		New_SKBMain main = controller.get();
		assertEquals("0212345678", ((TextView) main.findViewById(R.id.main_faxnum)).getText().toString());
		SharedPreferences prefs = app.getSharedPreferences("skb_pref", Context.MODE_PRIVATE);
		// The number on screen is also saved under "senderfaxnum", so other screens can read it
		// without asking the server again.
		assertEquals("0212345678", prefs.getString("senderfaxnum", null));
		TextView newFaxes = main.findViewById(R.id.main_newfaxnum);
		assertEquals(View.VISIBLE, newFaxes.getVisibility());
		assertEquals("2", newFaxes.getText().toString());
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// The -1 default fails the test if the latest broadcast carries no "badge_count" extra.
		// Its value must match the new-fax count shown above.
		assertEquals(2, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));

		// the new-notice count that came in is shown from the next resume on
		controller.pause().resume();
		// This waits for the requests the second resume starts, since the notice badge is only
		// filled in when they answer.
		TestSupport.settle();
		TextView newNotices = main.findViewById(R.id.new_cnt);
		assertEquals(View.VISIBLE, newNotices.getVisibility());
		assertEquals("2", newNotices.getText().toString());
		assertNull("nothing else opens", shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void loginFromTheLaunchingIntentKeepsFormSignsInThePassword() throws Exception {
		// The password holds '&' and '=', which would split a form-encoded body if sent unescaped.
		// The login succeeds only if the password reaches the stub server whole.
		StubServer.password("demo", "Fax&Pw=2024");
		SharedPreferences prefs = app.getSharedPreferences("skb_pref", Context.MODE_PRIVATE);
		// With no token left from setUp, a token after settle can only come from the login done
		// with the intent's "id" and "pass" extras.
		prefs.edit().remove("Token").commit();
		Robolectric.buildActivity(New_SKBMain.class, new Intent(app, New_SKBMain.class)
				.putExtra("id", "demo").putExtra("pass", "Fax&Pw=2024")).setup();
		TestSupport.settle();
		assertNotNull(prefs.getString("Token", null));
	}

	@Test
	public void bannerLinksOpenOutsideTheApp() throws Exception {
		WebView banner = open(null).get().findViewById(R.id.main_webview);
		assertEquals("https://mobile.fax-service.example/multi_pop_slider.asp", shadowOf(banner).getLastLoadedUrl());
		String link = "https://mobile.fax-service.example/notice_view?brd_seq=15";
		// Returning true means the banner WebView does not load the link itself. The menu starts
		// an ACTION_VIEW intent for it instead.
		assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, link));
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(link, view.getDataString());
	}

	@Test
	public void sharedFileGoesOnToTheSendScreen() throws Exception {
		String file = "content://media/external/images/1";
		// A non-null "uri" extra makes the menu pass the file straight on to SendActivity as the
		// "data" extra.
		open(file);
		Intent send = shadowOf(app).getNextStartedActivity();
		assertEquals(SendActivity.class.getName(), send.getComponent().getClassName());
		assertEquals(file, send.getStringExtra("data"));
	}

	@Test
	public void passwordMarkedForChangeOpensTheResetPopupOnce() throws Exception {
		// a temporary password mailed by the password search must be changed
		PwPopup search = Robolectric.buildActivity(PwPopup.class, new Intent().putExtra("type", "search")).setup().get();
		((EditText) search.findViewById(R.id.pwsearch_id1)).setText("demo");
		((EditText) search.findViewById(R.id.pwsearch_email)).setText("demo@example.com");
		TestSupport.click(search, "확인");
		// After settle, the stub server has handled the search, so the next login reports that
		// this password must be changed.
		TestSupport.settle();

		ActivityController<New_SKBMain> controller = open(null);
		Intent popup = shadowOf(app).getNextStartedActivity();
		assertEquals(PwPopup.class.getName(), popup.getComponent().getClassName());
		assertEquals("demo@example.com", popup.getStringExtra("email"));
		// The reset popup is started without a "type" extra, which sets it apart from the search
		// popup opened above with "search".
		assertNull(popup.getStringExtra("type"));
		controller.pause().resume();
		TestSupport.settle();
		// A second resume must not queue the popup again, even though the password is still marked
		// for change.
		assertNull("not opened twice", shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void expiredSessionReturnsToLogin() throws Exception {
		// This clears the stub server's state, taking the session that setUp's login created with
		// it. The menu's first requests are refused as a result.
		StubServer.reset();
		New_SKBMain main = open(null).get();
		assertEquals("로그인이 필요합니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(New_SKBWebFax.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuEntriesOpenTheirScreens() throws Exception {
		New_SKBMain main = open(null).get();
		((View) main.findViewById(R.id.main_faxnum).getParent()).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("0212345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("팩스번호가 클립보드에 복사되었습니다.", ShadowToast.getTextOfLatestToast());

		assertOpens(main, "받은 팩스", ReceiveActivity.class);
		assertOpens(main, "전송 결과", SendresultActivity.class);
		assertOpens(main, "주소록", AddressActivity.class);
		assertOpens(main, "공지사항", ContactActivity.class);
		assertOpens(main, "자주 묻는 질문", FAQActivity.class);
		Intent setting = assertOpens(main, "설정", Setting.class);
		assertTrue(setting.getBooleanExtra("isRecent", false));
		TestSupport.click(main, "고객센터");
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:15550100", dial.getDataString());
	}

	@Test
	public void sendAsksForPermissionsFirst() throws Exception {
		New_SKBMain main = open(null).get();
		TestSupport.click(main, "팩스 보내기");
		// Pressing send only asks for permissions at first. Nothing about SendActivity is checked
		// until the result comes back.
		String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
		assertTrue(List.of(asked).contains(Manifest.permission.CAMERA));
		shadowOf(app).clearNextStartedActivities(); // the platform's permission dialog
		int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
		// When every permission is denied, the menu shows a toast and opens nothing.
		main.onRequestPermissionsResult(1, asked, new int[] {denied, denied, denied});
		assertEquals("정상적인 앱 실행을 위해 권한을 허용하여 주세요.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		// The shadow application grants the permissions too, so any permission check the menu
		// makes during the callback finds them granted.
		shadowOf(app).grantPermissions(asked);
		main.onRequestPermissionsResult(1, asked, new int[] {granted, granted, granted});
		assertEquals(SendActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The menu stays open under SendActivity.
		assertFalse(main.isFinishing());
	}

	private Intent assertOpens(New_SKBMain main, String entry, Class<?> screen) {
		TestSupport.click(main, entry);
		Intent started = shadowOf(app).getNextStartedActivity();
		// The entry's label is the assertion message, so a failure names the menu row that opened
		// the wrong screen.
		assertEquals(entry, screen.getName(), started.getComponent().getClassName());
		return started;
	}

	/** The main menu as the login screen opens it, with a shared file's uri when one came in. */
	private static ActivityController<New_SKBMain> open(String uri) throws Exception {
		// A null uri still adds the "uri" key, with a null value. This is the menu as login opens
		// it when no file was shared.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), New_SKBMain.class).putExtra("uri", uri);
		ActivityController<New_SKBMain> controller = Robolectric.buildActivity(New_SKBMain.class, intent).setup();
		TestSupport.settle();
		return controller;
	}
}
