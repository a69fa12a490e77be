package com.belviria.SKB.Mobile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.belviria.SKB.Mobile.Editor.CropActivity;
import com.belviria.SKB.Mobile.Editor.EditorActivity;
import com.belviria.SKB.Mobile.FAQ.FAQActivity;
import com.belviria.SKB.Mobile.FAQ.FAQ_contentActivity;
import com.belviria.SKB.Mobile.NotcallList.NotcallListActivity;
import com.belviria.SKB.Mobile.Renewal.New_SKBMain;
import com.belviria.SKB.Mobile.Renewal.New_SKBWebFax;
import com.belviria.SKB.Mobile.address.AddressActivity;
import com.belviria.SKB.Mobile.address.detail.AddressAddActivity;
import com.belviria.SKB.Mobile.address.detail.AddressDetaliActivity;
import com.belviria.SKB.Mobile.address.group.AddressGroupActivity;
import com.belviria.SKB.Mobile.contact.ContactActivity;
import com.belviria.SKB.Mobile.contact.Contact_contentActivity;
import com.belviria.SKB.Mobile.multisend.SendActivity;
import com.belviria.SKB.Mobile.multisend.address.category.CategoryActivity;
import com.belviria.SKB.Mobile.multisend.address.list.AddressListActivity;
import com.belviria.SKB.Mobile.multisend.userfile.UserFileActivity;
import com.belviria.SKB.Mobile.popup.PwPopup;
import com.belviria.SKB.Mobile.receivefax.ReceiveActivity;
import com.belviria.SKB.Mobile.receivefax.ReceiveviewerActivity;
import com.belviria.SKB.Mobile.receivefax.folder_manage.FolderManageActivity;
import com.belviria.SKB.Mobile.receivefax_tapbar.ReceiveActivity_tapbar;
import com.belviria.SKB.Mobile.sendresult.ReceiveNum.ReceiveNumActivity;
import com.belviria.SKB.Mobile.sendresult.ReceiveNum.detail.ReceiveNumDetailActivity;
import com.belviria.SKB.Mobile.sendresult.SendresultActivity;
import com.belviria.SKB.Mobile.sendresult.SendresultviewerActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Every activity of the manifest starts with the extras its callers send, and its layout inflates. */
@RunWith(AppTestRunner.class)
public class ActivitiesTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		TestSupport.login();
	}

	@Test
	public void everyActivityStartsWithItsCallersExtras() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File cache = RuntimeEnvironment.getApplication().getCacheDir();
		String image = TestSupport.image(new File(cache, "photo.png")).getPath();
		ArrayList<String> faxPaths = new ArrayList<>(Arrays.asList(TestSupport.tiff(new File(cache, "R105.tif"), 2).getPath()));

		List<String> failed = new ArrayList<>();
		check(failed, New_SKBWebFax.class, R.id.uid);
		check(failed, UriActivity.class, 0);
		check(failed, LoginActivity.class, R.id.savePs);
		check(failed, MainMenuActivity.class, R.id.recv_btn, "id", "demo", "pass", "demo1234");
		check(failed, MainWeb.class, R.id.webview, "movepg", "2", "id", "demo", "pass", "demo1234");
		check(failed, Setting.class, R.id.linear_logout, "isRecent", true);
		check(failed, Setting.SendFax.class, R.id.sendwebview, "cookie", "WFSESS=x", "pageCnt", "1", "newFile", "a.tif", "jpgFile", "a.jpg", "movepg", "6");
		check(failed, UploadActivity.class, 0, "data", image, "id", "demo");
		check(failed, FileExplorerActivity.class, R.id.path, "id", "demo", "pass", "demo1234");
		check(failed, CustomDialog.class, 0, "type", "call", "msg", "고객센터");
		check(failed, NoticePopupActivity.class, R.id.popupweb, "sys_pop", "y", "url", "https://mfax.fax-service.example/notice_view?brd_seq=15", "start_day", "2024-01-01 00:00", "end_day", "2099-12-31 23:59");
		check(failed, PopupActivity.class, 0);
		check(failed, PushSettingActivity.class, R.id.pushsetting_receive_onoff);
		check(failed, RingListActivity.class, R.id.list);
		check(failed, New_SKBMain.class, R.id.main_faxnum, "id", "demo", "pass", "demo1234");
		check(failed, PwPopup.class, R.id.pwsearch_layout, "type", "search");
		check(failed, CropActivity.class, R.id.imageView, "path", image, "req", 14);
		check(failed, EditorActivity.class, R.id.a4_layout, "data", image);
		check(failed, FAQActivity.class, R.id.faq_recyclerview);
		check(failed, FAQ_contentActivity.class, R.id.contact_content_webview, "title", "질문", "seq", "1");
		check(failed, NotcallListActivity.class, R.id.notcall_list_recyclerview);
		check(failed, ContactActivity.class, R.id.recyclerview_contact);
		check(failed, Contact_contentActivity.class, R.id.contact_content_webview, "title", "공지", "date", "2024-05-01", "seq", "15");
		check(failed, SendActivity.class, R.id.recyclerview_filelist);
		check(failed, CategoryActivity.class, R.id.category_recyclerview);
		check(failed, AddressListActivity.class, R.id.addressnum_recyclerview, "groupid", "1", "groupname", "거래처");
		check(failed, UserFileActivity.class, R.id.userfile_main_title);
		check(failed, ReceiveActivity.class, R.id.receive_recyclerview);
		check(failed, ReceiveviewerActivity.class, R.id.sendresult_container, "fileNames", new String[] {"R105.tif"}, "fileID", "105",
				"faxname", "견적서 요청", "folderID", "0", "faxpage", "2", "nums", "0312223333", "filesize", "1000", "paths", faxPaths);
		check(failed, FolderManageActivity.class, R.id.folder_manage_recyclerview);
		check(failed, ReceiveActivity_tapbar.class, R.id.receive_tapbar_recyclerview);
		check(failed, SendresultActivity.class, R.id.sendresult_recyclerview);
		check(failed, SendresultviewerActivity.class, R.id.sendresult_container, "paths", faxPaths, "fileNames", new String[] {"R105.tif"},
				"nums", "0312223333", "faxpage", "2", "faxname", "견적서", "intID", "1", "sendernum", "0212345678");
		check(failed, ReceiveNumActivity.class, R.id.receivenum_expandablelistview, "intID", "1");
		check(failed, ReceiveNumDetailActivity.class, R.id.receivenum_detail_recyclerview, "intID", "1", "status", "전송완료");
		check(failed, AddressActivity.class, R.id.address_viewpager);
		check(failed, AddressDetaliActivity.class, R.id.address_detail_name, "groupname", "거래처", "name", "홍길동", "comname", "한빛",
				"faxnum", "0212340000", "tel", "0212340001", "htel", "01012345678", "email", "a@example.com", "intid", "1", "groupid", "1");
		check(failed, AddressAddActivity.class, R.id.address_add_name_edit, "faxnum", "0212340000");
		check(failed, AddressGroupActivity.class, R.id.address_group_recyclerview);
		check(failed, OssLicensesMenuActivity.class, 0);
		assertEquals("activities that failed to start", new ArrayList<String>(), failed);
	}

	/** Starts the activity with the extras (name, value pairs) and checks that the view it looks up by id is there. */
	private static void check(List<String> failed, Class<? extends Activity> type, int id, Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		Bundle b = new Bundle();
		for (int i = 0; i < extras.length; i += 2) {
			Object v = extras[i + 1];
			String k = (String) extras[i];
			if (v instanceof String) b.putString(k, (String) v);
			else if (v instanceof Integer) b.putInt(k, (Integer) v);
			else if (v instanceof Boolean) b.putBoolean(k, (Boolean) v);
			else if (v instanceof String[]) b.putStringArray(k, (String[]) v);
			else b.putStringArrayList(k, (ArrayList<String>) v);
		}
		intent.putExtras(b);
		try {
			Activity a = Robolectric.buildActivity(type, intent).setup().get();
			TestSupport.settle();
			ViewGroup content = a.findViewById(android.R.id.content);
			View found = id == 0 ? content.getChildAt(0) : a.findViewById(id);
			if (found == null) failed.add(type.getSimpleName() + ": layout not inflated");
		} catch (Throwable e) {
			failed.add(type.getSimpleName() + ": " + e);
			e.printStackTrace();
		}
	}
}
