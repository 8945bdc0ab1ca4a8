package com.solbenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbenia.auth.LoginManager2;
import com.solbenia.rest.RestClient;
import com.solbenia.server.SolbeniaServer;
import com.solbenia.session.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): Robolectric creates the Application named in the manifest; this
 * starts the replacement server, signs a user in the way the app stores it (tutorial seen, signed
 * in), starts the launcher activity and follows the screens it opens, then prints the last one's
 * view tree with texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SolbeniaServer server = SolbeniaServer.start().useForApp();
		System.out.println("Replacement server: " + server.getBaseUrl());
		RestClient.getInstance().init("https://appserver.example/api", null);
		SessionManager.getInstance().setTutorialShown(app, true);
		LoginManager2.getInstance().onLoginSuccess(app, new JSONObject().put("mail", "ann@example.com").put("name", "Ann"));

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = null;
		while (launch != null) {
			Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, launch).setup().get();
			System.out.println("Started: " + type.getName());
			// A screen that passes the user on finishes and starts the next one.
			launch = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
		}
		// Lets the tabs' first requests to the server answer before the screen is drawn.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
		print(root, "");
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/screen.png");
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Screenshot: " + out.getAbsolutePath());
		server.stop();
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + text);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
