/*
 * Delivers push messages the way the platform does: it looks up the service the manifest registers
 * for the messaging action and starts it with the message data as extras. The tests then check the
 * notification shown, its channel, the badge broadcast and the refresh of screens already open.
 * Tests that need server state change it first, through HttpsPostTask requests or StubServer, and
 * push afterwards. opens requires exactly one notification and returns the screen it opens.
 */
package com.belviria.SKB.Mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.Renewal.New_SKBWebFax;
import com.belviria.SKB.Mobile.receivefax.ReceiveActivity;
import com.belviria.SKB.Mobile.sendresult.SendresultActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Push messages as the platform hands them to the app's messaging service. */
@RunWith(AppTestRunner.class)
public class PushTest {
	private Application app;
	private NotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Starts the service the manifest registers for the action, with the message's data as extras. */
	@SuppressWarnings("unchecked")
	private void deliver(String action, String... data) throws Exception {
		// setPackage limits the lookup to this app's own services.
		Intent intent = new Intent(action).setPackage(app.getPackageName());
		for (int i = 0; i < data.length; i += 2) intent.putExtra(data[i], data[i + 1]);
		List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
		// Exactly one match is required, so a missing or duplicated registration fails here.
		assertEquals(1, found.size());
		// The service class is loaded by the name found in the lookup, and startCommand passes
		// flags 0 and start id 1.
		Robolectric.buildService((Class<? extends Service>) Class.forName(found.get(0).serviceInfo.name), intent)
				.create().startCommand(0, 1);
		TestSupport.settle();
	}

	private void push(String clickAction, String body) throws Exception {
		// The badge value "3" is the count the badge broadcast must report.
		deliver("com.google.firebase.MESSAGING_EVENT", "click_action", clickAction, "body", body, "badge", "3");
	}

	/** The screen the one notification shown opens. */
	private String opens(String body) {
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals(body, shown.get(0).extras.getString(Notification.EXTRA_TEXT));
		// The notification's PendingIntent keeps the Intent it launches, and that Intent's
		// component names the screen.
		return shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName();
	}

	private void request(int url, String data, String[] answer) throws Exception {
		// url is a string resource id and is resolved to text with app.getString. The callback
		// writes its result to answer[0].
		new HttpsPostTask(app, r -> answer[0] = r).execute(app.getString(url), data);
		TestSupport.settle();
	}

	private static int rows(SendresultActivity list) {
		return ((RecyclerView) list.findViewById(R.id.sendresult_recyclerview)).getAdapter().getItemCount();
	}

	@Test
	public void receivedFaxPushShowsAndRefreshesTheMenu() throws Exception {
		TestSupport.login();
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, new Intent(app, MainMenuActivity.class)
				.putExtra("id", "demo").putExtra("pass", "demo1234")).setup().get();
		TestSupport.settle();
		// Two new faxes are shown first. Marking fax 105 as read and then pushing must refresh the
		// count to "1".
		assertEquals("2", menu.newCountView.getText().toString());
		request(R.string.receive_read, "faxreceive_intid=105", new String[1]);

		push("skbwebfax://receivefax", "팩스가 도착했습니다.");
		assertEquals(ReceiveActivity.class.getName(), opens("팩스가 도착했습니다."));
		// The channel id is the click action.
		NotificationChannel channel = notifications.getNotificationChannel("skbwebfax://receivefax");
		assertEquals("수신알림", channel.getName().toString());
		assertTrue(channel.shouldVibrate());
		assertArrayEquals(new long[] {100}, channel.getVibrationPattern());
		// The badge update is the last broadcast sent.
		Intent badge = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
		assertEquals(3, badge.getIntExtra("badge_count", 0));
		assertEquals("1", menu.newCountView.getText().toString());
	}

	@Test
	public void receivedFaxPushSwitchedOffShowsNothing() throws Exception {
		TestSupport.login();
		PushSettingActivity settings = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
		((Switch) settings.findViewById(R.id.pushsetting_receive_onoff)).performClick();
		push("skbwebfax://receivefax", "팩스가 도착했습니다.");
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void sendResultPushShowsAndRefreshesTheOpenList() throws Exception {
		TestSupport.login();
		SendresultActivity list = Robolectric.buildActivity(SendresultActivity.class).setup().get();
		TestSupport.settle();
		// The list starts empty.
		assertEquals(0, rows(list));
		// a fax is sent meanwhile: a received fax sent on to one number
		StubServer.credit("demo", 1000);
		String[] answer = new String[1];
		request(R.string.fax_resend, "ptype=2&filename=R105.tif", answer);
		request(R.string.send_req, "receivertarget_datastr=0312223333&convertFilename_dataStr="
				+ new JSONObject(answer[0]).getString("filename"), answer);

		push("skbwebfax://sendlist", "전송이 완료되었습니다.");
		assertEquals(SendresultActivity.class.getName(), opens("전송이 완료되었습니다."));
		// The list that was already open gains the row without being rebuilt.
		assertEquals(1, rows(list));
	}

	@Test
	public void pushWithoutClickActionIsTakenWithoutANotice() throws Exception {
		// A message with no click_action shows no notification.
		deliver("com.google.firebase.MESSAGING_EVENT", "body", "점검 안내");
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void pushWithoutTokenOpensTheLogin() throws Exception {
		// With no saved token, the notification opens the login screen instead of the fax screen.
		app.getSharedPreferences("skb_pref", Context.MODE_PRIVATE).edit().remove("Token").commit();
		push("skbwebfax://receivefax", "팩스가 도착했습니다.");
		assertEquals(New_SKBWebFax.class.getName(), opens("팩스가 도착했습니다."));
	}
}
