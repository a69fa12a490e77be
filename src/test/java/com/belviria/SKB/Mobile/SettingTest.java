/*
 * Robolectric tests of the Setting screen and what it opens: the store and info pages, the push
 * settings, the ring picker, logout, and also CustomDialog and UriActivity. setUp logs the demo
 * user in, keeps the "skb_pref" preferences and clears the started-activity queue. open(recent)
 * builds Setting with its "isRecent" extra and settles. next() takes the next started activity
 * from the application's shadow and returns null when none is queued. press() checks a dialog
 * button's label before clicking it and idles the main looper, so the button's handler has run
 * before the test asserts. sound() builds the data sources the ring picker's players are expected
 * to use.
 */
package com.belviria.SKB.Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.belviria.SKB.Mobile.NotcallList.NotcallListActivity;
import com.belviria.SKB.Mobile.Renewal.New_SKBMain;
import com.belviria.SKB.Mobile.Renewal.New_SKBWebFax;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Settings: its rows, push settings, the ring choice, logout; CustomDialog and UriActivity. */
@RunWith(AppTestRunner.class)
public class SettingTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is filled in setUp, after login, so every test sees the session that login stored.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		TestSupport.login();
		prefs = app.getSharedPreferences("skb_pref", Context.MODE_PRIVATE);
		shadowOf(app).clearNextStartedActivities();
	}

	@Test
	public void rowsOpenTheirScreensAndPages() throws Exception {
		// With "isRecent" true, the version row shows the version number. With false, as below, it
		// shows the update label instead.
		Setting setting = open(true);
		assertEquals("1.0", ((TextView) setting.findViewById(R.id.tx_version)).getText().toString());
		setting.findViewById(R.id.linear_ver).performClick();
		assertEquals("market://details?id=com.belviria.SKB.Mobile", next().getDataString());
		setting.findViewById(R.id.linear_info).performClick();
		assertEquals("http://m.service.example/Page.do?menu_id=F02000000", next().getDataString());
		setting.findViewById(R.id.linear_useterms).performClick();
		assertEquals("http://m.service.example/Page.do?menu_id=F03000000", next().getDataString());
		TestSupport.click(setting, "수신거부 번호 관리");
		assertEquals(NotcallListActivity.class.getName(), next().getComponent().getClassName());
		TestSupport.click(setting, "오픈소스 라이선스");
		assertEquals(OssLicensesMenuActivity.class.getName(), next().getComponent().getClassName());
		TestSupport.click(setting, "뒤로");
		assertTrue(setting.isFinishing());

		// an older version than the store's shows a red update label that opens the store
		setting = open(false);
		TextView version = setting.findViewById(R.id.tx_version);
		assertEquals("업데이트", version.getText().toString());
		version.performClick();
		assertEquals("market://details?id=com.belviria.SKB.Mobile", next().getDataString());
	}

	@Test
	public void logoutClearsTheSessionAndReturnsToLogin() throws Exception {
		// Setting this before logout checks that logout keeps this flag while it clears the
		// session keys.
		prefs.edit().putBoolean("introplay", true).commit();
		Setting setting = open(true);
		setting.findViewById(R.id.linear_logout).performClick();
		TestSupport.settle();

		assertNull(prefs.getString("Token", null));
		assertFalse(prefs.contains("popup"));
		assertTrue(prefs.getBoolean("introplay", false));
		// The FirebaseMessaging shadow keeps its subscribed topics in a private "topics" field,
		// read here by reflection. Logout must have unsubscribed this topic.
		Collection<String> topics = ReflectionHelpers.getField(FirebaseMessaging.getInstance(), "topics");
		assertFalse(topics.contains("5RD"));
		assertNull(CookieManager.getInstance().getCookie(".webfax.example"));
		Intent login = next();
		assertEquals(New_SKBWebFax.class.getName(), login.getComponent().getClassName());
		// The flags must be exactly these two, so the login screen starts a fresh task with the
		// old back stack cleared.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
		// the server has ended the session: the main menu's next requests are refused and lead back to login
		New_SKBMain main = Robolectric.buildActivity(New_SKBMain.class).setup().get();
		TestSupport.settle();
		assertEquals("로그인이 필요합니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
	}

	@Test
	public void logoutAfterTheSessionCookieIsGoneReturnsToLogin() throws Exception {
		// With the session cookie gone before logout, the logout still has to end on the login
		// screen.
		CookieManager.getInstance().removeAllCookie();
		open(true).findViewById(R.id.linear_logout).performClick();
		TestSupport.settle();
		assertEquals(New_SKBWebFax.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void pushSettingsSaveBothSwitches() throws Exception {
		open(true).findViewById(R.id.linear_push).performClick();
		Intent intent = next();
		// Building the screen from the intent Setting started checks that this intent alone is
		// enough to open it.
		PushSettingActivity push = Robolectric.buildActivity(PushSettingActivity.class, intent).setup().get();
		Switch receive = push.findViewById(R.id.pushsetting_receive_onoff);
		Switch vibrate = push.findViewById(R.id.pushsetting_receive_vibrate);
		// With nothing saved yet, both switches start on.
		assertTrue(receive.isChecked() && vibrate.isChecked());
		receive.performClick();
		vibrate.performClick();
		// Each click saves straight away: the preferences change before the screen is left.
		assertFalse(prefs.getBoolean("receivepush_usable", true));
		assertFalse(prefs.getBoolean("saveviber", true));

		// Rebuilding from the same intent shows that the switches read back what was saved.
		push = Robolectric.buildActivity(PushSettingActivity.class, intent).setup().get();
		assertFalse(((Switch) push.findViewById(R.id.pushsetting_receive_onoff)).isChecked());
		assertFalse(((Switch) push.findViewById(R.id.pushsetting_receive_vibrate)).isChecked());
		TestSupport.click(push, "뒤로");
		assertTrue(push.isFinishing());
	}

	@Test
	public void ringChoiceIsPlayedSavedAndShown() throws Exception {
		// the device plays the three placeholder sounds, its ring volume up
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Every MediaPlayer created from here on adds its shadow to the list, so the test can
		// check the player created last.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		for (String name : new String[] {"korean_w_1", "korean_w_2", "korean_m_3"}) {
			// The shadow player needs media info registered for a data source before it can play
			// it. This one gives each sound a 500 ms duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(sound(name), new ShadowMediaPlayer.MediaInfo(500, 0));
		}
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);

		Setting setting = open(true);
		TextView shown = setting.findViewById(R.id.tx_ring);
		// With no "ring_text" saved, this default label is shown.
		assertEquals("팩스가도착했습니다", shown.getText().toString());
		TestSupport.click(setting, "알림음");
		// Setting opens the picker for a result. The same intent builds the picker and, through
		// receiveResult, matches the result back to Setting's request.
		Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
		RingListActivity ring = Robolectric.buildActivity(RingListActivity.class, pick).setup().get();
		// Clicking position 2 plays korean_w_2 at once. OK then saves the position and its label.
		shadowOf((ListView) ring.findViewById(R.id.list)).performItemClick(2);
		ShadowMediaPlayer played = players.get(players.size() - 1);
		assertEquals(sound("korean_w_2"), played.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
		ring.findViewById(R.id.btn_ok).performClick();
		assertTrue(ring.isFinishing());
		assertEquals(2, prefs.getInt("ring_item", 0));
		assertEquals("팩스왔숑", prefs.getString("ring_text", null));
		// This hands the picker's result code and intent to Setting as its activity result, which
		// updates the label.
		shadowOf(setting).receiveResult(pick, shadowOf(ring).getResultCode(), shadowOf(ring).getResultIntent());
		assertEquals("팩스왔숑", shown.getText().toString());

		// cancel leaves the saved choice and returns none
		ring = Robolectric.buildActivity(RingListActivity.class, pick).setup().get();
		ListView list = ring.findViewById(R.id.list);
		// The picker reopens with the saved position checked.
		assertEquals(2, list.getCheckedItemPosition());
		shadowOf(list).performItemClick(3);
		// Clicking position 3 and then cancelling saves nothing, and the result leaves Setting's
		// label as it was.
		ring.findViewById(R.id.btn_cancle).performClick();
		assertEquals("팩스왔숑", prefs.getString("ring_text", null));
		shadowOf(setting).receiveResult(pick, shadowOf(ring).getResultCode(), shadowOf(ring).getResultIntent());
		assertEquals("팩스왔숑", shown.getText().toString());
	}

	@Test
	public void callCentreDialogDialsOrCancels() throws Exception {
		open(true).findViewById(R.id.linear_cs).performClick();
		Intent intent = next();
		CustomDialog dialog = Robolectric.buildActivity(CustomDialog.class, intent).setup().get();
		// Dialing sits on the negative button and cancel on the positive one. Because press()
		// checks the labels, a swap fails here.
		press(DialogInterface.BUTTON_NEGATIVE, "전화걸기");
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:1600-0108", dial.getDataString());
		assertTrue(dialog.isFinishing());

		dialog = Robolectric.buildActivity(CustomDialog.class, intent).setup().get();
		press(DialogInterface.BUTTON_POSITIVE, "취소");
		// Cancel starts nothing and only closes the dialog.
		assertNull(next());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void customDialogCopiesTheFaxNumberOrJustCloses() throws Exception {
		// The "copy" type puts the "faxnum" extra on the clipboard when the negative button is
		// pressed.
		Intent copy = new Intent(app, CustomDialog.class).putExtra("type", "copy").putExtra("msg", "팩스번호를 복사할까요?")
				.putExtra("faxnum", "0212345678");
		CustomDialog dialog = Robolectric.buildActivity(CustomDialog.class, copy).setup().get();
		press(DialogInterface.BUTTON_NEGATIVE, "확인");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("0212345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(dialog.isFinishing());

		// The "ok" type only closes, from its positive button.
		Intent ok = new Intent(app, CustomDialog.class).putExtra("type", "ok").putExtra("msg", "완료되었습니다.");
		dialog = Robolectric.buildActivity(CustomDialog.class, ok).setup().get();
		press(DialogInterface.BUTTON_POSITIVE, "확인");
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void uriActivityForwardsToTheLoginScreen() {
		// A VIEW intent with the app's own scheme is forwarded to the login screen.
		Robolectric.buildActivity(UriActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("skbwebfax://open"))).setup();
		assertEquals(New_SKBWebFax.class.getName(), next().getComponent().getClassName());
	}

	/** Presses the latest dialog's button (its handler runs from the main looper, as on a device). */
	private static void press(int which, String label) {
		Button button = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which);
		assertEquals(label, button.getText().toString());
		button.performClick();
		// Idling runs the button handler that was posted to the main looper, just as it would run
		// on a device.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private DataSource sound(String name) {
		// This URI must equal the data source the app gives the player. Otherwise the registered
		// media info is not found, and the getDataSource comparison fails.
		return DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/raw/" + name));
	}

	private Setting open(boolean recent) throws Exception {
		Intent intent = new Intent(app, Setting.class).putExtra("isRecent", recent);
		Setting setting = Robolectric.buildActivity(Setting.class, intent).setup().get();
		// This lets the requests the screen starts on creation finish before the test reads the
		// screen.
		TestSupport.settle();
		return setting;
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}
}
