/*
 * Result codes that the activity sends to Unity as the first comma-separated field of an
 * "OnResult" message. Account, lifecycle and platform codes run from 10001 upward, and payment
 * codes from 20001 upward, so the receiver can tell the two groups apart by the leading digit.
 */
package com.lorlator.ftyxxxhd.bd;

public class ZSSDKCallbackConstants {
	/**
	 * Sent when initback gets msg "0". 10002 is sent for any other msg.
	 */
	public static final int CALLBACK_INIT_SUCCESS = 10001; //初始化成功	
	public static final int CALLBACK_INIT_FAIL = 10002; //初始化失败

	public static final int CALLBACK_LOGIN_SUCCESS = 10003; //登录成功	
	public static final int CALLBACK_LOGIN_TIMEOUT = 10004; //登录超时	
	public static final int CALLBACK_LOGIN_CANCEL = 10005; //登录取消
	public static final int CALLBACK_LOGIN_FAIL = 10006; // 登录失败	
	public static final int CALLBACK_LOGIN_NOT_USEFULL = 10007; // 登录不可用	

	/**
	 * Also sent by loginback when the verification status is "2".
	 */
	public static final int CALLBACK_LOGOUT_SUCCESS = 10008; //登出成功
	public static final int CALLBACK_LOGOUT_FAIL = 10009; //登出失败

	public static final int CALLBACK_ACCOUNT_SWITCH_SUCCESS = 10010; //切换账号成功
	public static final int CALLBACK_ACCOUNT_SWITCH_FAIL = 10011; //切换账号失败

	public static final int CALLBACK_USERCENTER_IN = 10012; //打开用户中心
	public static final int CALLBACK_USERCENTER_OUT = 10013; //关闭用户中心

	public static final int CALLBACK_EXIT_GAME_CHANNLE = 10014; // 渠道退出游戏	
	public static final int CALLBACK_EXIT_GAME_SELF = 10015; // 游戏自身退出	
	public static final int CALLBACK_EXIT_GAME_OTHER = 10016; // 其他方式退出游戏

	public static final int CALLBACK_360_ANTI_ADDICTION_QUERY = 10017; //360防沉溺回调	
	public static final int CALLBACK_360_REAL_NAME_REGISTER = 10018; //360实名注册回调
	public static final int CALLBACK_APPCHINA_OPENSHOP = 10019; // 应用汇打开商店
	public static final int CALLBACK_ACCOUNT_BIND_PHONE = 10020; // 账户绑定手机回调
	public static final int CALLBACK_ACCOUNT_TEMP_TO_OFFICIAL = 10021; // 临时账户转正式账户回调
	
	public static final int CALLBACK_REGISTER_SUCCESS = 10022; //注册成功	
	public static final int CALLBACK_REGISTER_FAIL = 10023; //注册失败
	
	
	/**
	 * payback sends this for status 0 and 20002 for status 1. No other status sends a code.
	 */
	public static final int CALLBACK_PAY_SUCCESS = 20001; //付费成功	
	public static final int CALLBACK_PAY_FAIL = 20002; //付费失败	
	public static final int CALLBACK_PAY_CANCEL = 20003; //取消付费	
	public static final int CALLBACK_PAY_TIMEOUT = 20004; // 付费超时	
	public static final int CALLBACK_PAY_OTHER = 20005; // 付费其他结果	

}
