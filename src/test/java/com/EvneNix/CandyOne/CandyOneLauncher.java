/*
 * main hands the command-line words to the single test, run, through a system property, because
 * JUnitCore starts that test inside Robolectric's own class loader. run parses the words, fakes
 * the telephony and connectivity services with device, and starts the EvneNix activity with window
 * focus. It then reads standard input one line at a time. Each line goes to a payment, the exit or
 * more-games entry point, a dialog button, a focus change or a lifecycle step. After each line the
 * main looper is drained, so whatever that line posted has run before the next line is read. The
 * loop, and with it the process, ends at end of input.
 */
package com.EvneNix.CandyOne;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.EvneNix.pay.UPPay;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Starts EvneNix under Robolectric, the Android host here, and plays the host's and the game's
 * part: the device comes from the arguments (imei=ID operator=NAME network=mobile|wifi|none),
 * then each line read from standard input is one thing the game or the user does (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class CandyOneLauncher {

	public static void main(String[] args) {
		// The test below runs in Robolectric's class loader: the arguments go over as a property.
		System.setProperty("candyone.device", String.join(" ", args));
		// The class has one test, so this runs run exactly once. Its failure traces go to standard
		// error and the exit status is 1; otherwise it is 0.
		Result result = JUnitCore.runClasses(CandyOneLauncher.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Sets the device that EvneNix reads: IMEI, network operator and which network is connected. */
	static void device(String imei, String operator, String network) {
		ShadowTelephonyManager tm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
		tm.setDeviceId(imei);
		tm.setNetworkOperatorName(operator);
		ShadowConnectivityManager cm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
		// At most one type is connected: "mobile" or "wifi" connects that one, and any other word,
		// such as "none", leaves both disconnected.
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "mobile".equals(network)));
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "wifi".equals(network)));
	}

	private static NetworkInfo network(int type, boolean connected) {
		// Subtype 0, always reported available, and connected only as asked.
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
	}

	@Test
	public void run() throws IOException {
		// Every android.util.Log message, including the stubs' reports, appears on standard
		// output.
		ShadowLog.stream = System.out;
		String imei = null, operator = "", network = "mobile";
		// Words are split on whitespace and matched by prefix. Unknown words are ignored, and a
		// repeated key keeps its last value, e.g. "imei=1 imei=2" gives 2.
		for (String arg : System.getProperty("candyone.device", "").split("\\s+")) {
			if (arg.startsWith("imei=")) {
				imei = arg.substring(5);
			} else if (arg.startsWith("operator=")) {
				operator = arg.substring(9);
			} else if (arg.startsWith("network=")) {
				network = arg.substring(8);
			}
		}
		device(imei, operator, network);
		ActivityController<EvneNix> controller = Robolectric.buildActivity(EvneNix.class).setup();
		controller.windowFocusChanged(true);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+");
			// Taken before the line is handled, so ok and cancel act on a dialog that an earlier
			// line opened.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The pay line is trimmed and must be exactly two words with an all-digit number, e.g.
			// "pay 3" calls pay(3). Digits past the int range make Integer.valueOf throw, which
			// ends the test.
			if (words.length == 2 && words[0].equals("pay") && words[1].matches("\\d+")) {
				UPPay.getInstance().pay(Integer.valueOf(words[1]));
			} else if (line.equals("exit")) {
				EvneNix.dialogShow();
			} else if (line.equals("more")) {
				EvneNix.moreGame();
			} else if ((line.equals("ok") || line.equals("cancel")) && dialog != null && dialog.isShowing()) {
				dialog.getButton(line.equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			} else if (line.equals("focus") || line.equals("unfocus")) {
				controller.windowFocusChanged(line.equals("focus"));
			} else if (line.equals("pause")) {
				controller.pause();
			} else if (line.equals("resume")) {
				controller.resume();
			} else {
				System.out.println("not understood (or no dialog is showing): " + line);
			}
			// Runs any work the command posted to the main thread before the next line is read.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
