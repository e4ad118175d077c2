/*
 * Hosts the cocos2d-x game in an Activity and bridges it to Java services through static native
 * calls. onCreate stores the activity, builds a static Handler and registers a payment listener
 * that forwards results to nativePaySuccess or nativePayFailed. It then reports device info to
 * native code, but only when wifi or mobile data is connected. Exit, pay and SDK-init requests
 * arrive as Handler messages, so their work runs on the thread that created the handler.
 */
package com.EvneNix.CandyOne;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.EvneNix.pay.UPPay;
import com.EvneNix.pay.UPPayListener;
import com.EvneNix.pay.sms.EGPay;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class EvneNix extends Cocos2dxActivity {

	/**
	 * Shared by the static dialogShow and by EGPay; it stays null until onCreate runs
	 * createHandler, so neither may post before then.
	 */
	private static Handler handler;
	private static EvneNix instance = null;

	public static final int MSG_EXIT = 1;
	/**
	 * For this message, arg1 carries the index into EGPay's pay tables.
	 */
	public static final int MSG_PAY = 2;
	public static final int MSG_INIT_SDK = 3;

	public static EvneNix getInstance() {
		return instance;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Posts instead of calling exitDialog directly, so callers on any thread get the dialog shown
	 * on the handler's thread.
	 */
	public static void dialogShow() {
		Message message = new Message();
		message.what = MSG_EXIT;
		handler.sendMessage(message);
	}
	
	public static void moreGame(){
		CheckTool.more(instance);
	}

	static {
		// Runs once when the class loads, before any native method below can be called.
		System.loadLibrary("cocos2dcpp");
	}
	private static native void nativeSetDeviceInfo(final String model, final String androidVersion, final String deviceIMEI, final String networkOpName, final int screenWidth, final int screenHeight);
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		handleOnWindowFocusChanged(hasFocus);
	}
	
	public static native void handleOnWindowFocusChanged(boolean hasFocus);
	
	private void createHandler() {
		// The no-argument constructor binds to the looper of the calling thread, which is the UI
		// thread here because onCreate calls it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_EXIT) {
					exitDialog();
				} else if (msg.what == MSG_PAY) {
					// The cast holds because UPPay.getInstance only ever creates an EGPay.
					EGPay pay = (EGPay)UPPay.getInstance();
					// Sets the shared code field right before sendSms reads it on this same
					// thread.
					pay.code = msg.arg1;
					pay.sendSms();
				} else if (msg.what == MSG_INIT_SDK) {
					EGPay pay = (EGPay)UPPay.getInstance();
					pay.initEG();
				}
			}
		};
	}
	
	public void sdkexit() {
	}

	/**
	 * Collects model, OS release, IMEI, operator name and screen pixels. If neither network is
	 * connected, native code receives nothing.
	 */
	private void getDeviceInfo() {
		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		ConnectivityManager connectMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo mobNetInfo = connectMgr.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
		NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
		
		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		String model = Build.MODEL; 
		String release = Build.VERSION.RELEASE;  
		String imei = tm.getDeviceId();// 设备IMEI
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		// devices without a mobile or wifi radio return no NetworkInfo for that type
		if((wifiNetInfo != null && wifiNetInfo.isConnected()) || (mobNetInfo != null && mobNetInfo.isConnected())) {
			nativeSetDeviceInfo(model, release, imei, tm.getNetworkOperatorName(), screenWidth, screenHeight);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before UPPay.getInstance below, since the EGPay constructor reads
		// getInstance().getHandler(); in the other order, that call throws a NullPointerException.
		instance = this;
		createHandler();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// EGPay reports both cancel and failure as payFailNotify(-1), so native code sees code -1
		// in both cases.
		UPPay.getInstance().setListener(new UPPayListener() {
			@Override
			public void payFailNotify(int code) {
				nativePayFailed(code);
			}

			@Override
			public void paySuccessNotify() {
				nativePaySuccess();
			}
		});
		getDeviceInfo();
	}
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// EvneNix should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	
	private void exitDialog() {
		
		// Only the exit callback ends the game through native code; cancel does nothing, so play
		// continues.
		CheckTool.exit(instance,new ExitCallBack() {
			
			@Override
			public void exit() {
				nativeExitGame();
			}
			
			@Override
			public void cancel() {
				
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with EgameAgent.onResume in onResume.
		EgameAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EgameAgent.onResume(this);
	}

	private static native void nativeExitGame();

	private static native void nativePaySuccess();

	private static native void nativePayFailed(int code);
}
