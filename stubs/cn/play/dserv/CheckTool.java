/*
 * Stand-in for the exit and more-games tool that ships with Egame's SDK (not rebuilt here): exit
 * shows a plain AlertDialog, more opens no page. It reports each call through android.util.Log.
 */
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class CheckTool {
	private static final String TAG = "CheckTool";

	private static Activity activity;

	public static void init(Activity context) {
		Log.d(TAG, "init " + context.getClass().getName());
		activity = context;
	}

	public static void exit(Activity context, final ExitCallBack callBack) {
		Log.d(TAG, "exit " + context.getClass().getName());
		new AlertDialog.Builder(context)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.exit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.cancel();
					}
				})
				.show();
	}

	public static void more(Activity context) {
		Log.d(TAG, "more " + context.getClass().getName() + " initialised=" + (activity != null));
	}
}
