package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the Cocos2d-x game engine's host activity. The engine is not rebuilt: the frame
 * layout with id 12345 holds a plain placeholder surface in place of the GL view, and the listener
 * the game activity registers is kept but never called, as no game runs. Back finishes the
 * activity without a result.
 */
public class Cocos2dxActivity extends Activity {
	protected Cocos2dxEventListener eventListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.setId(12345);
		View surface = new View(this);
		surface.setBackgroundColor(Color.BLACK);
		frame.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(frame);
	}

	/** Native in the engine: keeps the listener that hears the game's start and end. */
	public void nativeSetOnFinishListener(Cocos2dxEventListener listener) {
		eventListener = listener;
	}
}
