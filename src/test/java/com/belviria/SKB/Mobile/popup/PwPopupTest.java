/*
 * Exercises PwPopup in its two modes, chosen by the start intent: a "type" extra of "search" gives
 * the find-password form, and an "email" extra gives the change form with an SMS code. Each step
 * fills fields with type, presses a button, settles, then reads and dismisses the resulting dialog
 * with confirm. Success is proved through the login screen with logsIn, using the password
 * StubServer mailed or the newly set one.
 */
package com.belviria.SKB.Mobile.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.Renewal.New_SKBMain;
import com.belviria.SKB.Mobile.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The password popup: find the password, and change it with an SMS code. */
@RunWith(AppTestRunner.class)
public class PwPopupTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.device();
	}

	@Test
	public void searchMailsATemporaryPassword() throws Exception {
		// The "search" value of the "type" extra selects the find-password form.
		PwPopup popup = Robolectric.buildActivity(PwPopup.class, new Intent().putExtra("type", "search")).setup().get();
		type(popup, R.id.pwsearch_id1, "demo");
		type(popup, R.id.pwsearch_email, "someone@example.com");
		TestSupport.click(popup, "확인");
		TestSupport.settle();
		assertEquals("아이디와 이메일을 확인해 주세요.", confirm());
		// A mismatched e-mail shows only the dialog; the popup must not finish.
		assertFalse("a wrong e-mail keeps the form open", popup.isFinishing());

		type(popup, R.id.pwsearch_email, "demo@example.com");
		TestSupport.click(popup, "확인");
		TestSupport.settle();
		assertEquals("임시 비밀번호를 demo@example.com 로 보냈습니다.", confirm());
		// Success both shows the dialog and finishes the popup.
		assertTrue(popup.isFinishing());
		// The mailed temporary password must work for the demo account.
		assertTrue(logsIn(StubServer.lastMailedPassword()));
	}

	@Test
	public void smsCodeChangesThePassword() throws Exception {
		// With only the "email" extra the change form opens, and its header repeats the address.
		PwPopup popup = Robolectric.buildActivity(PwPopup.class, new Intent().putExtra("email", "demo@example.com")).setup().get();
		assertEquals("demo@example.com로 인증번호를 발송 합니다.", ((TextView) popup.findViewById(R.id.pwreset_email)).getText().toString());
		TestSupport.click(popup, "인증번호 받기");
		TestSupport.settle();
		assertEquals("인증번호를 문자로 보냈습니다.", confirm());
		// The SMS code field only becomes visible after the code has been sent.
		assertEquals(View.VISIBLE, popup.findViewById(R.id.smsotp_input).getVisibility());

		type(popup, R.id.pwreset_pwold, "demo1234");
		type(popup, R.id.pwreset_pwnew, "Fax&Pw=5678");
		type(popup, R.id.pwreset_pwnew_check, "Fax&Pw=5678");
		// Picks a code that is certain to differ from the one sent: 111111 if the sent code is
		// 000000, otherwise 000000.
		type(popup, R.id.pwreset_smsotp, "000000".equals(StubServer.lastSmsCode()) ? "111111" : "000000");
		TestSupport.click(popup, "변경");
		TestSupport.settle();
		// A wrong code is rejected even though both new passwords match.
		assertEquals("인증번호가 올바르지 않습니다.", confirm());
		type(popup, R.id.pwreset_smsotp, StubServer.lastSmsCode());
		// Now the code is right but the confirmation differs by one character, which gives the
		// other message while the popup stays open.
		type(popup, R.id.pwreset_pwnew_check, "Fax&Pw=5679");
		TestSupport.click(popup, "변경");
		TestSupport.settle();
		assertEquals("새 비밀번호가 서로 다릅니다.", confirm());
		assertFalse(popup.isFinishing());

		type(popup, R.id.pwreset_pwnew_check, "Fax&Pw=5678");
		TestSupport.click(popup, "변경");
		TestSupport.settle();
		// Once code, new password and confirmation all agree, the change succeeds and the popup
		// finishes.
		assertEquals("비밀번호가 변경되었습니다.", confirm());
		assertTrue(popup.isFinishing());
		// The old password must stop working.
		assertFalse(logsIn("demo1234"));
		assertTrue(logsIn("Fax&Pw=5678"));
	}

	/**
	 * setText replaces any earlier text, so the same field can be typed again with a new value.
	 */
	private static void type(PwPopup popup, int field, String text) {
		((EditText) popup.findViewById(field)).setText(text);
	}

	/** The message of the dialog the popup shows, after pressing its "확인". */
	private static String confirm() {
		// Reads the most recently shown dialog, so each call must come after the settle that shows
		// it.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		// Pressing OK and idling the main looper lets the dialog's click handler run, for example
		// to finish the popup, before the caller asserts.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/** Whether the demo user logs in with this password through the login screen. */
	private static boolean logsIn(String password) throws Exception {
		TestSupport.login("demo", password);
		// A successful login starts New_SKBMain. No started activity, or any other one, counts as
		// failure.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next != null && next.getComponent().getClassName().equals(New_SKBMain.class.getName());
	}
}
