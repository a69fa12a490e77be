/*
 * Tests the group management screen against the stub server after a login. It rebuilds the screen
 * through open() whenever a check must come from a fresh load rather than from the list already on
 * screen. rows() reads each visible row's name and entry count. menu() taps a row's overflow
 * button and picks a dialog item; the tests use 0 for rename and 1 for delete. Typed names go in
 * through TestSupport.confirm.
 */
package com.belviria.SKB.Mobile.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.TestSupport;
import com.belviria.SKB.Mobile.address.group.AddressGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Group management: the groups with their entry counts; add, rename, delete; back to the address book. */
@RunWith(AppTestRunner.class)
public class AddressGroupTest {
	AddressGroupActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		TestSupport.login();
		open();
	}

	private void open() throws Exception {
		activity = Robolectric.buildActivity(AddressGroupActivity.class).setup().get();
		TestSupport.settle();
	}

	/** Each row's name and entry count. */
	private String rows() {
		RecyclerView rv = activity.findViewById(R.id.address_group_recyclerview);
		StringBuilder out = new StringBuilder();
		// Only attached child views are read, so rows scrolled off screen would be missing from
		// the result.
		for (int i = 0; i < rv.getChildCount(); i++) {
			View row = rv.getChildAt(i);
			out.append(((TextView) row.findViewById(R.id.address_groupname_fragment)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.address_group_num)).getText()).append('\n');
		}
		return out.toString();
	}

	private void menu(int row, int item) {
		RecyclerView rv = activity.findViewById(R.id.address_group_recyclerview);
		rv.getChildAt(row).findViewById(R.id.addressgroup_vert).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void groupsAreAddedRenamedAndDeleted() throws Exception {
		assertEquals("거래처 2\n가족 1\n", rows());
		// an empty name makes no group
		activity.findViewById(R.id.address_group_fab).performClick();
		TestSupport.confirm("");
		assertEquals("그룹 이름을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
		assertEquals("거래처 2\n가족 1\n", rows());

		activity.findViewById(R.id.address_group_fab).performClick();
		TestSupport.confirm("친구");
		assertEquals("생성되었습니다.", ShadowToast.getTextOfLatestToast());
		// A newly created group is inserted at the top of the on-screen list with a count of 0.
		assertEquals("친구 0\n거래처 2\n가족 1\n", rows());
		// the new row renames with the id the create reply gave it
		menu(0, 0);
		TestSupport.confirm("동료");
		assertEquals("수정되었습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals("동료 0\n거래처 2\n가족 1\n", rows());
		// After the insert, row 2 is 가족; deleting it leaves 동료 and 거래처.
		menu(2, 1);
		TestSupport.settle();
		assertEquals("그룹이 삭제되었습니다..", ShadowToast.getTextOfLatestToast());
		assertEquals("동료 0\n거래처 2\n", rows());

		open();
		// A fresh load lists the groups in the server's order, which puts the new group below 거래처
		// rather than on top.
		assertEquals("거래처 2\n동료 0\n", rows());
	}

	@Test
	public void backReturnsToTheAddressBook() throws Exception {
		TestSupport.click(activity, "뒤로");
		assertEquals(AddressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void namesWithAnAmpersandAreKept() throws Exception {
		activity.findViewById(R.id.address_group_fab).performClick();
		TestSupport.confirm("A&B (구=친구)");
		menu(1, 0);
		TestSupport.confirm("C&D (구=거래처)");
		open();
		// Both names come back whole after a reload, so & and = survive the create and rename
		// requests. The rename applied to row 1 is 거래처, which keeps its count of 2.
		assertEquals("C&D (구=거래처) 2\n가족 1\nA&B (구=친구) 0\n", rows());
	}
}
