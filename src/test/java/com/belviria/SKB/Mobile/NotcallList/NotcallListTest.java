/*
 * Tests the reject-number list, reached from the main menu through settings by clicking the
 * labelled items as a user would. rows reads each adapter row's shown number and reason into one
 * string such as "[0709990000 광고 팩스]", so each assertion compares the whole list in its shown
 * order. The demo account starts with that one row.
 */
package com.belviria.SKB.Mobile.NotcallList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.Setting;
import com.belviria.SKB.Mobile.TestSupport;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The reject list from the settings: listed, added with a reason, deleted after the confirm dialog. */
@RunWith(AppTestRunner.class)
public class NotcallListTest {
	private NotcallListActivity list;

	@Before
	public void setUp() throws Exception {
		// Each screen is built from the Intent the previous screen started when its labelled item
		// was clicked.
		Activity settings = Robolectric.buildActivity(Setting.class, TestSupport.clickToStart(TestSupport.mainMenu(), "설정")).setup().get();
		list = Robolectric.buildActivity(NotcallListActivity.class, TestSupport.clickToStart(settings, "수신거부 번호 관리")).setup().get();
		TestSupport.settle();
	}

	@Test
	public void listAddWithAReasonAndDeleteAfterConfirming() throws Exception {
		assertEquals("[0709990000 광고 팩스]", rows());

		// Adding with a number but no reason gives a toast and leaves the list unchanged, while
		// the dialog stays open for the reason to be typed.
		TestSupport.click(list, "추가");
		((EditText) list.addDialog.findViewById(R.id.notcall_add_edittext_num)).setText("0701112222");
		list.addDialog.findViewById(R.id.btn_left).performClick();
		TestSupport.settle();
		assertEquals("수신거부 사유를 입력해 주세요", ShadowToast.getTextOfLatestToast());
		assertEquals("[0709990000 광고 팩스]", rows());
		((EditText) list.addDialog.findViewById(R.id.notcall_add_edittext_comment)).setText("스팸");
		list.addDialog.findViewById(R.id.btn_left).performClick();
		TestSupport.settle();
		// A complete entry closes the dialog and appends the new row at the end.
		assertEquals(false, list.addDialog.isShowing());
		assertEquals("[0709990000 광고 팩스, 0701112222 스팸]", rows());

		// Removing a row first asks for confirmation, and only the positive button deletes row 0.
		TestSupport.row(list.recyclerView, 0).findViewById(R.id.card_notcall_remove).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("수신거부 설정이 삭제됩니다.", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.settle();
		assertEquals("[0701112222 스팸]", rows());
	}

	/** Each row's number and reason, as shown. */
	private String rows() {
		ArrayList<String> out = new ArrayList<>();
		// The adapter's item count bounds the loop, and TestSupport.row supplies the view shown at
		// each position.
		for (int i = 0; i < list.adapter.getItemCount(); i++) {
			View row = TestSupport.row(list.recyclerView, i);
			out.add(((TextView) row.findViewById(R.id.cardview_notcall_num)).getText() + " "
					+ ((TextView) row.findViewById(R.id.cardview_notcall_comment)).getText());
		}
		return out.toString();
	}

	@Test
	public void aReasonWithAnAmpersandIsKept() throws Exception {
		TestSupport.click(list, "추가");
		((EditText) list.addDialog.findViewById(R.id.notcall_add_edittext_num)).setText("0701112222");
		((EditText) list.addDialog.findViewById(R.id.notcall_add_edittext_comment)).setText("A&B 광고 (사유=스팸)");
		list.addDialog.findViewById(R.id.btn_left).performClick();
		TestSupport.settle();
		assertEquals("[0709990000 광고 팩스, 0701112222 A&B 광고 (사유=스팸)]", rows());
	}
}
