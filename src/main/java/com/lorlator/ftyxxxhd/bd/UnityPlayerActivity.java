/*
 * Hosts the Unity player view and connects calls from the Unity game to the OutFace SDK object
 * `out`, sending the results back to Unity as messages. Unity calls public methods such as Login,
 * Pay and ExitGame, and most of them are throttled by a per-method timestamp. The shared `isinit`
 * flag controls the flow: until initback reports "0", login and pay requests call out.init
 * instead. The `callback` object turns SDK status strings into ZSSDKCallbackConstants codes and
 * sends them to the "ZSPlugin" object. Lifecycle and input events are forwarded to the Unity
 * player and to `out`, which onCreate must create first.
 */
package com.lorlator.ftyxxxhd.bd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.OutFace;

import java.util.Date;

public class UnityPlayerActivity extends Activity
{
	/**
	 * Becomes true only in initback when msg is "0", and nothing shown resets it. Login, Pay,
	 * login(View) and pay(View) use it to choose between acting and calling out.init.
	 */
	private boolean isinit = false;
	private boolean isDebug=false;
	private String ChannelName = "Baidu";
	private String cpid = "YOUR_CP_ID";
	private String gameid = "YOUR_GAME_ID";
	private String gamekey = "YOUR_GAME_KEY";
	private String gamename="发条英雄";
	/**
	 * Default in-game player info as a JSON string. UpdateUserInfo replaces it before it is passed
	 * to out.outInGame.
	 */
	String userinfo="{\"ingot\":\"0\",\"playerId\":\"0\",\"factionName\":\"\",\"vipLevel\":\"0\",\"serverName\":\"0\",\"playerLevel\":\"0\",\"serverId\":\"0\",\"playerName\":\"\",\"campId\":\"0\"}";
	protected UnityPlayer mUnityPlayer;
	/**
	 * Throttle window in milliseconds, shared by every timestamp in the field below.
	 */
	private static final int METHOD_USE_TIME_OUT = 1000;
	
	/**
	 * One last-call timestamp per entry point. They start at 0, so the first call always passes
	 * the throttle.
	 */
	private long methodExitTimeL = 0, methodLoginTimeL = 0, methodUserCenterTimeL = 0, methodPayTimeL = 0, methodLogoutTimeL = 0, methodAccountSwitchTimeL = 0, methodBindPhoneTimeL = 0;
	
	/**
	 * Does nothing unless isDebug is true. When it is, the message goes to Unity's "OnLog" method.
	 */
	private void UnityLog(String message)
	{
		if(isDebug)
		{
			UnityPlayer.UnitySendMessage("ZSPlugin", "OnLog", message);
		}
	}

