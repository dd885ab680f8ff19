/*
 * Runnable example that starts the app through its launcher activity and then plays the game's
 * side through one session: init, login, role update, a payment, logout and exit. It makes no
 * assertions. It only streams the log to standard output, so a run shows each message the game
 * receives and each call that reaches the SDK. It also supplies launch(), which the test class
 * uses to get a fresh activity for every test.
 */
package com.lorlator.ftyxxxhd.bd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android launches the app from its launcher, then this plays the Unity game's part and
 * makes the calls the game makes. It prints what Unity receives (tag Unity) and what reaches the
 * SDK (tag OutFace). Run it with: mvn -B test -Dtest=ZSPluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class ZSPluginExample {

	/** Starts the package's MAIN/LAUNCHER activity, resolved through the PackageManager, as the launcher does. */
	@SuppressWarnings("unchecked")
	static ActivityController<UnityPlayerActivity> launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// Null if the package declares no MAIN/LAUNCHER activity, and the next line then throws.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible. The cast is unchecked, so a
		// launcher that is not a UnityPlayerActivity fails only where a caller reads get().
		return (ActivityController<UnityPlayerActivity>) Robolectric.buildActivity(launcher, intent).setup();
	}

	@Test
	public void play() throws Exception {
		// Without this, log lines are only recorded, not printed.
		ShadowLog.stream = System.out;
		UnityPlayerActivity game = launch().get();
		game.InitSDK();
		game.Login();
		game.UpdateUserInfo("{\"ingot\":\"120\",\"playerId\":\"1001\",\"factionName\":\"\",\"vipLevel\":\"1\",\"serverName\":\"S1\",\"playerLevel\":\"12\",\"serverId\":\"1\",\"playerName\":\"hero\",\"campId\":\"0\"}");
		game.Pay("order-1", "product-60", "", "6", "", "60 ingots", "player-1001");
		game.Logout();
		game.ExitGame();
	}
}
