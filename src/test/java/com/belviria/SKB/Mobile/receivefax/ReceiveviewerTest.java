/*
 * Tests ReceiveviewerActivity opened as a user opens it. setUp builds ReceiveActivity, and open()
 * picks a folder, taps a row and builds the viewer from the intent the list started for a result.
 * back() checks the viewer's finishing code and delivers it, with the viewer's result intent, to
 * the list, so each test also checks how the list applies that result. The list, opened and viewer
 * fields are shared by these helpers and replaced on each open. PDF pages are rendered through
 * ShadowPdfDocument, which @Config installs.
 */
package com.belviria.SKB.Mobile.receivefax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.NotcallList.NotcallListActivity;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.ShadowPdfDocument;
import com.belviria.SKB.Mobile.TestSupport;
import com.belviria.SKB.Mobile.Viewer.PagerContainer;
import com.belviria.SKB.Mobile.multisend.AttachmentInfo;
import com.belviria.SKB.Mobile.multisend.CustomViewPager;
import com.belviria.SKB.Mobile.multisend.SendActivity;
import com.belviria.SKB.Mobile.multisend.userfile.UserFileActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The fax viewer, opened from the received-fax list as a user opens it, and the list applying its result. */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class ReceiveviewerTest {
	ReceiveActivity list;
	/**
	 * The request intent is kept, because receiveResult must be given the same intent that started
	 * the viewer.
	 */
	Intent opened;
	ReceiveviewerActivity viewer;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		TestSupport.login();
		list = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
		TestSupport.settle();
		open(0, 0); // 견적서 요청, two pages from 0312223333 (한빛상사)
	}

	@Test
	public void pagesCounterRotateAndBadge() throws Exception {
		// The pages are held by the CustomViewPager inside the PagerContainer.
		CustomViewPager pager = ((PagerContainer) viewer.findViewById(R.id.sendresult_container)).getViewPager();
		assertEquals(2, pager.getAdapter().getCount());
		Bitmap page = ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap();
		assertEquals(1728, page.getWidth()); // the fax page's own width, its 1145 rows stretched to 2290
		assertEquals(2290, page.getHeight());
		Bitmap second = ((BitmapDrawable) ((ImageView) pager.getChildAt(1)).getDrawable()).getBitmap();
		assertFalse(page.sameAs(second)); // each shows its own "Page n / 2" line
		assertEquals("견적서 요청", text(viewer.getWindow().getDecorView().findViewById(R.id.receiveviewer_faxname_actionbar)));
		assertEquals("2", text(viewer.findViewById(R.id.sendresult_totalpage)));
		pager.setCurrentItem(1);
		// The page counter follows the pager's current item.
		assertEquals("2", text(viewer.findViewById(R.id.sendresult_nowpage)));
		TestSupport.click(viewer, "회전");
		// Each 회전 tap is checked through the rotation of a pager child: 180 degrees, then back to
		// 0.
		assertEquals(180f, pager.getChildAt(0).getRotation(), 0f);
		TestSupport.click(viewer, "회전");
		assertEquals(0f, pager.getChildAt(1).getRotation(), 0f);

		Application app = RuntimeEnvironment.getApplication();
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// Opening the fax sends a badge broadcast; the most recent one is read.
		Intent badge = broadcasts.get(broadcasts.size() - 1);
		assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
		assertEquals(1, badge.getIntExtra("badge_count", -1)); // 주문서 is still unread
	}

	@Test
	public void renameReplyAndResend() throws Exception {
		TestSupport.click(viewer, "제목변경");
		TestSupport.confirm("견적서 (Q&A=회신)");
		// A back press finishes the viewer with code 6, which renames the row in the list.
		viewer.onBackPressed();
		back(6);
		assertEquals("견적서 (Q&A=회신)", title(0));
		// A fresh server search must find the new subject, so the rename reached the server.
		TestSupport.search(list, R.id.receive_search_text, "회신");
		assertEquals("견적서 (Q&A=회신)", title(0)); // the server holds the new subject

		TestSupport.click(viewer, "답장");
		Intent reply = shadowOf(viewer).getNextStartedActivity();
		assertEquals(SendActivity.class.getName(), reply.getComponent().getClassName());
		// 답장 starts SendActivity with the sender's number as replyNums.
		assertEquals("0312223333", reply.getStringExtra("replyNums"));
		TestSupport.click(viewer, "재전송");
		List<AttachmentInfo> resend = shadowOf(viewer).getNextStartedActivity().getParcelableArrayListExtra("ResendModels");
		// 재전송 passes the fax file, R105.tif, as the first attachment.
		assertEquals("R105.tif", resend.get(0).getFilename());
	}

	@Test
	public void shareAndDownloadPages() throws Exception {
		more(0); // 공유하기 asks for the permissions first; refused, it says why
		// Request code 1, with -1 (denied) for each of the three requested permissions.
		viewer.onRequestPermissionsResult(1, shadowOf(viewer).getLastRequestedPermission().requestedPermissions, new int[] {-1, -1, -1});
		assertEquals("정상적인 앱 실행을 위해 권한을 허용하여 주세요.", ShadowToast.getTextOfLatestToast());
		viewer.onRequestPermissionsResult(1, new String[0], new int[0]); // the request was cancelled
		assertEquals("정상적인 앱 실행을 위해 권한을 허용하여 주세요.", ShadowToast.getTextOfLatestToast());
		shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
		more(0);
		// Item 0 shares a JPEG for a page, named from the file stem and page index: R105 with page
		// 0 gives SKBWebFax_R105_0.jpg in the external cache, exposed through the FileProvider.
		choose(0);
		// The started intent is a chooser, and the actual share intent is its EXTRA_INTENT.
		Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", share.getType());
		Uri jpg = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.belviria.SKB.Mobile.fileprovider/external_cache/SKBWebFax_R105_0.jpg", jpg.toString());
		assertTrue(new File(viewer.getExternalCacheDir(), "SKBWebFax_R105_0.jpg").length() > 0);
		more(0);
		// Item 1 shares a single PDF of the fax instead.
		choose(1);
		share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("application/pdf", share.getType());
		// A "/Count 2" entry in the PDF's page tree shows that both pages were written.
		assertTrue(pdfPages(new File(viewer.getExternalCacheDir(), "SKBWebFax_R105.pdf")).contains("/Count 2"));

		// Downloading needs mounted external storage and an existing Download directory, so both
		// are set up first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		downloads.mkdirs();
		download(0);
		choose(0);
		assertEquals("SKBWebFax_R105_0.jpg이 Download폴더에 저장되었습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(downloads, "SKBWebFax_R105_0.jpg").length() > 0);
		download(0);
		choose(1);
		assertEquals("SKBWebFax_R105.pdf파일이 Download폴더에 저장되었습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(pdfPages(new File(downloads, "SKBWebFax_R105.pdf")).contains("/Count 2"));
	}

	private static String pdfPages(File pdf) throws IOException {
		// Reads the whole file as ASCII text so that PDF keys such as "/Count" can be matched with
		// contains.
		return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
	}

	@Test
	public void saveToFiles() throws Exception {
		// Download item 1 saves the fax into the saved-files store under the name typed into the
		// dialog.
		download(1);
		TestSupport.confirm("견적서 Q&A=보관");
		assertEquals("팩스가 자료보관함에 저장되었습니다.", ShadowToast.getTextOfLatestToast());
		UserFileActivity files = Robolectric.buildActivity(UserFileActivity.class).setup().get();
		TestSupport.settle();
		// A newly built store activity lists the saved name, so the save reached the server.
		assertTrue(TestSupport.screen(files).contains("견적서 Q&A=보관"));
	}

	@Test
	public void moveToFolderOrNewFolder() throws Exception {
		more(1);
		AlertDialog folders = ShadowAlertDialog.getLatestAlertDialog();
		// The move dialog lists the three folders, without 폴더관리.
		assertEquals(3, folders.getListView().getCount());
		shadowOf(folders).clickOnItem(2);
		TestSupport.settle();
		assertEquals("팩스가 거래처 폴더로 이동되었습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(viewer.isFinishing());
		// After a move the viewer finishes with RESULT_CANCELED and the list reloads, leaving 2
		// rows.
		back(Activity.RESULT_CANCELED);
		assertEquals(2, rows());

		open(0, 0); // 주문서
		more(1);
		// The neutral button opens the new-folder dialog; idling the looper shows it before
		// confirm.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TestSupport.confirm("Q&A=보관");
		assertEquals("팩스가 Q&A=보관 폴더로 이동되었습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(viewer.isFinishing());
		back(Activity.RESULT_CANCELED);
		assertEquals(1, rows());
		Spinner spinner = list.findViewById(R.id.receive_spinner);
		assertEquals("Q&A=보관", ((FolderItem) spinner.getItemAtPosition(3)).getFolderName());
		// The new folder appears at spinner position 3 and holds the moved 주문서.
		spinner.setSelection(3, false);
		TestSupport.settle();
		assertEquals("주문서", title(0));
	}

	@Test
	public void deleteToTrashThenForGood() throws Exception {
		// In the inbox, delete sends the fax to the trash; code 8 removes its row, so 3 rows drop
		// to 2.
		more(2);
		assertEquals("선택된 파일을 휴지통으로 보냅니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		TestSupport.confirm(null);
		assertEquals("팩스가 삭제되었습니다.", ShadowToast.getTextOfLatestToast());
		back(8);
		assertEquals(2, rows());

		open(1, 0); // the trash: 견적서 요청 above 광고
		more(2);
		// In the trash the same menu item deletes permanently, and a refresh reloads the trash
		// with only 광고 left.
		assertEquals("선택된 파일을 완전히 삭제합니다", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		TestSupport.confirm(null);
		back(8);
		list.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TestSupport.settle();
		assertEquals(1, rows());
		assertEquals("광고", title(0));
	}

	@Test
	public void rejectSender() throws Exception {
		// Menu item 3 rejects the sender with the reason typed in.
		more(3);
		TestSupport.confirm("광고&판촉=거부");
		assertEquals("0312223333 번호를 수신거부했습니다.", ShadowToast.getTextOfLatestToast());
		viewer.onBackPressed();
		back(8);
		// The viewer finishes with code 8, and the rejected fax's row is removed from the inbox.
		assertEquals(2, rows());
		NotcallListActivity rejects = Robolectric.buildActivity(NotcallListActivity.class).setup().get();
		TestSupport.settle();
		assertTrue(TestSupport.screen(rejects).contains("0312223333"));
		// The reject list shows both the number and the reason.
		assertTrue(TestSupport.screen(rejects).contains("광고&판촉=거부"));
		((Spinner) list.findViewById(R.id.receive_spinner)).setSelection(1, false);
		TestSupport.settle();
		// The rejected fax now heads the trash at spinner position 1.
		assertEquals("견적서 요청", title(0));
	}

	/** Picks the folder in the list's spinner, taps the row and starts the viewer with the intent the list sends. */
	private void open(int folder, int position) throws InterruptedException {
		// Folder 0 is the spinner's starting selection, so no change is made for it.
		if (folder != 0) {
			((Spinner) list.findViewById(R.id.receive_spinner)).setSelection(folder, false);
			TestSupport.settle();
		}
		row(position).findViewById(R.id.receive_layout).performClick();
		TestSupport.settle();
		// Takes the intent the tap started for a result; this needs one tap per call.
		opened = shadowOf(list).getNextStartedActivityForResult().intent;
		viewer = Robolectric.buildActivity(ReceiveviewerActivity.class, opened).setup().get();
		TestSupport.settle();
	}

	/** Hands the viewer's result (as it finished) back to the list. */
	private void back(int code) throws InterruptedException {
		// Checking the code first makes a wrong finish fail here rather than in the list.
		assertEquals(code, shadowOf(viewer).getResultCode());
		shadowOf(list).receiveResult(opened, code, shadowOf(viewer).getResultIntent());
		TestSupport.settle();
	}

	private void more(int item) {
		TestSupport.click(viewer, "더보기");
		// Opens the 더보기 menu, then selects the entry at the given position in the viewer's
		// moreMenu.
		viewer.moreMenu.performItemClick(item);
	}

	private void download(int item) {
		TestSupport.click(viewer, "다운로드");
		viewer.downloadMenu.performItemClick(item);
	}

	private void choose(int item) {
		// Clicks the list entry at the given position in the most recently shown dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private View row(int position) {
		return TestSupport.row(list.findViewById(R.id.receive_recyclerview), position);
	}

	private int rows() {
		return ((RecyclerView) list.findViewById(R.id.receive_recyclerview)).getAdapter().getItemCount();
	}

	private String title(int position) {
		return text(row(position).findViewById(R.id.receive_title));
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}
}
