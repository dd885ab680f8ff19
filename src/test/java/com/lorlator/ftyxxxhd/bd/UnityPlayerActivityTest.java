/*
 * Robolectric tests that start the app as the launcher would and then act as the Unity game,
 * calling the activity's plugin methods. Results are checked in the log. Lines under
 * UnityPlayer.TAG are what the game received, and lines under OutFace.TAG are the calls that
 * reached the SDK. The stubs answer synchronously, so most checks can follow their call directly.
 * The tests cover init before login, throttles on repeated calls, how payment status maps to
 * result codes, failure paths and lifecycle forwarding.
 */
package com.lorlator.ftyxxxhd.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import fly.fish.aidl.OutFace;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
	/**
	 * Drives the lifecycle of the activity under test.
	 */
	private ActivityController<UnityPlayerActivity> controller;
	private UnityPlayerActivity activity;

	@Before
	public void launch() throws Exception {
		// A fresh launch for every test. Its own log lines stay in the log, which is why the
		// helpers filter by prefix. The manifest's launcher must be UnityPlayerActivity, or the
		// assignment below fails on its cast.
		controller = ZSPluginExample.launch();
		activity = controller.get();
	}

	/**
	 * Keeps matches in logging order, so comparing against a list also checks order and count.
	 */
	private static List<String> logs(String tag, String prefix) {
		List<String> found = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				found.add(item.msg);
			}
		}
		return found;
	}

	/** What the game received as OnResult, starting with the given code. */
	private static List<String> results(String code) {
		// The prefix selects a range of codes: "" matches every result, and "200" matches both
		// 20001 and 20002.
		return logs(UnityPlayer.TAG, "ZSPlugin.OnResult(" + code);
	}

	/** The calls of that name that reached the SDK. */
	private static List<String> sdk(String call) {
		// The bracket ends the name, because OutFace logs each call as its name followed by its
		// argument array.
		return logs(OutFace.TAG, call + "[");
	}

	/**
	 * The view last passed to setContentView.
	 */
	private View contentView() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void launchTellsUnityTheDeviceAndChannelAndShowsIt() {
		// The exact list means launch sends nothing else to the game, not even a result.
		assertEquals(List.of("ZSPlugin.OnGetDeviceID(" + Build.SERIAL + ")", "ZSPlugin.OnGetChannelName(Baidu)"),
				logs(UnityPlayer.TAG, "ZSPlugin."));
		assertSame(activity.mUnityPlayer, contentView());
	}

	@Test
	public void initSdkReportsInitAndThenLoginSignsIn() {
		activity.InitSDK();
		assertEquals(List.of("ZSPlugin.OnResult(10001)"), results(""));
		activity.Login();
		assertEquals(1, results("10003,").size());
	}

	@Test
	public void loginFirstOnlyInitsThenSignsInOnceWithinTheThrottleAndShowsUnity() {
		activity.Login();
		assertEquals(List.of("ZSPlugin.OnResult(10001)"), results(""));
		activity.setContentView(new View(activity));
		activity.Login();
		activity.Login();
		shadowOf(Looper.getMainLooper()).idle();
		// The stub echoes the custom argument, so "myself" is what the activity passed to
		// OutFace.login.
		assertEquals(List.of("ZSPlugin.OnResult(10003,login,guest,0,myself)"), results("10003"));
		// Login has put the Unity view back in place of the substituted one.
		assertSame(activity.mUnityPlayer, contentView());
	}

	@Test
	public void logoutAndAccountSwitchReportLogoutEachOnItsOwnThrottle() {
		activity.Logout();
		activity.AccountSwitch();
		activity.AccountSwitch();
		activity.Logout();
		// Logout gives the first result and AccountSwitch the second. The repeat of each is
		// dropped inside its own throttle, not the other's.
		assertEquals(List.of("ZSPlugin.OnResult(10008,logout,guest,2,)", "ZSPlugin.OnResult(10008,logout,guest,2,)"),
				results(""));
	}

	@Test
	public void payFirstOnlyInitsAndStampsTheThrottle() {
		activity.Pay("o1", "p60", "", "6", "", "60 ingots", "cb");
		activity.Pay("o1", "p60", "", "6", "", "60 ingots", "cb");
		// Launch does not init by itself, so this single init came from the first Pay.
		assertEquals(1, sdk("init").size());
		assertTrue(sdk("pay").isEmpty());
	}

	@Test
	public void payAfterInitReportsUnpaidAndOnlyStatusZeroAsPaid() {
		activity.InitSDK();
		activity.Pay("o1", "p60", "", "6", "", "60 ingots", "cb");
		// Imitates SDK answers that the stub never gives. Status "0" becomes 20001, and status "3"
		// produces no 200xx result at all.
		activity.callback.payback("paid", "0", "6", "card", "o1", "cb");
		activity.callback.payback("pending", "3", "6", "card", "o1", "cb");
		// The 20002 result is the stub's synchronous answer (status "1") to Pay.
		assertEquals(List.of("ZSPlugin.OnResult(20002,1,6,none,o1,cb)", "ZSPlugin.OnResult(20001,0,6,card,o1,cb)"),
				results("200"));
	}

	@Test
	public void updateUserInfoHandsTheRoleToTheSdk() {
		String role = "{\"playerId\":\"7\",\"playerName\":\"hero\"}";
		activity.UpdateUserInfo(role);
		// The JSON reaches the SDK unchanged, as its only argument.
		assertEquals(List.of("outInGame[" + role + "]"), sdk("outInGame"));
	}

	@Test
	public void exitGameQuitsOnceForTwoQuickCalls() {
		activity.ExitGame();
		activity.ExitGame();
		assertEquals(1, sdk("outQuit").size());
	}

	@Test
	public void backKeyExitsAndStillReachesUnity() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, sdk("outQuit").size());
		// The back key both starts the exit and is still injected into Unity.
		assertEquals(1, logs(UnityPlayer.TAG, "injectEvent KeyEvent").size());
	}

	@Test
	public void loginButtonBeforeInitInitsThenSignsInAndClosesTheLoadingDialog() throws Exception {
		activity.login(null);
		// Expects a loading dialog to have been shown; with none, getLatestDialog gives null and
		// this line throws.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(List.of("ZSPlugin.OnResult(10001)", "ZSPlugin.OnResult(10003,login,guest,0,myself)"), results(""));
	}

	@Test
	public void payButtonPaysAfterInitAndIgnoresASecondTapWithinThreeSeconds() throws Exception {
		activity.InitSDK();
		activity.pay(null);
		activity.pay(null);
		assertEquals(1, results("20002,").size());
	}

	@Test
	public void failedInitReportsInitFailAndLoginStillOnlyInits() {
		activity.callback.initback("1");
		assertEquals(List.of("ZSPlugin.OnResult(10002)"), results(""));
		activity.Login();
		// This init came from Login, since calling initback directly never calls init.
		assertEquals(1, sdk("init").size());
		assertTrue(sdk("login").isEmpty());
	}

	@Test
	public void failedInitClosesTheLoadingDialog() throws Exception {
		activity.login(null);
		activity.callback.initback("1");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void failedLoginShowsAToastAndReportsLoginFail() {
		activity.callback.loginback("denied", "guest", "1", "myself");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("ZSPlugin.OnResult(10006,denied,guest,1,myself)"), results(""));
	}

	@Test
	public void lifecycleIntentsAndInputReachUnityAndTheSdk() {
		// Drops the launch's lines, so every match below comes from the calls that follow.
		ShadowLog.clear();
		controller.windowFocusChanged(false);
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		// A changed copy of the current configuration, so the configuration-change path really
		// runs.
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		controller.newIntent(new Intent("again"));
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		controller.pause().resume().pause().stop().destroy();
		for (String call : new String[] {"windowFocusChanged false", "configurationChanged", "injectEvent MotionEvent",
				"injectEvent KeyEvent", "pause", "resume", "quit"}) {
			// Only presence is checked. The message names the call that was missing.
			assertFalse(call, logs(UnityPlayer.TAG, call).isEmpty());
		}
		for (String call : new String[] {"outNewIntent", "outActivityResult", "outOnPause", "outOnResume", "outOnStop",
				"outDestroy"}) {
			assertFalse(call, sdk(call).isEmpty());
		}
	}
}
