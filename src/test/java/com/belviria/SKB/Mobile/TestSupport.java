package com.belviria.SKB.Mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belviria.SKB.Mobile.Renewal.New_SKBWebFax;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/** What the tests and the start example share: the device's state, the stub server, waiting for requests. */
public final class TestSupport {
	private TestSupport() {
	}

	/** A device has an ANDROID_ID (the login sends a device key made from it); the backend is the stub server. */
	public static void device() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		ShadowPausedAsyncTask.overrideExecutor(COUNTING);
		StubServer.start();
		StubServer.reset();
	}

	/** Logs the demo user in through the login screen, as a user would: the session cookies are set afterwards. */
	public static void login() throws Exception {
		login("demo", "demo1234");
	}

	/** Logs this member in through the login screen. */
	public static void login(String id, String password) throws Exception {
		New_SKBWebFax screen = Robolectric.buildActivity(New_SKBWebFax.class).setup().get();
		settle();
		((EditText) screen.findViewById(R.id.uid)).setText(id);
		((EditText) screen.findViewById(R.id.ups)).setText(password);
		screen.findViewById(R.id.btn_login).performClick();
		settle();
	}

	/** A photo-like PNG (a light page on a dark desk) written with the JDK's image writer. */
	public static File image(File file) throws IOException {
		return image(file, 80, 40, 330, 60, 310, 260, 60, 240);
	}

	/** A 400x300 dark photo PNG with a light polygon of the given corners (x, y pairs) on it; with none, all dark. */
	public static File image(File file, int... corners) throws IOException {
		BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(40, 40, 40));
		g.fillRect(0, 0, 400, 300);
		g.setColor(Color.WHITE);
		int[] xs = new int[corners.length / 2], ys = new int[corners.length / 2];
		for (int i = 0; i < xs.length; i++) {
			xs[i] = corners[2 * i];
			ys[i] = corners[2 * i + 1];
		}
		g.fillPolygon(xs, ys, xs.length);
		g.dispose();
		ImageIO.write(img, "png", file);
		return file;
	}

	/** A multi-page TIFF like the ones the backend serves. */
	public static File tiff(File file, int pages) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
			writer.setOutput(out);
			writer.prepareWriteSequence(null);
			for (int i = 0; i < pages; i++) {
				BufferedImage page = new BufferedImage(200, 280, BufferedImage.TYPE_BYTE_BINARY);
				Graphics2D g = page.createGraphics();
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, 200, 280);
				g.dispose();
				writer.writeToSequence(new IIOImage(page, null, null), null);
			}
			writer.endWriteSequence();
		}
		return file;
	}

	/** AsyncTasks handed to the app's serial executor and not finished yet (the counting executor below). */
	private static final AtomicInteger pending = new AtomicInteger();

	/** Every AsyncTask still runs on AsyncTask's serial executor, in call order; this only counts them. */
	private static final Executor COUNTING = task -> {
		pending.incrementAndGet();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				task.run();
			} finally {
				pending.decrementAndGet();
			}
		});
	};

	/** Runs the main looper and waits for AsyncTasks (real threads) until both are idle. */
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) return;
			Thread.sleep(5);
		}
	}

	/** The texts and hints a user sees on the activity's screen, one view a line. */
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder();
		dump(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void dump(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String kind = v instanceof EditText ? "field" : v.isClickable() ? "button" : "text";
			CharSequence shown = t.getText().length() > 0 ? t.getText() : t.getHint();
			if (shown != null && shown.length() > 0) out.append("[").append(kind).append("] ").append(shown).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), out);
		}
	}

	/** The control a user taps to hit this text (the visible text view, or the clickable row holding it). */
	private static View view(Activity activity, String text) {
		View found = find(activity.getWindow().getDecorView(), text);
		if (found == null) throw new AssertionError("no control \"" + text + "\" on\n" + screen(activity));
		while (!found.isClickable() && found.getParent() instanceof View) found = (View) found.getParent();
		return found;
	}

	/** Clicks the control that shows the text, as a user would (the view that carries the XML onClick or the listener). */
	public static View click(Activity activity, String text) {
		View v = view(activity, text);
		v.performClick();
		return v;
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Taps the shown text under root (an activity's or a dialog's views), passing it to the nearest view that listens. */
	public static void tap(View root, String label) {
		View v = find(root, label);
		if (v == null) throw new AssertionError("not on screen: " + label);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
	}

	/** Settles until the condition holds, failing after 30 s: for what the app's own timers (the conversion polling) bring. */
	public static void until(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("never happened: " + what);
			settle();
		}
	}

	/** device() and login(), then the main menu the login opened, started and settled. */
	public static Activity mainMenu() throws Exception {
		device();
		login();
		android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity menu = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		settle();
		return menu;
	}

	/** device(), the demo user logged in on the old login screen, and the old main menu it opened, started and settled. */
	public static MainMenuActivity oldMainMenu() throws Exception {
		device();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		settle();
		((EditText) login.findViewById(R.id.uid)).setText("demo");
		((EditText) login.findViewById(R.id.ups)).setText("demo1234");
		login.findViewById(R.id.btn_login).performClick();
		settle();
		android.content.Intent next = shadowOf(login).getNextStartedActivity();
		while (!next.getComponent().getClassName().equals(MainMenuActivity.class.getName())) next = shadowOf(login).getNextStartedActivity();
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
		settle();
		return menu;
	}

	/** click(), settle(), and the activity start the click asked for (null if none). */
	public static android.content.Intent clickToStart(Activity activity, String text) throws InterruptedException {
		click(activity, text);
		settle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Scrolls the list to its last row, lets the scroll come to rest (scroll listeners see it stop) and settles. */
	public static void scrollToEnd(androidx.recyclerview.widget.RecyclerView list) throws InterruptedException {
		list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		settle();
	}

	/** The view of the list's row at the position, scrolled into sight. */
	public static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
		list.scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Types the text (if any) into the latest dialog's field, presses its positive button and settles. */
	public static void confirm(String textOrNull) throws InterruptedException {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (textOrNull != null) ((EditText) dialog.findViewById(R.id.edittext_dialog)).setText(textOrNull);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Types the text into the search field and presses the keyboard's search key. */
	public static void search(Activity activity, int field, String text) throws InterruptedException {
		EditText edit = activity.findViewById(field);
		edit.setText(text);
		edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		settle();
	}
}
