/*
 * Drives MainMenuActivity under Robolectric by clicking its views, options items and back key.
 * Each test then checks the Intent the click started, the latest toast, the clipboard or the text
 * of the menu's views. Every menu is built by start with the id "demo" and the password
 * "demo1234", and tests that need a different start intent pass it in. Started activities are
 * recorded on the activity's shadow, so next takes one recorded start off that list for each
 * click.
 */
package com.belviria.SKB.Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;

import com.belviria.SKB.Mobile.Renewal.New_SKBWebFax;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The old main menu, as LoginActivity opens it after a login without "save password". */
@RunWith(AppTestRunner.class)
public class MainMenuActivityTest {
	/**
	 * The menu built in setUp, shared by the tests that need no special start intent.
	 */
	private MainMenuActivity menu;

	@Before
	public void setUp() throws Exception {
		// Runs before start, so the activity is created only after TestSupport.device has done its
		// setup.
		TestSupport.device();
		menu = start(new Intent());
	}

	/**
	 * Sets the component on the caller's intent and adds the login extras to it, so extras the
	 * caller put in first (such as "uri") reach the activity with them. setup() takes the activity
	 * through create, start and resume, and settle runs before the activity is returned.
	 */
	private MainMenuActivity start(Intent intent) throws Exception {
		intent.setClass(RuntimeEnvironment.getApplication(), MainMenuActivity.class);
		MainMenuActivity shown = Robolectric.buildActivity(MainMenuActivity.class,
				intent.putExtra("id", "demo").putExtra("pass", "demo1234")).setup().get();
		TestSupport.settle();
		return shown;
	}

	private Intent next() {
		// Each call consumes one recorded start and returns null when none is left, so each click
		// must be followed by one call.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void showsCountNumberAndNewVersionThenSettings() throws Exception {
		assertEquals("0212345678", menu.faxNumberView.getText().toString());
		assertEquals("2", menu.newCountView.getText().toString());
		assertEquals(View.VISIBLE, menu.newCountView.getVisibility());
		// the server's version (seed 35) is newer than the installed one
		assertEquals(View.VISIBLE, menu.versionView.getVisibility());
		assertEquals("N", menu.versionView.getText().toString());

		menu.settingButton.performClick();
		Intent setting = next();
		assertEquals(Setting.class.getName(), setting.getComponent().getClassName());
		// The default of true means that a missing extra makes this assertion fail instead of
		// passing.
		assertFalse(setting.getBooleanExtra("isRecent", true));
	}

	@Test
	public void theOldLoginsSessionCookieGoesOnToTheWebAndSendPages() throws Exception {
		// The cookie as it stood before the old login, so the check below proves that login set a
		// new one rather than leaving the old one.
		String session = CookieManager.getInstance().getCookie(".webfax.example");
		MainMenuActivity shown = TestSupport.oldMainMenu();
		String cookie = CookieManager.getInstance().getCookie(".webfax.example");
		// The cookie is the failure message, so a failing run shows the value that was found.
		assertTrue(cookie, cookie != null && !cookie.equals(session));
		assertEquals(cookie, shown.webIntent.getStringExtra("cookie"));
		assertEquals(cookie, shown.sendFaxIntent.getStringExtra("cookie"));
	}

	@Test
	public void buttonsOpenTheirWebPages() {
		View[] buttons = {menu.recvButton, menu.resultButton, menu.addrButton};
		// Buttons and page numbers pair by index: recvButton opens "2", resultButton "4" and
		// addrButton "5".
		String[] pages = {"2", "4", "5"};
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].performClick();
			Intent web = next();
			assertEquals(MainWeb.class.getName(), web.getComponent().getClassName());
			assertEquals(pages[i], web.getStringExtra("movepg"));
			assertEquals("demo", web.getStringExtra("id"));
		}
	}

	@Test
	public void faxNumberIsCopied() {
		menu.faxNumberView.performClick();
		ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("0212345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("팩스번호가 클립보드에 복사되었습니다.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendAsksForStorageThenPicksAFileForUpload() {
		String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		menu.sendButton.performClick();
		// Request code 1 is the code fed back to onRequestPermissionsResult on the next line.
		assertEquals(1, shadowOf(menu).getLastRequestedPermission().requestCode);
		// The denial is handed to the activity directly, and denying both permissions must give
		// the toast below.
		menu.onRequestPermissionsResult(1, storage, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertEquals("정상적인 앱 실행을 위해 권한을 허용하여 주세요.", ShadowToast.getTextOfLatestToast());

		// Once both permissions are granted, the same click starts the file picker without asking
		// again.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
		menu.sendButton.performClick();
		Intent pick = next();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The picked content Uri comes back as the result and is passed on to UploadActivity as
		// the "data" string.
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/file/7")));
		Intent upload = next();
		assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals("content://media/external/file/7", upload.getStringExtra("data"));
		assertEquals("demo", upload.getStringExtra("id"));
	}

	@Test
	public void sharedUriGoesToUpload() throws Exception {
		// The "uri" extra alone makes the menu start UploadActivity, so the first start recorded
		// for this menu is the upload.
		MainMenuActivity shared = start(new Intent().putExtra("uri", "file:///sdcard/a.png"));
		Intent upload = shadowOf(shared).getNextStartedActivity();
		assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals("file:///sdcard/a.png", upload.getStringExtra("data"));
	}

	@Test
	public void optionsMenu() throws Exception {
		// The number is cleared first, so only the refresh from item 3 can put it back.
		menu.faxNumberView.setText("");
		shadowOf(menu).clickMenuItem(3);
		// The refresh is checked only after settle.
		TestSupport.settle();
		assertEquals("0212345678", menu.faxNumberView.getText().toString());

		shadowOf(menu).clickMenuItem(2);
		assertEquals("캐쉬를 삭제하였습니다", ShadowToast.getTextOfLatestToast());

		shadowOf(menu).clickMenuItem(4);
		Intent login = next();
		assertEquals(New_SKBWebFax.class.getName(), login.getComponent().getClassName());
		// The flags are tested by mask, so other flags may also be set.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

		// Item 1 comes last because it kills the process, which the shadow records instead of
		// performing.
		shadowOf(menu).clickMenuItem(1);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void aFailedRefreshLeavesTheMenuAsItWas() {
		// the post task hands its callback null when the request failed
		new LoginInfoCallback(menu).onResult(null);
		// The number set at startup stays in place.
		assertEquals("0212345678", menu.faxNumberView.getText().toString());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("'뒤로가기'버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
		// Idling the main looper by 2100 ms moves its clock past the two-second window. The next
		// press then counts as a first press again, and only the press right after it finishes the
		// activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(menu.isFinishing());
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(menu.isFinishing());
	}
}
