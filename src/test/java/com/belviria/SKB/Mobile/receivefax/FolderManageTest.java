/*
 * Checks FolderManageActivity against StubServer's folders for the logged-in user. setUp logs in,
 * builds the activity and keeps its RecyclerView. names() joins every row's label into one
 * space-separated string, so the whole list is compared in a single assertion. Adding, renaming
 * and deleting each go through the dialog the button opens, via TestSupport.confirm. The second
 * test stops the server to check the toast shown when it cannot be reached.
 */
package com.belviria.SKB.Mobile.receivefax;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.TestSupport;
import com.belviria.SKB.Mobile.receivefax.folder_manage.FolderManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Folder management: the list, and adding, renaming and deleting the user's folders. */
@RunWith(AppTestRunner.class)
public class FolderManageTest {
	/**
	 * Both fields are set again in setUp before every test.
	 */
	FolderManageActivity activity;
	RecyclerView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		TestSupport.login();
		activity = Robolectric.buildActivity(FolderManageActivity.class).setup().get();
		TestSupport.settle();
		list = activity.findViewById(R.id.folder_manage_recyclerview);
	}

	@Test
	public void addRenameAndDeleteFolders() throws Exception {
		// The starting list: the inbox, the trash and a single user folder, 거래처.
		assertEquals("받은팩스함 휴지통 거래처", names());
		// the inbox and the trash can be neither renamed nor deleted
		assertEquals(View.GONE, TestSupport.row(list, 1).findViewById(R.id.folder_manage_edit).getVisibility());
		assertEquals(View.GONE, TestSupport.row(list, 1).findViewById(R.id.folder_manage_remove).getVisibility());
		assertEquals(View.VISIBLE, TestSupport.row(list, 2).findViewById(R.id.folder_manage_edit).getVisibility());

		TestSupport.click(activity, "폴더추가");
		// An empty name is refused with a toast, and the list stays unchanged.
		TestSupport.confirm("");
		assertEquals("폴더 이름을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
		assertEquals("받은팩스함 휴지통 거래처", names());
		TestSupport.click(activity, "폴더추가");
		// A name containing & and = checks that such characters survive the round trip to the
		// server.
		TestSupport.confirm("Q&A=문의");
		assertEquals("폴더를 만들었습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals("받은팩스함 휴지통 거래처 Q&A=문의", names());

		// Row 3 is the folder added just above.
		TestSupport.row(list, 3).findViewById(R.id.folder_manage_edit).performClick();
		TestSupport.confirm("Q&A=문의함");
		assertEquals("받은팩스함 휴지통 거래처 Q&A=문의함", names());

		TestSupport.row(list, 2).findViewById(R.id.folder_manage_remove).performClick();
		// The remove dialog is confirmed with null text because it asks for no name.
		TestSupport.confirm(null);
		assertEquals("폴더를 지웠습니다.", ShadowToast.getTextOfLatestToast());
		// Deleting 거래처 moves the renamed folder up to row 2.
		assertEquals("받은팩스함 휴지통 Q&A=문의함", names());
	}

	@Test
	public void aRenameThatCannotReachTheServerOnlySaysSo() throws Exception {
		StubServer.stop(); // the next test's setUp starts it again
		TestSupport.row(list, 2).findViewById(R.id.folder_manage_edit).performClick();
		TestSupport.confirm("보관함");
		assertEquals("네트워크에 연결되지 않았거나 서버가 점검 중입니다.", ShadowToast.getTextOfLatestToast());
	}

	private String names() {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			// No separator goes before row 0, so three rows give "받은팩스함 휴지통 거래처".
			out.append(i == 0 ? "" : " ").append(((TextView) TestSupport.row(list, i).findViewById(R.id.cardview_folder_manage_text)).getText());
		}
		return out.toString();
	}
}
