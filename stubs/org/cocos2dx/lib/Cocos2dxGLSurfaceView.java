/*
 * Stand-in for the cocos2d-x engine's GL view: a plain GLSurfaceView with no renderer set, since
 * nothing renders here. It reports each call it gets through android.util.Log.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static final String TAG = "Cocos2dxGLSurfaceView";

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
		Log.d(TAG, "setEGLConfigChooser " + redSize + " " + greenSize + " " + blueSize + " " + alphaSize
				+ " " + depthSize + " " + stencilSize);
		super.setEGLConfigChooser(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize);
	}
}
