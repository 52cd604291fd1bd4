/*
 * A Robolectric test run as a launcher. It reads account, server, legalperson, idnum, phone and
 * password from system properties and opens InputPasswordActivity with the account and shop
 * extras. It then prints the text of every TextView on screen. With a password property it also
 * types it, drains the main looper, and prints the started activity's short class name or else the
 * latest toast.
 */
package com.norsalia.tl.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.tl.client.activity.mainpage.user.model.ShoplegalModel;
import com.norsalia.tl.client.activity.user.company.InputPasswordActivity;
import com.norsalia.tl.client.common.CommonApplication;
import com.norsalia.tl.client.common.XFJYUtils;
import com.norsalia.tl.client.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, with Robolectric as the host: opens the safe-password screen for the account and shop given as
 * -D values and prints it; -Dpassword types six digits and prints what follows. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopStart {

	@Test
	public void start() {
		CommonApplication.USER_NAME = System.getProperty("account");
		// Keeps the current SERVER_URL when no server property is given.
		XFJYUtils.SERVER_URL = System.getProperty("server", XFJYUtils.SERVER_URL);
		ShoplegalModel shop = new ShoplegalModel(System.getProperty("legalperson"), System.getProperty("idnum"),
				System.getProperty("phone"));
		Activity screen = Robolectric.buildActivity(InputPasswordActivity.class, new Intent()
				.putExtra("account", CommonApplication.USER_NAME).putExtra("shoplegalModel", shop)).setup().get();
		// Printed before any typing, so the output shows the screen as first opened.
		print(screen.getWindow().getDecorView());
		String password = System.getProperty("password");
		if (password != null) {
			// Runs AsyncTask bodies on the calling thread, so the request completes during the
			// append and its result is queued for the main looper.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			((TextView) screen.findViewById(R.id.password_view)).append(password);
			// Runs the queued main-thread work, including onPostExecute, before looking for a
			// started activity.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			// getNextStartedActivity is null when nothing was started, and the toast text is null
			// when no toast was shown.
			System.out.println(next != null ? "opens " + next.getComponent().getShortClassName()
					: "toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view) {
		// Recurses depth-first through groups and prints leaves that are TextViews, which includes
		// EditText and Button.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof TextView) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
	}
}