	/**
	 * Sends a message to the "ZSPlugin" GameObject and calls its method named funcName. All SDK
	 * results go through here as "OnResult".
	 */
	private void UnityMessage(String funcName, String message)
	{
		UnityPlayer.UnitySendMessage("ZSPlugin", funcName, message);
	}
	/**
	 * Before init succeeds, this only calls out.init, on the calling thread, and no login follows.
	 * Unity has to call Login again after it receives 10001.
	 */
	public void Login()
	{
		if(isinit)
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Example: calls at 0, 600 and 1200 ms. The first runs. At 600 the gap is 600,
					// under 1000, so it is skipped. At 1200 the gap from the 600 stamp is again
					// 600, so it is skipped too.
					if((new Date()).getTime() - methodLoginTimeL >= METHOD_USE_TIME_OUT){
						out.login(UnityPlayerActivity.this, "myself", gamekey);						
					}
					// The stamp updates even when the call was skipped. Taps that keep arriving
					// less than 1 s apart therefore stay suppressed.
					methodLoginTimeL = (new Date()).getTime();
				}
			});
		}
		else
		{
			out.init(cpid, gameid, gamekey, gamename);
		}
	}

	public void Logout()
	{

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if((new Date()).getTime() - methodLogoutTimeL >= METHOD_USE_TIME_OUT){
					out.outLogout(UnityPlayerActivity.this);						
				}
				methodLogoutTimeL = (new Date()).getTime();
			}
		});
	}

	/**
	 * Calls the same outLogout as Logout but keeps its own stamp, so the two don't throttle each
	 * other.
	 */
	public void AccountSwitch()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if((new Date()).getTime() - methodAccountSwitchTimeL >= METHOD_USE_TIME_OUT){
					out.outLogout(UnityPlayerActivity.this);						
				}
				methodAccountSwitchTimeL = (new Date()).getTime();
			}
		});
	}

	public void UserCenter()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if((new Date()).getTime() - methodUserCenterTimeL >= METHOD_USE_TIME_OUT){
				}
				methodUserCenterTimeL = (new Date()).getTime(); 
			}
		});
	}
	
	public void AntiAddictionQuery()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * Runs on the caller's thread. The throttle check comes before the isinit check, so a call
	 * that only starts init still opens the 1 s window.
	 */
	public void Pay(String orderId,String productId,String callbackURL,String sum,String channelSpecial,String desc,String callbackData)
	{
		if((new Date()).getTime() - methodPayTimeL >= METHOD_USE_TIME_OUT){
			if(isinit){
				out.pay(this, orderId, callbackURL , sum,desc, callbackData, gamekey);
			}else{
				out.init(cpid, gameid, gamekey, gamename);
			}
		}
		methodPayTimeL = (new Date()).getTime();		
	}

	public void EnterGameHome(int roleId,String roleName,int roleLevel,int serverId,String serverName,String createTime)
	{

	}

	public void CreateRole(int roleId,String roleName,int roleLevel,int serverId,String serverName,String createTime)
	{

	}

	public void LevelUp(int roleId,String roleName,int roleLevel,int serverId,String serverName,String createTime,String levelupTime)
	{

	}
	
	public void GetUserDefinedParams() {

	}
	
	public void BindPhone() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if((new Date()).getTime() - methodBindPhoneTimeL >= METHOD_USE_TIME_OUT){
					
				}
				methodBindPhoneTimeL = (new Date()).getTime();
			}
		});
	}	

	/**
	 * dispatchKeyEvent calls this for the back key, and the throttle absorbs the repeat from a
	 * single press.
	 */
	public void ExitGame()
	{
		if((new Date()).getTime() - methodExitTimeL >= METHOD_USE_TIME_OUT){
			out.outQuit(this);	
		}
		methodExitTimeL = (new Date()).getTime();
	}

	/**
	 * Not throttled. After outQuit and finish, System.exit(0) ends the process.
	 */
	public void ConfirmExitGame()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				out.outQuit(UnityPlayerActivity.this);
				finish();
				System.exit(0);
			}
		});
	}


	/**
	 * The runnable reads the field when it runs, not when it is posted. If two updates are posted
	 * before the UI thread runs, both send the later value.
	 */
	public void UpdateUserInfo(String usrInfo)
	{
		userinfo=usrInfo;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				out.outInGame(userinfo);
			}
		});
	}

	
	
	/**
	 * Loading dialog shared between login(View) and the callbacks. Null means none is shown. The
	 * callbacks dismiss it and set it back to null, so the next login builds a new one.
	 */
	private ProgressDialog dialog = null;
	private boolean hasExitBox;
	/**
	 * Shows the loading dialog first. If init is still pending, initback continues the login,
	 * because it checks that the dialog is showing.
	 */
	public void login(View view) throws RemoteException {
		// 开启获取数据之前弹出loading
		if (dialog == null) {
			dialog = new ProgressDialog(this);
			dialog.setMessage("请求中...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
		}
		dialog.show();
		
		if(isinit){
		    runOnUiThread(new Runnable() {
			@Override
			public void run() {
				out.login(UnityPlayerActivity.this, "myself", gamekey);
			}
		});
	    	}else {
			out.init(cpid, gameid, gamekey, gamename);
		}
	}
	/**
	 * Passes activity results on to the SDK after the framework handles them.
	 */
	@Override 
    protected void onActivityResult(int requestCode, int resultCode,
    		Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
    		out.outActivityResult(this, requestCode,resultCode,data);
    }

	protected long lastClickTime;
	/**
	 * Sends a fixed order: the current milliseconds as order id, sum "1", and gamekey.
	 */
	public void pay(View view) throws RemoteException {
		if (isValidHits()) {
			if(isinit){
				out.pay(this, System.currentTimeMillis()+"", "" , "1","元宝", "myself", gamekey);
			}else{
				out.init(cpid, gameid, gamekey, gamename);
			}
		}
	}
	/**
	 * Uses a 3000 ms window. Unlike the method throttles, lastClickTime moves only on an accepted
	 * tap. Example: taps at t, t+2000 and t+3500. The tap at t+2000 is rejected and leaves the
	 * stamp at t, so t+3500 is accepted.
	 */
	protected boolean isValidHits() {
		boolean isHits = false;
		if (System.currentTimeMillis() - lastClickTime > 3000) {
			lastClickTime = System.currentTimeMillis();
			isHits = true;
		}
		return isHits;
	}
	
	/**
	 * Registered with out.callBack in onCreate and InitSDK. Each result reaches Unity as
	 * "OnResult" with a comma-joined string whose first field is a code.
	 */
	public OutFace.FlyFishSDK callback = new  OutFace.FlyFishSDK() {
		@Override
		public void initback(String msg) {
			System.out.println("initback ----> " +msg);
			// Only "0" counts as success. A login tap still waiting behind the loading dialog
			// then logs in. On failure Unity gets 10002 and the loading dialog is closed.
			if("0".equals(msg)) {
				isinit = true;
				UnityMessage("OnResult", Integer.toString(ZSSDKCallbackConstants.CALLBACK_INIT_SUCCESS));
				if (dialog != null && dialog.isShowing()) {
					out.login(UnityPlayerActivity.this, "myself", gamekey);
				}
			}else{	
				UnityMessage("OnResult", Integer.toString(ZSSDKCallbackConstants.CALLBACK_INIT_FAIL));
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				System.out.println("初始化失败");
			}
		}
		// Closes any loading dialog in every outcome. Status "0" sends 10003, "2" sends 10008, and
		// anything else shows a toast and sends 10006. Example message:
		// "10003,msg,username,0,custom".
		@Override
		public void loginback(String msg, String username, String verfiysmsStatus,String custom) {
			System.out.println("loginback ----> " + username + " = " + verfiysmsStatus +" = "+custom);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			if("0".equals(verfiysmsStatus))
			{
				UnityMessage("OnResult", Integer.toString(ZSSDKCallbackConstants.CALLBACK_LOGIN_SUCCESS)+","+ msg+","+username+","+verfiysmsStatus+","+custom);
				// Message 0 makes the handler set the Unity player as content view again.
				handler.sendEmptyMessage(0);				
			}else if("2".equals(verfiysmsStatus)){
				UnityMessage("OnResult", Integer.toString(ZSSDKCallbackConstants.CALLBACK_LOGOUT_SUCCESS)+","+ msg+","+username+","+verfiysmsStatus+","+custom);
				handler.sendEmptyMessage(1);
			}else
			{				
				Toast.makeText(UnityPlayerActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
				UnityMessage("OnResult", Integer.toString(ZSSDKCallbackConstants.CALLBACK_LOGIN_FAIL)+","+ msg+","+username+","+verfiysmsStatus+","+custom);
				handler.sendEmptyMessage(0);
			}
		}
		// status must be a decimal integer string for parseInt. A value of 0 sends 20001, 1 sends
		// 20002, and any other value sends nothing.
		@Override
		public void payback(String msg, String status, String sum,String chargetype,String customorgerid, String customstring) {
			System.out.println("payback ----> " + msg + " = " + status + " = " + sum +"=" +chargetype +" = "+customorgerid+" = "+customstring);
			int result=Integer.parseInt(status);
			switch (result) {
			case 0:
				UnityMessage("OnResult", Integer.toString(ZSSDKCallbackConstants.CALLBACK_PAY_SUCCESS)+","+ status+","+sum+","+chargetype+","+customorgerid+","+customstring);
				break;
			case 1:
				UnityMessage("OnResult", Integer.toString(ZSSDKCallbackConstants.CALLBACK_PAY_FAIL)+","+ status+","+sum+","+chargetype+","+customorgerid+","+customstring);
				break;
			default:
				break;
			}
		}
		@Override
		public void queryback(String msg, String payamount, String payway,
				String bindProductName) {
			System.out.println("queryback ----> " + msg + " = " + payamount + "=" +payway +" = "+bindProductName);
		}
	};
	/**
	 * Repeats the launch step on the UI thread. Result code 0 starts out.init, and initback later
	 * reports the outcome. The callbacks are registered again here.
	 */
	public void InitSDK()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				out.outInitLaunch(UnityPlayerActivity.this,false,new CallBackListener() {
					
					@Override
					public void callback(int resultCode, boolean hasExitBox) {
						switch (resultCode) {
						case 0:
							out.init(cpid, gameid, gamekey,gamename);
							break;

						default:
							break;
						}
						UnityPlayerActivity.this.hasExitBox = hasExitBox;
						handler.sendEmptyMessage(1);
					}
				});
				out.callBack(callback,gamekey);
			}
		});
	}
	
	/**
	 * Created on the thread that builds the activity, so messages from SDK callbacks are handled
	 * there. Message 1 has no action.
	 */
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setContentView(mUnityPlayer);
				break;
			case 1:
				break;

			}
		}
		
	};
	
    //声明对象
    private OutFace out;
    
	
	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBX_8888);

		// requestWindowFeature ran before any content view, as Android requires. The Unity view is
		// then made the content view and given focus so it receives input.
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		//实例化对象
		out = OutFace.getInstance(this);
		// out is assigned here, and every other method dereferences it, so none of them can run
		// before onCreate.
		out.setDebug(isDebug);
    
		//获取DeviceID
		String SerialNumber = Build.SERIAL;
		
		// Sends the device serial and the channel name to Unity as soon as the player exists.
		UnityMessage("OnGetDeviceID", SerialNumber);
		UnityMessage("OnGetChannelName", ChannelName);

		out.outInitLaunch(this,false, new CallBackListener() {
			@Override
			public void callback(int resultCode,boolean hasExitBox) {
			   handler.sendEmptyMessage(1);
				UnityPlayerActivity.this.hasExitBox = hasExitBox;
			}
		});
        // The result callbacks are registered after outOnCreate, as the last step of setup.
        out.outOnCreate(this);
		out.callBack(callback,gamekey);
	}
	@Override
    protected void onStart() {
        super.onStart();
        out.outOnStart(this);
    };
    @Override
    protected void onStop() {
        super.onStop();
        out.outOnStop(this);
    };

	@Override protected void onDestroy ()
	{
		// The Unity player quits before the framework's teardown, and the SDK is told last.
		mUnityPlayer.quit();
		super.onDestroy();
		out.outDestroy(this);
	}

	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		out.outOnPause(this);
	}

	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		out.outOnResume(this);
	}
	
	 @Override
	    protected void onNewIntent(Intent intent) {
	        super.onNewIntent(intent);
	        out.outNewIntent(this, intent);
	    }

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);	

	}

	/**
	 * A back press arrives here as both a down event and an up event. The second ExitGame call
	 * normally falls inside the 1 s throttle.
	 */
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			this.ExitGame();
		}
		// Multiple-key events go straight to Unity. Other key events go to super, which routes
		// them to onKeyDown and onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Each key and touch callback returns whatever the Unity player reports about the injected
	 * event.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
}
