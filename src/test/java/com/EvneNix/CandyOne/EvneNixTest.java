/*
 * Each test starts EvneNix through launch, which sets the device with CandyOneLauncher.device and
 * runs Robolectric's create-start-resume setup. The test then drives the activity or its static
 * entry points. Results are checked only through android.util.Log messages collected by tag: the
 * stubs log under their class names, and the game side logs under cocos2dcpp. Messages pile up
 * from launch onward, so tests that care only about later ones clear ShadowLog first. newProcess
 * runs before each test and empties UPPay's static instance by reflection, so no payment object
 * carries over between tests.
 */
package com.EvneNix.CandyOne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.EvneNix.pay.UPPay;
import com.EvneNix.pay.sms.EGPay;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** What EvneNix does as Robolectric launches it, checked by what reaches the game or the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class EvneNixTest {

	@Before
	public void newProcess() throws Exception {
		// UPPay's instance lives as long as the process: each test starts as a new one would.
		Field instance = UPPay.class.getDeclaredField("instance");
		// The field is private and static, so it needs setAccessible and is set with a null
		// target.
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * The IMEI and operator are fixed, which is why the device-info assertion can spell them out.
	 */
	private static ActivityController<EvneNix> launch(String network) {
		CandyOneLauncher.device("860000000000001", "ChinaNet", network);
		return Robolectric.buildActivity(EvneNix.class).setup();
	}

	/**
	 * Messages come back in logging order; an unused tag gives an empty list.
	 */
	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Tests call this after actions whose effects may be posted to the main thread.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchInitialisesSdksAndHandsDeviceToGame() {
		// Wifi counts as a connection, so the game receives device info, unlike the "none" launch
		// below.
		EvneNix activity = launch("wifi").get();

		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// The arguments are red, green, blue, alpha, depth and stencil sizes: 5-6-5 colour, no
		// alpha, 16-bit depth and an 8-bit stencil.
		assertEquals(List.of("setEGLConfigChooser 5 6 5 0 16 8"), log("Cocos2dxGLSurfaceView"));
		assertEquals(List.of("init com.EvneNix.CandyOne.EvneNix"), log("EgamePay"));
		assertEquals(List.of("init com.EvneNix.CandyOne.EvneNix"), log("CheckTool"));
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The screen part is built from the live display metrics rather than fixed numbers, so the
		// assertion holds for whatever screen Robolectric configures.
		assertEquals(List.of("nativeSetDeviceInfo model=" + Build.MODEL + " androidVersion=" + Build.VERSION.RELEASE
				+ " deviceIMEI=860000000000001 networkOpName=ChinaNet screen=" + dm.widthPixels + "x" + dm.heightPixels),
				log("cocos2dcpp"));
	}

	@Test
	public void launchWithNoNetworkSendsNoDeviceInfo() {
		EvneNix activity = launch("none").get();

		// Without a network no device info is sent, yet billing is still initialised and the
		// activity keeps running.
		assertTrue(log("cocos2dcpp").isEmpty());
		assertEquals(List.of("init com.EvneNix.CandyOne.EvneNix"), log("EgamePay"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void focusIsToldToGame() {
		ActivityController<EvneNix> controller = launch("mobile");
		// Drops the launch messages so only the two focus changes are compared.
		ShadowLog.clear();

		controller.windowFocusChanged(false);
		controller.windowFocusChanged(true);

		assertEquals(List.of("handleOnWindowFocusChanged hasFocus=false", "handleOnWindowFocusChanged hasFocus=true"),
				log("cocos2dcpp"));
	}

	@Test
	public void pauseAndResumeReachAnalytics() {
		ActivityController<EvneNix> controller = launch("mobile");
		ShadowLog.clear();

		// Pause must reach EgameAgent before resume, in that order.
		controller.pause().resume();

		assertEquals(List.of("onPause com.EvneNix.CandyOne.EvneNix", "onResume com.EvneNix.CandyOne.EvneNix"),
				log("EgameAgent"));
	}

	/**
	 * Shared by the two exit tests. It asserts the dialog is showing before handing it back for a
	 * button click.
	 */
	private static AlertDialog showExitDialog() {
		launch("mobile");
		EvneNix.dialogShow();
		// The dialog is looked up only after the looper has run, in case showing it was posted.
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void exitConfirmedEndsGame() {
		// In the CheckTool stub the positive button calls the exit callback, which must reach the
		// game as nativeExitGame.
		showExitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertTrue(log("cocos2dcpp").contains("nativeExitGame"));
	}

	@Test
	public void exitCancelledLetsGameGoOn() {
		AlertDialog dialog = showExitDialog();
		// The negative button calls the cancel callback. The dialog must close without ending the
		// game or the activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();

		assertFalse(dialog.isShowing());
		assertFalse(log("cocos2dcpp").contains("nativeExitGame"));
		assertFalse(EvneNix.getInstance().isFinishing());
	}

	@Test
	public void moreGamesOpensCheckTool() {
		launch("mobile");

		EvneNix.moreGame();

		// initialised=true shows that CheckTool.init ran at launch, before more was called.
		assertTrue(log("CheckTool").contains("more com.EvneNix.CandyOne.EvneNix initialised=true"));
	}

	@Test
	public void unpaidItemIsToldToGameAsFailure() {
		launch("none");

		// Indices 0 and 9 go out as TOOL1 and TOOL8, one above the index, as the expected log
		// shows.
		UPPay.getInstance().pay(0);
		idle();
		UPPay.getInstance().pay(9);
		idle();

		assertEquals(List.of("init com.EvneNix.CandyOne.EvneNix", "pay {toolsAlias=TOOL1} initialised=true destroyed=false",
				"pay {toolsAlias=TOOL8} initialised=true destroyed=false"), log("EgamePay"));
		// The stub answers every payment with -100, but the game is told code -1 both times.
		assertEquals(List.of("nativePayFailed code=-1", "nativePayFailed code=-1"), log("cocos2dcpp"));
	}

	@Test
	public void payAfterActivityIsRecreatedUsesNewActivity() {
		// recreate replaces the activity. Index 2 goes out as TOOL3, and destroyed=false shows the
		// payment used the new activity, not the destroyed one.
		launch("none").recreate();

		UPPay.getInstance().pay(2);
		idle();

		assertTrue(log("EgamePay").contains("pay {toolsAlias=TOOL3} initialised=true destroyed=false"));
		assertTrue(log("cocos2dcpp").contains("nativePayFailed code=-1"));
	}

	@Test
	public void cancelAndSuccessFromEgameReachGame() {
		launch("none");
		// The instance is an EGPay. Calling its callbacks directly shows cancel reaching the game
		// as a failure with -1, and success as nativePaySuccess.
		EGPay pay = (EGPay) UPPay.getInstance();

		pay.payCancel(new HashMap<String, String>());
		pay.paySuccess(new HashMap<String, String>());

		assertEquals(List.of("nativePayFailed code=-1", "nativePaySuccess"), log("cocos2dcpp"));
	}
}
