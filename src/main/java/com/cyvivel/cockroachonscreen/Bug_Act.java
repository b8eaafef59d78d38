/*
 * Activity that lets the user start and stop the animated overlay service, surrounded by a banner
 * ad, an interstitial ad and a rating prompt. The start button reads a delay in seconds and sends
 * the user to the home screen. After that delay it starts Service and shows the interstitial if
 * one has loaded by then. onResume builds a new interstitial on every return to the foreground, so
 * the delayed task shows whichever instance was created last. The stop button ends the service and
 * opens a rating dialog.
 */
package com.cyvivel.cockroachonscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.NativeExpressAdView;

public  class Bug_Act extends Activity {
	ImageView removeBugView;
	private InterstitialAd interstitialAd;
	LinearLayout adContainer;
	boolean adsEnabled=true;
	/**
	 * Looks up views, so it must run after setContentView. When offline the container is set to
	 * GONE so no empty ad space is left.
	 */
	private void loadBannerAd()
	{
		adContainer = (LinearLayout)findViewById(R.id.native_ad_container);
		if (isNetworkAvailable())
		{
			adContainer.setVisibility(android.view.View.VISIBLE);
			NativeExpressAdView adView = (NativeExpressAdView)this.findViewById(R.id.adView);
			com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		else
			adContainer.setVisibility(android.view.View.GONE);
	}

	private void loadInterstitialAd() {
		// Replaces any earlier instance on each call. The listener only logs load errors, so
		// showInterstitialAd checks isAdLoaded instead of waiting for a callback.
		interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
				Log.d("dfngnb", error.getErrorMessage());

			}

			@Override
			public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onLoggingImpression(com.facebook.ads.Ad ad) {

			}

		});
		interstitialAd.loadAd();
	}
	private void showInterstitialAd()
	{
		// Does nothing if loading is unfinished or failed, so the start flow never waits on the
		// ad.
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			interstitialAd.show();
		}
	}
	// Checks whether a network connection is available or being established.
	public boolean isNetworkAvailable() {
		ConnectivityManager networkManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo currentNetwork = networkManager.getActiveNetworkInfo();
		return currentNetwork != null && currentNetwork.isConnectedOrConnecting();
	}
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.bug);
		loadBannerAd();
		removeBugView = (ImageView) findViewById(R.id.remove_bug);
		removeBugView.setOnClickListener(new StopClickListener());
		((ImageView) findViewById(R.id.start_bug)).setOnClickListener(new DelayedHomeListener(new StartServiceRunnable()));
	}

	@Override
	protected void onResume() {

		super.onResume();
		loadInterstitialAd();


	}
	// Runs the task after the entered number of seconds and goes to the home screen
	class DelayedHomeListener implements View.OnClickListener
	{
		private final Runnable task;

		DelayedHomeListener(Runnable task)
		{
			this.task = task;
		}
		@Override
		public void onClick(View v)
		{
			// Empty input is written back as "0" so it parses to an immediate start. Non-numeric
			// text, or a number outside int range, shows a toast and returns before leaving the
			// screen.
			EditText second=(EditText)findViewById(R.id.enter_second);
			if(second.getText().toString().equals(""))
			{
				second.setText("0");
			}
			int delay;
			try{delay=Integer.parseInt(second.getText().toString());}
			catch(NumberFormatException e){Toast.makeText(getApplicationContext(), "Please Enter Valid Seconds !!!", Toast.LENGTH_SHORT).show();return;}
			// The 1000L literal makes the product a long, so a large entry such as 3000000 seconds
			// becomes 3000000000 ms without int overflow. Typing 5 gives 5000 ms.
			new Handler().postDelayed(task,1000L*delay);
			// Sending the HOME intent moves this activity to the background, so the overlay later
			// appears over the launcher or whatever app is open.
			Intent startMain= new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startActivity(startMain);
		}

	}
	/**
	 * Runs on the main thread once the delay ends, even if the activity is no longer visible. If
	 * Service is already running, startService does not call onCreate again, so no second overlay
	 * is added.
	 */
	class StartServiceRunnable implements Runnable{

		@Override
		public void run() {
			startService(new Intent(Bug_Act.this, Service.class));
			showInterstitialAd();

		}

	}
	class StopClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// Stopping the service calls Service.onDestroy, which removes both overlay windows.
			stopService(new Intent(Bug_Act.this, Service.class));
			Toast.makeText(getApplicationContext(), "Stop Successfully!!!", Toast.LENGTH_SHORT).show();
			// The form callback only writes the feedback text to the log.
			new RatingDialog.Builder(Bug_Act.this)
					.threshold(3.0F)
					.ratingBarColor(R.color.colorAccent )
					.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
						@Override
						public void onFormSubmitted(String s) {
							Log.i("Bug_Act", "Feedback:" + s);
						}
					})
					.build()
					.show();
		}

	}

}
