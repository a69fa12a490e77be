/*
 * Exercises the single-entry screen AddressDetaliActivity and the add form AddressAddActivity
 * against the stub server. It checks both what the screens show and what the server holds
 * afterwards. open() builds the detail screen with the extras of one known entry. stored() reads
 * the entries back through HttpsPostTask, so each edit, move, delete or add is verified by a fresh
 * query, not only by the screen. Menu items and buttons are driven through Robolectric shadows,
 * and the started intents are inspected for share, contact insert, fax, dial and mail.
 */
package com.belviria.SKB.Mobile.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.TestSupport;
import com.belviria.SKB.Mobile.address.detail.AddressAddActivity;
import com.belviria.SKB.Mobile.address.detail.AddressDetaliActivity;
import com.belviria.SKB.Mobile.multisend.SendActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * One entry: shown, edited and saved, moved, deleted, shared, saved to the phone's contacts, faxed, dialled, mailed;
 * and the form that adds one.
 */
@RunWith(AppTestRunner.class)
public class AddressDetailTest {
	AddressDetaliActivity activity;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		TestSupport.login();
	}

	/**
	 * Every detail test calls this first. intid 201 and groupid 11 are the ids that the queries
	 * passed to stored() refer to.
	 */
	private void open() throws Exception {
		// the extras a tap on 김철수 in the address book sends
		Intent intent = new Intent(app, AddressDetaliActivity.class)
				.putExtra("groupname", "거래처").putExtra("name", "김철수").putExtra("comname", "한빛상사")
				.putExtra("faxnum", "0312223333").putExtra("tel", "0312223300").putExtra("htel", "01012345678")
				.putExtra("email", "cs.kim@example.com").putExtra("intid", "201").putExtra("groupid", "11");
		activity = Robolectric.buildActivity(AddressDetaliActivity.class, intent).setup().get();
		TestSupport.settle();
	}

	/** The entries as the server now holds them, through the app's entry list request; "" when there are none. */
	private String stored(String query) throws Exception {
		// A one-element array lets the lambda, which may only capture effectively final locals,
		// hand the reply out.
		String[] answer = new String[1];
		new HttpsPostTask(app, result -> answer[0] = result).execute(app.getString(R.string.address_plist_fragment), query);
		TestSupport.settle();
		JSONObject json = new JSONObject(answer[0]);
		StringBuilder out = new StringBuilder();
		// A reply without "list" counts as no rows and gives "", which is how deletes() sees that
		// entry 201 is gone. Each row joins name, company, fax, tel and group with single spaces,
		// so an empty field shows up as a double space, as in the add tests' expected rows.
		for (int i = 0; json.has("list") && i < json.getJSONArray("list").length(); i++) {
			JSONObject row = json.getJSONArray("list").getJSONObject(i);
			out.append(row.getString("strName")).append(' ').append(row.getString("strcomname")).append(' ').append(row.getString("strFaxNum"))
					.append(' ').append(row.getString("strTel")).append(' ').append(row.getString("groupname")).append('\n');
		}
		return out.toString();
	}

	/**
	 * Reads a TextView's current text; it is used both on first display and after a save refreshes
	 * the fields.
	 */
	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheEntryAndSavesAnEdit() throws Exception {
		open();
		// The title shows the "groupname" extra, not the person's name.
		assertEquals("거래처", text(R.id.address_detail_title));
		assertEquals("김철수 한빛상사 0312223333 0312223300 01012345678 cs.kim@example.com", text(R.id.address_detail_name) + " "
				+ text(R.id.address_detail_comname) + " " + text(R.id.address_detail_faxnum) + " " + text(R.id.address_detail_tel) + " "
				+ text(R.id.address_detail_htel) + " " + text(R.id.address_detail_mail));

		shadowOf(activity).clickMenuItem(R.id.address_detail_edit);
		// an emptied name keeps the old one
		((EditText) activity.findViewById(R.id.address_detail_name_edit)).setText("");
		((EditText) activity.findViewById(R.id.address_detail_comname_edit)).setText("새회사");
		((EditText) activity.findViewById(R.id.address_detail_tel_edit)).setText("0319998888");
		// Saving posts the edit. The toast, the refreshed read-only fields and the stored row are
		// all checked only after settling.
		activity.findViewById(R.id.address_detail_save).performClick();
		TestSupport.settle();
		assertEquals("수정되었습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals("김철수 새회사 0319998888", text(R.id.address_detail_name) + " " + text(R.id.address_detail_comname) + " " + text(R.id.address_detail_tel));
		// The emptied name leaves the old name stored, and the untouched fax stays 0312223333. The
		// company and tel take the new values. Mobile and email are not part of stored()'s output.
		assertEquals("김철수 새회사 0312223333 0319998888 거래처\n", stored("intID=201"));
	}

	@Test
	public void faxAfterAnEditSendsTheSavedNumber() throws Exception {
		open();
		shadowOf(activity).clickMenuItem(R.id.address_detail_edit);
		((EditText) activity.findViewById(R.id.address_detail_faxnum_edit)).setText("0215550123");
		activity.findViewById(R.id.address_detail_save).performClick();
		TestSupport.settle();
		assertEquals("수정되었습니다.", ShadowToast.getTextOfLatestToast());
		// The fax button must use the number saved a moment ago, not the "faxnum" extra the screen
		// was opened with.
		activity.findViewById(R.id.adress_detail_btn_send).performClick();
		assertEquals("0215550123", shadowOf(activity).getNextStartedActivity().getStringExtra("replyNums"));
	}

	@Test
	public void movesToAnotherGroup() throws Exception {
		open();
		shadowOf(activity).clickMenuItem(R.id.address_detail_move);
		TestSupport.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("그룹을 선택해 주세요", shadowOf(dialog).getTitle().toString());
		// Item 1 of the group dialog must be 가족, as the stored row below shows; the screen
		// finishes once the move is confirmed.
		shadowOf(dialog).clickOnItem(1);
		TestSupport.settle();
		assertEquals("이동되었습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals("김철수 한빛상사 0312223333 0312223300 가족\n", stored("intID=201"));
	}

	@Test
	public void deletes() throws Exception {
		open();
		shadowOf(activity).clickMenuItem(R.id.address_detail_delete);
		TestSupport.settle();
		assertEquals("삭제되었습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// An empty string means the query for intID 201 now returns no rows.
		assertEquals("", stored("intID=201"));
	}

	@Test
	public void handsTheEntryToOtherApps() throws Exception {
		open();
		shadowOf(activity).clickMenuItem(R.id.address_detail_share);
		// The share goes out wrapped in a chooser, so the SEND intent holding the text is the
		// EXTRA_INTENT of the started one.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("이름 : 김철수\n회사명 : 한빛상사\n팩스번호 : 0312223333\n전화번호 : 0312223300\n휴대전화 : 01012345678\n이메일 : cs.kim@example.com",
				share.getStringExtra(Intent.EXTRA_TEXT));

		// This menu save, unlike the edit form's save button, goes to the phone's contacts. It
		// sends ACTION_INSERT with a DATA list of ContentValues, one per field in the order name,
		// company, fax, tel, mobile, email. The indexes below rely on that order.
		shadowOf(activity).clickMenuItem(R.id.address_detail_save);
		Intent contact = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, contact.getAction());
		ArrayList<ContentValues> rows = contact.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
		assertEquals("김철수 한빛상사 0312223333 0312223300 01012345678 cs.kim@example.com", rows.get(0).getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME)
				+ " " + rows.get(1).getAsString(ContactsContract.CommonDataKinds.Organization.COMPANY) + " " + rows.get(2).getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER)
				+ " " + rows.get(3).getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER) + " " + rows.get(4).getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER)
				+ " " + rows.get(5).getAsString(ContactsContract.CommonDataKinds.Email.ADDRESS));

		activity.findViewById(R.id.adress_detail_btn_send).performClick();
		Intent fax = shadowOf(activity).getNextStartedActivity();
		assertEquals(SendActivity.class.getName(), fax.getComponent().getClassName());
		assertEquals("0312223333", fax.getStringExtra("replyNums"));

		activity.findViewById(R.id.adress_detail_btn_tel).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		// ACTION_DIAL with a tel: URI opens the dialler with the number filled in, without placing
		// a call.
		assertEquals(Intent.ACTION_DIAL + " tel:0312223300", dial.getAction() + " " + dial.getDataString());
		activity.findViewById(R.id.adress_detail_btn_htel).performClick();
		assertEquals("tel:01012345678", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.adress_detail_btn_email).performClick();
		// Mail is also wrapped in a chooser. The inner SENDTO intent's mailto URI carries empty
		// subject and body parameters.
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO + " mailto:cs.kim@example.com?subject=&body=", mail.getAction() + " " + mail.getDataString());
	}

	@Test
	public void addsIntoTheGroupChosenInTheSpinner() throws Exception {
		// the add button of the 가족 page
		AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, new Intent(app, AddressAddActivity.class).putExtra("groupid", "12")).setup().get();
		TestSupport.settle();
		Spinner spinner = add.findViewById(R.id.address_add_spinner);
		// The "groupid" extra 12 preselects 가족 in the spinner.
		assertEquals("가족", ((TextView) spinner.getSelectedView()).getText().toString());
		// without a name the server takes nothing and the form stays
		((EditText) add.findViewById(R.id.address_add_faxnum_edit)).setText("0211112222");
		add.findViewById(R.id.address_detail_complete).performClick();
		TestSupport.settle();
		assertEquals("이름과 팩스번호를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
		// The form must stay open on this refusal, because the fax number typed above is reused by
		// the successful submit that follows.
		assertFalse(add.isFinishing());

		((EditText) add.findViewById(R.id.address_add_name_edit)).setText("최지우");
		((EditText) add.findViewById(R.id.address_add_comname_edit)).setText("다온");
		// Position 0 is 거래처, so the entry lands in group 11, not in the 가족 group the form was
		// opened with. That is why stored() queries groupID=11.
		spinner.setSelection(0);
		TestSupport.settle();
		add.findViewById(R.id.address_detail_complete).performClick();
		TestSupport.settle();
		assertEquals("등록되었습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		// Group 11 now lists its two existing entries plus the new one. The new row has no tel,
		// hence the double space before 거래처.
		assertEquals("김철수 한빛상사 0312223333 0312223300 거래처\n이영희 가나물산 0212345000 0212345001 거래처\n최지우 다온 0211112222  거래처\n",
				stored("groupID=11&page=1&pagecnt=20"));
	}

	@Test
	public void backFromTheAddFormReturnsNameAndNumber() throws Exception {
		// a send result's number that is not in the book
		AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, new Intent(app, AddressAddActivity.class).putExtra("faxnum", "0211112222")).setup().get();
		TestSupport.settle();
		((EditText) add.findViewById(R.id.address_add_name_edit)).setText("최지우");
		TestSupport.click(add, "뒤로");
		assertTrue(add.isFinishing());
		// Back on this form yields RESULT_FIRST_USER, with the typed name and the incoming fax
		// number as CharSequence extras.
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(add).getResultCode());
		Intent result = shadowOf(add).getResultIntent();
		assertEquals("최지우 0211112222", result.getCharSequenceExtra("name") + " " + result.getCharSequenceExtra("faxnum"));
	}

	@Test
	public void aCompanyWithAnAmpersandIsSavedWhole() throws Exception {
		open();
		shadowOf(activity).clickMenuItem(R.id.address_detail_edit);
		((EditText) activity.findViewById(R.id.address_detail_comname_edit)).setText("A&B 상사 (구=한빛)");
		activity.findViewById(R.id.address_detail_save).performClick();
		TestSupport.settle();
		assertEquals("김철수 A&B 상사 (구=한빛) 0312223333 0312223300 거래처\n", stored("intID=201"));

		AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, new Intent(app, AddressAddActivity.class).putExtra("groupid", "12")).setup().get();
		TestSupport.settle();
		((EditText) add.findViewById(R.id.address_add_name_edit)).setText("최지우");
		((EditText) add.findViewById(R.id.address_add_comname_edit)).setText("C&D 상사 (구=다온)");
		((EditText) add.findViewById(R.id.address_add_faxnum_edit)).setText("0211112222");
		add.findViewById(R.id.address_detail_complete).performClick();
		TestSupport.settle();
		// Group 12 shows its existing entry, which has no company or tel, followed by the new one.
		assertEquals("박민수  0556667777  가족\n최지우 C&D 상사 (구=다온) 0211112222  가족\n", stored("groupID=12&page=1&pagecnt=20"));
	}

	@Test
	public void aFailedAddKeepsTheForm() throws Exception {
		AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, new Intent(app, AddressAddActivity.class).putExtra("groupid", "12")).setup().get();
		TestSupport.settle();
		((EditText) add.findViewById(R.id.address_add_name_edit)).setText("최지우");
		((EditText) add.findViewById(R.id.address_add_faxnum_edit)).setText("0211112222");
		// With the stub server stopped, the add request gets no reply. The network toast must
		// appear, and the form must stay open with its input.
		StubServer.stop();
		add.findViewById(R.id.address_detail_complete).performClick();
		TestSupport.settle();
		assertEquals("네트워크에 연결되지 않았거나 서버가 점검 중입니다.", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}
}
