/*
 * Drives SendActivity end to end against a stub server and a fake device provider. Files come from
 * photos, the crop screen, the document picker or a resend intent, and each is uploaded,
 * converted, downloaded and counted into pages. Recipients are typed or taken from recent numbers,
 * the address book or the contacts picker, before the quote, the balance check and the send run.
 * Device serves both the media store and contacts from one static row list that setUp clears, and
 * FileDecoder lets images decode from those files. Conversion and server replies arrive
 * asynchronously, so helpers wait with TestSupport.until and read dialogs, toasts and started
 * intents through Robolectric shadows.
 */
package com.belviria.SKB.Mobile.multisend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.Editor.CropActivity;
import com.belviria.SKB.Mobile.MainWeb;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.TestSupport;
import com.belviria.SKB.Mobile.sendresult.SendresultActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sending a fax: files from each source converted into pages, recipients, the quote, the balance and the send. */
@RunWith(AppTestRunner.class)
@Config(shadows = SendTest.FileDecoder.class)
public class SendTest {
	private File dir;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		TestSupport.login();
		// Reading external storage is granted before any screen is built.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		// Device.rows is static and outlives each test, so it is emptied before both authorities
		// are registered to the same provider class.
		Device.rows.clear();
		Robolectric.setupContentProvider(Device.class, MediaStore.AUTHORITY);
		Robolectric.setupContentProvider(Device.class, ContactsContract.AUTHORITY);
		dir = RuntimeEnvironment.getApplication().getCacheDir();
	}

	@Test
	public void photosAndFilesAreConvertedIntoPages() throws Exception {
		// Six one-page images and a three-page TIFF are stored; the TIFF's Uri is later returned
		// from the document picker.
		for (int i = 0; i < 6; i++) Device.add(TestSupport.image(new File(dir, "photo" + i + ".png")), "photo" + i + ".png", null);
		Uri doc = Device.add(TestSupport.tiff(new File(dir, "doc.tif"), 3), "doc.tif", null);
		// the address detail's "팩스" hands its number in
		Intent reply = new Intent(RuntimeEnvironment.getApplication(), SendActivity.class).putExtra("replyNums", "0212340000");
		SendActivity send = Robolectric.buildActivity(SendActivity.class, reply).setup().get();
		TestSupport.settle();

		// document photos: several at once, five at most; two are kept
		TestSupport.tap(send.getWindow().getDecorView(), "문서사진");
		GridView photos = picker(GridView.class);
		// Clicking six photos trips the five-at-a-time toast.
		for (int i = 0; i < 6; i++) photos.performItemClick(null, i, i);
		assertEquals("한번에 다섯개까지만 선택 가능합니다.(최대 30장)", ShadowToast.getTextOfLatestToast());
		// Clicking 2 to 4 again unselects them, so of the five accepted only photos 0 and 1
		// remain.
		for (int i = 2; i < 5; i++) photos.performItemClick(null, i, i);
		picker(Button.class).performClick();
		TestSupport.settle();
		TestSupport.tap(send.getWindow().getDecorView(), "팩스 보내기");
		// Sending while conversion runs is refused with the converting toast.
		assertEquals("파일변환중 입니다.", ShadowToast.getTextOfLatestToast());

		// a single document photo and an ID card go through the crop screen
		tile(send, "AddDocumentimg");
		// Photo 5 for the document tile and photo 0 for the ID tile each pass through the crop
		// screen; the ID picker is taken from a single item click with no confirm button.
		picker(GridView.class).performItemClick(null, 5, 5);
		picker(Button.class).performClick();
		crop(send);
		tile(send, "AddID");
		picker(GridView.class).performItemClick(null, 0, 0);
		crop(send);

		// a file from the document picker
		tile(send, "AddDocument");
		Intent get = shadowOf(send).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		shadowOf(send).receiveResult(get, Activity.RESULT_OK, new Intent().setData(doc));
		// Ten entries are five files plus the five add tiles (moreThanThirtyPagesAreRefused sees
		// the tiles alone as 5), and status 0 on every entry marks conversion done.
		TestSupport.until("five files converted", () -> send.sendItems.size() == 10 && send.sendItems.stream().allMatch(i -> i.getStatus() == 0));

		// each file was converted on the server, its TIFF downloaded and its pages counted
		assertEquals(Arrays.asList("1", "1", "1", "1", "3"), pageCounts(send));
		// 7 is the sum of the counts: four one-page images plus the three-page TIFF.
		assertEquals(7, send.totalPageCount);
		View docThumb = thumb(send, 4);
		assertNotNull(((ImageView) docThumb.findViewById(R.id.itemImage_fax)).getDrawable());
		docThumb.performClick();
		TestSupport.settle();
		assertEquals(3, send.viewPager.getAdapter().getCount());

		// a removed file's place is taken by the next file, whose pages are shown; after the last file none are
		thumb(send, 3).findViewById(R.id.remove_btn).performClick();
		TestSupport.settle();
		assertEquals(Arrays.asList("1", "1", "1", "3"), pageCounts(send));
		assertEquals(6, send.totalPageCount);
		assertEquals(3, send.viewPager.getAdapter().getCount());
		thumb(send, 3).findViewById(R.id.remove_btn).performClick();
		TestSupport.settle();
		assertEquals(Arrays.asList("1", "1", "1"), pageCounts(send));
		assertEquals(3, send.totalPageCount);
		assertEquals(0, send.viewPager.getAdapter().getCount());
	}

	@Test
	public void moreThanThirtyPagesAreRefused() throws Exception {
		// 31 pages exceed the 30-page limit, so after conversion the file is taken off again,
		// leaving only the five tiles and a total of 0.
		Uri big = Device.add(TestSupport.tiff(new File(dir, "big.tif"), 31), "big.tif", null);
		SendActivity send = Robolectric.buildActivity(SendActivity.class).setup().get();
		TestSupport.settle();
		TestSupport.tap(send.getWindow().getDecorView(), "파일첨부");
		Intent get = shadowOf(send).getNextStartedActivityForResult().intent;
		shadowOf(send).receiveResult(get, Activity.RESULT_OK, new Intent().setData(big));
		TestSupport.until("the file taken off again", () -> send.sendItems.size() == 5);
		assertEquals("최대 첨부가능 페이지수를 넘었습니다.(최대 30장)", ShadowToast.getTextOfLatestToast());
		assertEquals(0, send.totalPageCount);
	}

	@Test
	public void sendIsQuotedAndRefusedUntilTheBalanceSuffices() throws Exception {
		// the received fax's viewer hands its file in for resending
		File fax = TestSupport.tiff(new File(dir, "R105.tif"), 2);
		// AttachmentInfo carries the name and path of an existing two-page TIFF.
		Intent resend = new Intent(RuntimeEnvironment.getApplication(), SendActivity.class)
				.putParcelableArrayListExtra("ResendModels", new ArrayList<>(Arrays.asList(new AttachmentInfo("R105.tif", fax.getPath()))));
		SendActivity send = Robolectric.buildActivity(SendActivity.class, resend).setup().get();
		View screen = send.getWindow().getDecorView();
		Spinner sender = send.findViewById(R.id.sendNumInput);
		// The spinner's count reaching 2 shows both sender numbers the stub server offers were
		// loaded.
		TestSupport.until("the fax attached, the sender numbers listed", () -> pageCounts(send).size() == 1 && sender.getCount() == 2);
		assertEquals(Arrays.asList("0212345678", "0311234567"), Arrays.asList(sender.getItemAtPosition(0), sender.getItemAtPosition(1)));
		// One number is typed with dashes and one without; each is committed with the IME done
		// action, and the results later show the dashed one as 0312223333.
		for (String number : new String[] {"031-222-3333", "0212345000"}) {
			send.contactsView.append(number);
			send.contactsView.onEditorAction(EditorInfo.IME_ACTION_DONE);
			TestSupport.settle();
		}
		((EditText) send.findViewById(R.id.send_managetitleinput)).setText("견적서 & 납기=3일");

		// With no balance the send is refused, and 충전하기 opens MainWeb with movepg 16.
		TestSupport.tap(screen, "팩스 보내기");
		toast("전송잔액이 부족합니다");
		TestSupport.tap(screen, "충전하기");
		Intent buy = shadowOf(send).getNextStartedActivity();
		assertEquals(MainWeb.class.getName(), buy.getComponent().getClassName());
		assertEquals("16", buy.getStringExtra("movepg"));

		// After a credit of 1000, the quote for 2 pages to 2 recipients is 200원, which is 50원 per
		// page per recipient, and confirming it leaves 800.
		StubServer.credit("demo", 1000);
		TestSupport.tap(screen, "팩스 보내기");
		TestSupport.until("the quote shown", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
		androidx.appcompat.app.AlertDialog quote = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("페이지수: 2\n수신처 수: 2\n전송금액: 200원", ((TextView) quote.findViewById(android.R.id.message)).getText().toString());
		quote.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
		// returns the results screen.
		TestSupport.until("the send results opened", () -> shadowOf(send).peekNextStartedActivity().getComponent().getClassName()
				.equals(SendresultActivity.class.getName()));
		assertEquals(800, StubServer.balance("demo"));
		Intent results = shadowOf(send).getNextStartedActivity();
		SendresultActivity list = Robolectric.buildActivity(SendresultActivity.class, results).setup().get();
		TestSupport.until("the send listed", () -> TestSupport.screen(list).contains("견적서 & 납기=3일")); // the whole title, "&" and all
		String shown = TestSupport.screen(list);
		// The results list shows the first recipient with the recipient count, and the page count.
		assertTrue(shown, shown.contains("0312223333 등 2건 전송중...") && shown.contains("2장"));

		// the numbers just sent to are now offered as recent numbers
		SendActivity next = Robolectric.buildActivity(SendActivity.class).setup().get();
		TestSupport.settle();
		// Item 0 of the add dialog is recent numbers; they are listed in the order sent, and
		// picking item 1 adds only that number.
		TestSupport.tap(next.getWindow().getDecorView(), "추가");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		TestSupport.until("the recent numbers shown", () -> "최근발신번호".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog recent = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("0312223333,0212345000", String.join(",", shadowOf(recent).getItems()));
		shadowOf(recent).clickOnItem(1);
		TestSupport.settle();
		assertEquals("[0212345000]", next.contactsView.getObjects().toString());
	}

	@Test
	public void theChosenSenderNumberStaysAfterAReturnFromTheAddressBook() throws Exception {
		ActivityController<SendActivity> shown = Robolectric.buildActivity(SendActivity.class).setup();
		SendActivity send = shown.get();
		Spinner sender = send.findViewById(R.id.sendNumInput);
		TestSupport.until("the sender numbers listed", () -> sender.getCount() == 2);
		sender.setSelection(1);
		TestSupport.settle();
		TestSupport.tap(send.getWindow().getDecorView(), "추가");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 주소록
		Intent book = shadowOf(send).getNextStartedActivityForResult().intent;
		// The screen is paused and stopped before the cancelled result arrives and restarted
		// afterwards; both the spinner and senderNumber must still hold the second number.
		shown.pause().stop();
		shadowOf(send).receiveResult(book, Activity.RESULT_CANCELED, null);
		shown.restart().resume();
		TestSupport.settle();
		assertEquals("0311234567", sender.getSelectedItem());
		assertEquals("0311234567", send.senderNumber);
	}

	@Test
	public void recipientsAreTypedOrPickedAndAFileIsNeeded() throws Exception {
		// A row without a file is a contact, so add returns a phone-data Uri, with id 1 since the
		// list was just cleared.
		Uri contact = Device.add(null, "홍길동", "010-1234-5678");
		Intent pick = new Intent(Intent.ACTION_PICK).setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
		ResolveInfo contacts = new ResolveInfo();
		contacts.activityInfo = new ActivityInfo();
		contacts.activityInfo.packageName = "com.android.contacts";
		contacts.activityInfo.name = "ContactPicker";
		// Registers a handler for the phone pick intent, so a lookup of activities for it finds
		// one.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, contacts);
		SendActivity send = Robolectric.buildActivity(SendActivity.class).setup().get();
		TestSupport.settle();
		View screen = send.getWindow().getDecorView();

		TestSupport.tap(screen, "팩스 보내기");
		// With no recipients the send stops before any file check, and with nothing sent yet the
		// recent numbers item only shows a toast.
		assertEquals("수신번호를 입력해 주세요\n(키보드 우측 완료버튼으로 입력창 상단에 번호추가)", ShadowToast.getTextOfLatestToast());
		TestSupport.tap(screen, "추가");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		toast("최근 발신번호가 없습니다.");

		// a number typed without the done key becomes a recipient on the first press
		send.contactsView.setText("0212340000");
		TestSupport.tap(screen, "팩스 보내기");
		TestSupport.settle();
		TestSupport.tap(screen, "추가");
		// Item 2 of the add dialog picks a contact, whose number arrives with its dashes dropped.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent picking = shadowOf(send).getNextStartedActivityForResult().intent;
		shadowOf(send).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(contact));
		TestSupport.settle();
		assertEquals("[0212340000, 01012345678]", send.contactsView.getObjects().toString());
		TestSupport.tap(screen, "팩스 보내기");
		// With recipients set, the send now stops at the missing file.
		assertEquals("파일을 선택해 주세요", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSendTheServerRefusesOrNeverAnswersOpensNoResults() throws Exception {
		SendActivity send = resent();
		androidx.appcompat.app.AlertDialog quote = quote(send);
		// the balance is spent by a send from elsewhere before the quote is confirmed
		StubServer.send(send.sendItems.get(0).getConvertedFilename(), "0212345000", "다른 전송");
		quote.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("전송잔액이 부족합니다.");
		assertFalse(resultsOpened());
		assertFalse(send.isFinishing()); // the form stays, to be sent again

		// the server can't be reached when the quote is confirmed
		SendActivity again = resent();
		quote = quote(again);
		serverDown();
		quote.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("네트워크에 연결되지 않았거나 서버가 점검 중입니다.");
		assertFalse(resultsOpened());
		assertFalse(again.isFinishing());
	}

	@Test
	public void aStreamedDocumentIsUploadedWholeAndAFailedStatusCheckOrDownloadIsPassedOver() throws Exception {
		// Both documents are streamed with available() reporting 0, so the upload must read each
		// stream to its end to send the whole file.
		Uri scan = streamed(TestSupport.tiff(new File(dir, "scan.tif"), 3));
		Uri memo = streamed(TestSupport.tiff(new File(dir, "memo.tif"), 1));
		SendActivity send = Robolectric.buildActivity(SendActivity.class).setup().get();
		TestSupport.settle();
		tile(send, "AddDocument");
		Intent get = shadowOf(send).getNextStartedActivityForResult().intent;
		shadowOf(send).receiveResult(get, Activity.RESULT_OK, new Intent().setData(scan));
		TestSupport.until("the document converted", () -> pageCounts(send).equals(Arrays.asList("3")));

		// the server goes down while the next file converts
		tile(send, "AddDocument");
		get = shadowOf(send).getNextStartedActivityForResult().intent;
		shadowOf(send).receiveResult(get, Activity.RESULT_OK, new Intent().setData(memo));
		// Waits until entry 1's timer has been set, which happens once its upload is answered; the
		// server then stops, and entry 1 stays at status 1 with the network toast.
		TestSupport.until("the upload answered", () -> send.sendItems.get(1).getTimer() != null);
		serverDown();
		toast("네트워크에 연결되지 않았거나 서버가 점검 중입니다.");
		assertEquals(1, send.sendItems.get(1).getStatus());
		thumb(send, 1).findViewById(R.id.remove_btn).performClick();

		// a converted file whose download fails (the server still down) is taken off again
		SendItem lost = new SendItem(null, 1, false);
		send.sendItems.add(1, lost);
		send.thumbAdapter.notifyItemInserted(1);
		send.downloadConverted("lost.tif", lost);
		TestSupport.until("the file taken off", () -> !send.sendItems.contains(lost));
		assertEquals(3, send.totalPageCount);
	}

	/** The send screen the received fax's viewer opens to resend R105, its file attached. */
	private SendActivity resent() throws Exception {
		File fax = TestSupport.tiff(new File(dir, "R105.tif"), 2);
		Intent resend = new Intent(RuntimeEnvironment.getApplication(), SendActivity.class)
				.putParcelableArrayListExtra("ResendModels", new ArrayList<>(Arrays.asList(new AttachmentInfo("R105.tif", fax.getPath()))));
		SendActivity send = Robolectric.buildActivity(SendActivity.class, resend).setup().get();
		// Done once the resent file has its pages counted.
		TestSupport.until("the fax attached", () -> pageCounts(send).size() == 1);
		return send;
	}

	/** Stops the stub server once the requests under way are answered. */
	private static void serverDown() throws InterruptedException {
		TestSupport.settle();
		StubServer.stop();
	}

	/** Whether any screen started so far is the send results. */
	private static boolean resultsOpened() {
		// Takes started intents off the application's queue until one is the results screen or the
		// queue is empty.
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			if (started.getComponent().getClassName().equals(SendresultActivity.class.getName())) return true;
		}
		return false;
	}

	/** One recipient typed, the balance for it credited (2 pages, 100원), 팩스 보내기 tapped: the quote shown. */
	private static androidx.appcompat.app.AlertDialog quote(SendActivity send) throws InterruptedException {
		send.contactsView.append("0212345000");
		send.contactsView.onEditorAction(EditorInfo.IME_ACTION_DONE);
		TestSupport.settle();
		// 100 covers exactly one send of 2 pages to one recipient, so any spending elsewhere
		// leaves too little.
		StubServer.credit("demo", 100);
		// The dialog shown before the tap is remembered, so the wait below can tell a new quote
		// from one shown earlier in the same test.
		Dialog before = ShadowDialog.getLatestDialog();
		TestSupport.tap(send.getWindow().getDecorView(), "팩스 보내기");
		TestSupport.until("the quote shown", () -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
		return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** A stored document its app streams through a pipe, whose available() says 0 until data arrives. */
	private static Uri streamed(File file) {
		Uri uri = Device.add(file, file.getName(), null);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
			try {
				// Only available() is overridden; every read still returns the file's bytes.
				return new FileInputStream(file) {
					@Override
					public int available() {
						return 0;
					}
				};
			} catch (FileNotFoundException e) {
				throw new IllegalStateException(e);
			}
		});
		return uri;
	}

	private static void toast(String text) throws InterruptedException {
		TestSupport.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static List<String> pageCounts(SendActivity send) {
		// Only file entries have pages, so the add tiles are skipped; each count is the item's
		// page count string.
		return send.sendItems.stream().filter(i -> i.getPages() != null).map(SendItem::getPageCount).collect(Collectors.toList());
	}

	private static <T extends View> T picker(Class<T> type) throws InterruptedException {
		TestSupport.settle();
		// Searches the latest dialog's view tree depth first for the first view of that type, such
		// as the picker's grid or its confirm button.
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
	}

	private static <T extends View> T find(View v, Class<T> type) {
		// Returns null when no view of the type lies at or below v.
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	/** Confirms the crop screen the send screen opened, as it shows, and hands its result back. */
	private static void crop(SendActivity send) throws InterruptedException {
		TestSupport.settle();
		Intent cropping = shadowOf(send).getNextStartedActivityForResult().intent;
		CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropping).setup().get();
		TestSupport.settle();
		TestSupport.tap(crop.getWindow().getDecorView(), "확인");
		shadowOf(send).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	/** The file strip's entry at that position, scrolled into view. */
	private static View thumb(SendActivity send, int position) throws InterruptedException {
		RecyclerView strip = send.findViewById(R.id.recyclerview_filelist);
		strip.scrollToPosition(position);
		TestSupport.settle();
		// findViewHolderForAdapterPosition finds only laid-out rows, hence the scroll and settle
		// first.
		return strip.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Taps the add tile of that name (the tiles follow the files in the strip). */
	private static void tile(SendActivity send, String name) throws InterruptedException {
		// Files and tiles share one index space, so a tile is found by its SendItem name; an
		// unknown name gives -1.
		List<String> names = send.sendItems.stream().map(SendItem::getName).collect(Collectors.toList());
		thumb(send, names.indexOf(name)).performClick();
	}

	/** Robolectric's legacy decoder reads no file descriptor: decode the file as a stream, as the platform does. */
	@Implements(ImageDecoder.class)
	public static class FileDecoder extends ShadowImageDecoder {
		@Implementation
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source source) {
			// Wraps the descriptor in a stream and hands the stream decoder a 16384-byte buffer.
			return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[16384], source);
		}
	}

	/** The device's media store and contacts: rows of {file, display name, phone number}, row id = index + 1. */
	public static class Device extends ContentProvider {
		/**
		 * Shared by both authorities; a deleted row becomes null, so later rows keep their ids.
		 */
		static final List<String[]> rows = new ArrayList<>();

		/** A stored image (file set) or a contact's phone number; the file is read and written through the resolver. */
		static Uri add(File file, String name, String number) {
			// The row id is the list size after adding, 1 for the first row; a row without a file
			// is returned under the phone data Uri.
			rows.add(new String[] {file == null ? null : file.getPath(), name, number});
			if (file == null) return ContentUris.withAppendedId(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, rows.size());
			Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.size());
			// streams, not descriptors: closing a descriptor needs java.io opened to Robolectric on this JVM
			ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
			resolver.registerInputStreamSupplier(uri, () -> {
				try {
					return new FileInputStream(file);
				} catch (FileNotFoundException e) {
					throw new IllegalStateException(e);
				}
			});
			resolver.registerOutputStreamSupplier(uri, () -> {
				try {
					return new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					throw new IllegalStateException(e);
				}
			});
			return uri;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Without a projection the cursor has the id, file path and display name columns.
			String[] columns = projection != null ? projection : new String[] {"_id", "_data", "_display_name"};
			MatrixCursor cursor = new MatrixCursor(columns);
			String id = uri.getLastPathSegment();
			for (int i = 0; i < rows.size(); i++) {
				String[] r = rows.get(i);
				// A numeric last segment selects that one row, otherwise every row with a file is
				// listed; a selection arg must equal the file path, and deleted rows never match.
				boolean wanted = r != null && (id.matches("\\d+") ? Integer.parseInt(id) == i + 1 : r[0] != null)
						&& (args == null || args[0].equals(r[0]));
				if (!wanted) continue;
				Object[] values = new Object[columns.length];
				for (int k = 0; k < columns.length; k++) {
					// Any column other than _id, _data and _display_name gets the phone number.
					values[k] = columns[k].equals("_id") ? Integer.valueOf(i + 1) : columns[k].equals("_data") ? r[0]
							: columns[k].equals("_display_name") ? r[1] : r[2];
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// as the platform's media store does, the name gets the extension of its MIME type
			String name = values.getAsString("_display_name") + "." + values.getAsString("mime_type").replace("image/", "");
			// The name takes the extension from its MIME type, so scan with image/png becomes
			// scan.png; the file name uses the row count before adding, so it differs from every
			// earlier row's file.
			return add(new File(getContext().getCacheDir(), "media" + rows.size() + ".jpg"), name, null);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Ids start at 1, so id n clears index n - 1.
			rows.set((int) ContentUris.parseId(uri) - 1, null);
			return 1;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 1;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}
	}
}
