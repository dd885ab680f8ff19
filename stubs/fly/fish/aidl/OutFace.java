/*
 * Stand-in for the channel's sign-in and billing SDK. No service runs here: each call is logged as
 * one line under the tag "OutFace", and the answers come at once, on the calling thread, to the
 * callback set registered last. Sign-in always succeeds for a stand-in user; billing always
 * answers unpaid.
 */
package fly.fish.aidl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

public class OutFace {
	public static final String TAG = "OutFace";
	private static final String USER = "guest";
	private static OutFace instance;
	private FlyFishSDK callback;

	public interface FlyFishSDK {
		void initback(String msg);

		void loginback(String msg, String username, String verfiysmsStatus, String custom);

		void payback(String msg, String status, String sum, String chargetype, String customorgerid, String customstring);

		void queryback(String msg, String payamount, String payway, String bindProductName);
	}

	public static synchronized OutFace getInstance(Context context) {
		if (instance == null) {
			instance = new OutFace();
		}
		return instance;
	}

	private static void log(String call, Object... args) {
		Log.i(TAG, call + Arrays.toString(args));
	}

	public void setDebug(boolean debug) {
		log("setDebug", debug);
	}

	public void callBack(FlyFishSDK callback, String gamekey) {
		log("callBack", gamekey);
		this.callback = callback;
	}

	/** The launch step ends at once; this channel shows no exit box of its own. */
	public void outInitLaunch(Activity activity, boolean isLandscape, CallBackListener listener) {
		log("outInitLaunch", activity, isLandscape);
		listener.callback(0, false);
	}

	public void init(String cpid, String gameid, String gamekey, String gamename) {
		log("init", cpid, gameid, gamekey, gamename);
		callback.initback("0");
	}

	public void login(Activity activity, String custom, String gamekey) {
		log("login", activity, custom, gamekey);
		callback.loginback("login", USER, "0", custom);
	}

	/** The activity reads a logout as loginback with status "2". */
	public void outLogout(Activity activity) {
		log("outLogout", activity);
		callback.loginback("logout", USER, "2", "");
	}

	/** Never paid: status "1". */
	public void pay(Activity activity, String orderId, String callbackURL, String sum, String desc, String callbackData, String gamekey) {
		log("pay", activity, orderId, callbackURL, sum, desc, callbackData, gamekey);
		callback.payback("unpaid", "1", sum, "none", orderId, callbackData);
	}

	public void outQuit(Activity activity) {
		log("outQuit", activity);
	}

	public void outInGame(String userInfo) {
		log("outInGame", userInfo);
	}

	public void outOnCreate(Activity activity) {
		log("outOnCreate", activity);
	}

	public void outOnStart(Activity activity) {
		log("outOnStart", activity);
	}

	public void outOnStop(Activity activity) {
		log("outOnStop", activity);
	}

	public void outOnPause(Activity activity) {
		log("outOnPause", activity);
	}

	public void outOnResume(Activity activity) {
		log("outOnResume", activity);
	}

	public void outDestroy(Activity activity) {
		log("outDestroy", activity);
	}

	public void outNewIntent(Activity activity, Intent intent) {
		log("outNewIntent", activity, intent);
	}

	public void outActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		log("outActivityResult", activity, requestCode, resultCode, data);
	}
}
