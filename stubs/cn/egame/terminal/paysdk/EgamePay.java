/*
 * Stand-in for Egame's SMS billing SDK (not rebuilt here): it sends no SMS and sells nothing, so
 * every payment is answered unpaid, through payFailed with the params it was given. It reports
 * each call through android.util.Log.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	private static final String TAG = "EgamePay";
	/** The error code of the unpaid answer. */
	public static final int UNPAID = -100;

	private static Activity activity;

	public static void init(Activity context) {
		Log.d(TAG, "init " + context.getClass().getName());
		activity = context;
	}

	public static void pay(Activity context, Map<String, String> params, EgamePayListener listener) {
		Log.d(TAG, "pay " + params + " initialised=" + (activity != null)
				+ " destroyed=" + context.isDestroyed());
		listener.payFailed(params, UNPAID);
	}
}
