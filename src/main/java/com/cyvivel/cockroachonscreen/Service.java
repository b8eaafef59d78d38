/*
 * Started service that draws an animated bug over other apps using WindowManager windows. onCreate
 * adds a small transparent button in the top-left corner and a full-size overlay image. 100 ms
 * later, the image gets its frame animation and starts. Tapping the button stops the service and
 * ends the whole process. When Bug_Act stops the service instead, onDestroy removes both windows.
 */
package com.cyvivel.cockroachonscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

public class Service extends android.app.Service
{
	ImageView bugView;
	Button touchButton;
	AnimationDrawable animation;

	/**
	 * The Handler is created on the calling thread, the main thread in onCreate, so the runnable
	 * runs there 100 ms later, after both views have been added.
	 */
	public void scheduleAnimation()
	{
		int delay = 100;
		Handler handler = new Handler();
		handler.postDelayed(new StartAnimationRunnable(), delay);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started and stopped.
		return null;
	}
	@Override
	public void onCreate()
	{

		super.onCreate();
		bugView= new ImageView(this);
		touchButton= new Button(this);
		touchButton.setText(".");
		touchButton.setTextColor(Color.DKGRAY);
		touchButton.setVisibility(View.VISIBLE);
		touchButton.setBackgroundColor(Color.TRANSPARENT);
		touchButton.setOnClickListener(new ExitClickListener());

		bugView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The single-argument constructor uses MATCH_PARENT for width and height, so this window
		// covers the whole screen.
		WindowManager.LayoutParams params=new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
		params.format=PixelFormat.RGBA_8888;
		// A separate 50×50 window that is not focusable and not touch-modal, so touches outside it
		// pass to whatever app is underneath. Its only job is to catch the exit tap.
		WindowManager.LayoutParams params2 = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,PixelFormat.TRANSLUCENT);
		//Specify the system alert Layout

		params2.gravity= Gravity.LEFT | Gravity.TOP;
		params2.width=50;
		params2.height=50;
		params2.setTitle("Please Wait");
		WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		window.addView(touchButton, params2);
		window.addView(bugView, params);
		scheduleAnimation();
	}
	class ExitClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			stopSelf();
			// Ends the entire process, including any open activity, right after asking the service
			// to stop.
			System.exit(0);
		}
	}
	class StartAnimationRunnable implements Runnable{

		@Override
		public void run() {
			// The cast only works if bug_xml is an animation-list drawable.
			bugView.setBackgroundResource(R.drawable.bug_xml);
			// Get the background, which has been compiled to an AnimationDrawable object.
			animation =(AnimationDrawable)bugView.getBackground();


			// Start the animation.
			animation.start();
		}

	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// touchButton is set to null after removal, so a repeated onDestroy does not try to remove
		// the views twice.
		if (touchButton!=null)
		{
			WindowManager window = (WindowManager) getSystemService(WINDOW_SERVICE);
			window.removeView(touchButton);
			touchButton = null;
			window.removeView(bugView);
			bugView = null;
		}
	}
}
