/*
 * Stand-in for the Unity engine's player view. No engine, scene or rendering runs here: each call
 * the activity makes is logged as one line under the tag "Unity", so that a run shows what the
 * game receives and tests read it from the log.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public static final String TAG = "Unity";

	public UnityPlayer(Context context) {
		super(context);
	}

	/** How the activity answers the game: logs e.g. ZSPlugin.OnResult(10001). */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		// The real UnitySendMessage calls the named method on the named GameObject in the running
		// scene; this stub only logs.
		Log.i(TAG, gameObject + "." + method + "(" + message + ")");
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void configurationChanged(Configuration newConfig) {
		Log.i(TAG, "configurationChanged " + newConfig);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}

	/** Takes every event. */
	public boolean injectEvent(InputEvent event) {
		Log.i(TAG, "injectEvent " + event);
		return true;
	}
}
