package com.belviria.SKB.Mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.belviria.SKB.Mobile.Renewal.New_SKBWebFax;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/**
 * The start: plays the host's part. It starts the stub backend, launches the login screen, types the demo user's id
 * and password, presses login and prints each screen it sees. Run it with `mvn -q test -Dtest=StartExample`.
 */
@RunWith(AppTestRunner.class)
public class StartExample {
	@Test
	public void start() throws Exception {
		TestSupport.device();
		ActivityController<New_SKBWebFax> login = Robolectric.buildActivity(New_SKBWebFax.class).setup();
		TestSupport.settle();
		System.out.println("== " + login.get().getLocalClassName() + "\n" + TestSupport.screen(login.get()));

		((EditText) login.get().findViewById(R.id.uid)).setText("demo");
		((EditText) login.get().findViewById(R.id.ups)).setText("demo1234");
		login.get().findViewById(R.id.btn_login).performClick();
		TestSupport.settle();

		Application app = RuntimeEnvironment.getApplication();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertTrue("login opened no screen", next != null);
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		TestSupport.settle();
		System.out.println("== " + main.getLocalClassName() + "\n" + TestSupport.screen(main));
	}
}
