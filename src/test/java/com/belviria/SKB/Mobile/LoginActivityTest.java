/*
 * Runs LoginActivity against the stub server and checks what each login outcome leaves behind: the
 * toast text, the screen started next and the saved preferences. setUp's preference values keep
 * start() on the login fields; the notice test removes checkpopup to bring the popup back.
 * loginWithSavedPassword logs in as demo with the save box ticked, and the notice test relies on
 * that saved login to reach the menu from a fresh login screen.
 */
package com.belviria.SKB.Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The old login screen against the stub server's text login (nokey). */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("skb_pref", Context.MODE_PRIVATE);
		// not the first run, and the notice popup was put off: the screen waits for the user
		prefs.edit().putBoolean("popup", true).putInt("checkpopup", 99999999).commit();
	}

	/**
	 * Builds the screen and settles, so startup requests and the popup decision are done before
	 * the test looks at it.
	 */
	private LoginActivity start() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TestSupport.settle();
		return login;
	}

	private void type(Activity login, String id, String pw) {
		((EditText) login.findViewById(R.id.uid)).setText(id);
		((EditText) login.findViewById(R.id.ups)).setText(pw);
	}

	private LoginActivity loginWithSavedPassword() throws Exception {
		LoginActivity login = start();
		type(login, "demo", "demo1234");
		((CheckBox) login.findViewById(R.id.savePs)).setChecked(true);
		login.findViewById(R.id.btn_login).performClick();
		TestSupport.settle();
		return login;
	}

	@Test
	public void loginWithSavedPasswordOpensTheMenu() throws Exception {
		LoginActivity login = loginWithSavedPassword();

		Intent menu = shadowOf(login).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue(login.isFinishing());
		// A successful login stores a token and the two topic names the stub server returns.
		assertNotNull(prefs.getString("Token", null));
		assertEquals("5RD", prefs.getString("receivetopic", null));
		assertEquals("5SD", prefs.getString("sendresulttopic", null));
		// the menu refreshes with the saved token: new-fax count and fax number
		MainMenuActivity shown = Robolectric.buildActivity(MainMenuActivity.class, menu).setup().get();
		TestSupport.settle();
		// The menu, started from the intent the login produced, fetches with the stored token the
		// fax number and new-fax count the stub holds for demo.
		assertEquals("0212345678", shown.faxNumberView.getText().toString());
		assertEquals("2", shown.newCountView.getText().toString());
	}

	@Test
	public void eachRefusalShowsItsMessage() throws Exception {
		LoginActivity login = start();
		// An empty id or password is refused at once with a toast, without waiting on any request.
		type(login, "", "demo1234");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("아이디를 입력해주세요", ShadowToast.getTextOfLatestToast());
		type(login, "demo", "");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("비밀번호를 입력해주세요", ShadowToast.getTextOfLatestToast());

		// Each row is id, password and the expected toast; the id doubles as the assertion
		// message.
		String[][] cases = {
				{"nobody", "x", "아이디를 확인해 주세요."},
				{"stopped", "stop1234", "정지된 회원입니다."},
				{"demo", "wrong", "비밀번호를 확인해 주세요. 5회연속 로그인 실패 시 30분간 로그인 정지됩니다."}};
		for (String[] c : cases) {
			type(login, c[0], c[1]);
			// the Enter key on the password field logs in as the button does
			login.findViewById(R.id.ups).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			TestSupport.settle();
			assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
		}
		// Repeating demo/wrong four more times, after the table's one, makes five wrong passwords
		// in a row, which must bring the lock message and never open the menu.
		for (int i = 0; i < 4; i++) {
			login.findViewById(R.id.btn_login).performClick();
			TestSupport.settle();
		}
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("5회이상 로그인에 실패하셨습니다."));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void noticePopupThenAutoLoginWithTheSavedToken() throws Exception {
		loginWithSavedPassword();
		// Removing checkpopup brings the notice popup back on the next start.
		prefs.edit().remove("checkpopup").commit();

		LoginActivity login = start();
		Intent popup = shadowOf(login).getNextStartedActivity();
		assertEquals(NoticePopupActivity.class.getName(), popup.getComponent().getClassName());
		assertEquals("y", popup.getStringExtra("sys_pop"));

		// Closing the popup with RESULT_OK and no data lets the screen go on with the saved token
		// to the menu.
		shadowOf(login).receiveResult(popup, Activity.RESULT_OK, null);
		TestSupport.settle();
		assertEquals(MainMenuActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// the popup put off until later: the saved token logs in at once
		prefs.edit().putInt("checkpopup", 99999999).commit();
		LoginActivity again = start();
		assertEquals(MainMenuActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void passwordWithAnAmpersandLogsInAndRefreshesTheMenu() throws Exception {
		// The stub now expects a password holding & and =, characters that separate fields in a
		// form-encoded request, so the login passes only if they reach the server intact.
		StubServer.password("demo", "fax&pw=1234");
		LoginActivity login = start();
		type(login, "demo", "fax&pw=1234");
		login.findViewById(R.id.btn_login).performClick();
		TestSupport.settle();
		Intent menu = shadowOf(login).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
		MainMenuActivity shown = Robolectric.buildActivity(MainMenuActivity.class, menu).setup().get();
		TestSupport.settle();
		assertEquals("0212345678", shown.faxNumberView.getText().toString());
	}

	@Test
	public void callCentreDialsTheCentre() throws Exception {
		LoginActivity login = start();
		login.findViewById(R.id.btn_service).performClick();
		Intent call = shadowOf(login).getNextStartedActivity();
		// The call button opens CustomDialog, and its alert's negative button starts a dial intent
		// for the centre's number.
		CustomDialog dialog = Robolectric.buildActivity(CustomDialog.class, call).setup().get();
		AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shown.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.settle();
		Intent dial = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:1600-0108", dial.getDataString());
	}
}
