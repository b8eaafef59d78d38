/*
 * Runs a full-screen start screen with an interstitial ad, a grid of promoted apps loaded from
 * remote JSON, and Start, Rate and More Apps buttons. onCreate records the screen size in
 * AppConfig and loads the ad. When online, it runs JsonLoadTask, which fills LinkStore.appLinks
 * and LinkStore.iconUrls in the background; initGrid then binds AppGridAdapter on the UI thread. A
 * tile tap uses the tile's tag as the index into LinkStore.appLinks. On Android M and above, Start
 * depends on the overlay permission, tracked in overlayGranted and set by requestOverlayPermission
 * or onActivityResult. Back opens MainE when online and asks for confirmation otherwise.
 */
package com.cyvivel.cockroachonscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class SlashActivity extends Activity {

    /**
     * Loaded at creation and reloaded by AdListener each time one closes.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    ImageView startButton, moreAppsButton, rateButton;
    DisplayImageOptions imageOptions;
    LinearLayout adsLayout;
    GridView appGrid;
    AppGridAdapter adapter;
   /**
    * The shown code only ever sets this to true, so once granted in this instance Start no longer
    * shows the permission toast.
    */
   boolean overlayGranted=false;

    /**
     * Called after JsonLoadTask has replaced the LinkStore lists, so the adapter receives the new
     * icon list. Any exception is swallowed and leaves the grid without an adapter.
     */
    private void initGrid() {

        try {

            appGrid = (GridView) findViewById(R.id.slash_grid);
            adapter = new AppGridAdapter(LinkStore.iconUrls);
            appGrid.setAdapter(adapter);

        } catch (Exception e) {
        }

    }

    /**
     * getCount uses the list passed in, while getView reads LinkStore.iconUrls directly; initGrid
     * passes that same list, so the two agree. getItem and getItemId carry no data, and clicks
     * rely on the view tag instead.
     */
    public class AppGridAdapter extends BaseAdapter {
        private ArrayList<String> iconUrls;

        public AppGridAdapter(ArrayList<String> urls) {
            this.iconUrls = urls;
        }

        @Override
        public int getCount() {
            return iconUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = null;

            View v = null;

            try {

                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                v = inflater.inflate(R.layout.a0item, null);

            } catch (Exception e) {

                return convertView;

            }

            try {

                final ImageView icon = (ImageView) v.findViewById(R.id.appicon);
                // Each icon is a square sized from the stored screen width. For example, a width
                // of 1080 gives 1080 / 3.1 = 348.38, truncated to 348 px.
                icon.getLayoutParams().width = (int) (AppConfig.screenWidth / 3.1);
                icon.getLayoutParams().height = (int) (AppConfig.screenWidth / 3.1);
                final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.pb);
                ImageLoader.getInstance().displayImage(LinkStore.iconUrls.get(position), icon, imageOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        progressBar.setVisibility(View.GONE);
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        // Converts loaded bytes to a percentage. For example, 512 of 2048 gives
                        // 0.25, which rounds to 25.
                        float fraction = (float) current / total;
                        int percent = Math.round(100 * fraction);
                        progressBar.setProgress(percent);
                    }
                });

                // The position is stored as the tag so AppClickListener can find the matching
                // link.
                v.setTag(position);

                v.setOnClickListener(new AppClickListener());

            } catch (Exception e) {
            }

            return v;
        }

        class AppClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                try {

                    // The tag is an Integer, whose hashCode equals its value, so this recovers the
                    // tile position. An out-of-range index is swallowed silently by the outer
                    // catch.
                    LinkStore.selectedIndex = view.getTag().hashCode();
                    LinkStore.selectedLink = LinkStore.appLinks.get(LinkStore.selectedIndex).toString();
                    try {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                                (LinkStore.selectedLink)));

                    } catch (android.content.ActivityNotFoundException e) {

                        Toast.makeText(SlashActivity.this, "You don't have Google Play " +
                                "installed OR Internet connection", Toast.LENGTH_LONG).show();

                    }

                } catch (Exception e) {
                }

            }

        }

    }

    /**
     * Called at creation and again from AdListener.onAdClosed(). A request is built only when
     * isLoaded() reports false.
     */
    private void loadAd() {
        // A new request is built only when no ad is ready, and it is tagged for child-directed
        // treatment.
        if (!interstitialAd.isLoaded()) {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .tagForChildDirectedTreatment(true)
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows a ready ad; otherwise it starts a load so an ad may be ready on the next call.
     */
    private void showInterstitial() {

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadAd();
        }
    }
    @SuppressLint("NewApi")
    public void requestOverlayPermission()
    {
        // Settings.canDrawOverlays exists from API 23, and StartClickListener calls this only on M
        // and above. When not granted, the settings page for this package opens with request code
        // 123.
        if (Settings.canDrawOverlays(this)) {
            // ############ THIS AREA IS THE CODE TO EXECUTE WHEN PERMISSION IS GRANTED #############
            overlayGranted= true;
            // ############ THIS AREA IS THE CODE TO EXECUTE WHEN PERMISSION IS GRANTED #############
        }
        else {
            Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:"+getPackageName()));
            startActivityForResult(i, 123);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The code 123 matches requestOverlayPermission. The result code is ignored because the
        // permission is checked again directly.
        if (requestCode == 123)
        {
            if (Settings.canDrawOverlays(this))
            {
                // ############ THIS AREA IS THE CODE TO EXECUTE WHEN PERMISSION IS GRANTED #############
                overlayGranted= true;
                // ############ THIS AREA IS THE CODE TO EXECUTE WHEN PERMISSION IS GRANTED #############

            }
        }
    }


    @Override
    @SuppressLint("InlinedApi")
    public void onBackPressed() {
        try {
            // Online: opens MainE and finishes. Offline: a dialog where Yes finishes this activity
            // and No just cancels the dialog.
            if (AppConfig.isNetworkAvailable(getApplicationContext())) {
                Intent mainIntent = new Intent(this, MainE.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                this.finish();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                // set dialog message
                alertDialogBuilder
                        .setMessage("Are you sure want to Exit ?")
                        .setCancelable(true)
                        .setPositiveButton("Yes", new ExitClickListener())
                        .setNegativeButton("No", new CancelClickListener());

                final AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();
            }

        } catch (Exception e) {
        }

    }

    class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        @SuppressLint("InlinedApi")
        public void onClick(DialogInterface dialog, int id) {
            // if this button is clicked, close
            // current activity

            try {

                SlashActivity.this.finish();

            } catch (Exception e) {
            }

        }

    }

    class CancelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int id) {
            // if this button is clicked, just close
            // the dialog box and do nothing

            dialog.cancel();

        }

    }


    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedBundleInstance) {
        super.onCreate(savedBundleInstance);
        // A window feature must be requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.slash);

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        interstitialAd.setAdListener(new AdListener());
        loadAd();


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Stored in AppConfig so AppGridAdapter can size its icons without holding a Display.
        AppConfig.screenWidth = size.x;
        AppConfig.screenHeight = size.y;

        adsLayout = (LinearLayout) findViewById(R.id.onesapp);
        final TextView adsBy123 = (TextView) findViewById(R.id.adsBy123);
        adsBy123.setVisibility(View.VISIBLE);
        try {

            // Offline, the grid and its labels are hidden and the JSON load is skipped, so
            // imageOptions stays null and LinkStore is left unchanged.
            if (!AppConfig.isNetworkAvailable(this.getApplicationContext())) {

                adsBy123.setVisibility(View.GONE);
                appGrid = (GridView) findViewById(R.id.slash_grid);
                appGrid.setVisibility(View.GONE);
                adsLayout.setVisibility(View.GONE);

            } else {

                appGrid = (GridView) findViewById(R.id.slash_grid);
                adsLayout.setVisibility(View.GONE);
                appGrid.setVisibility(View.VISIBLE);

                // Relaxes the main thread's StrictMode policy to permit all operations, including
                // network access.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build();
                StrictMode.setThreadPolicy(policy);

                // Sets placeholder drawables for loading, empty and failed images, caches in
                // memory and on disk, and decodes at RGB_565, which uses 2 bytes per pixel.
                imageOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ic_stub)
                        .showImageForEmptyUri(R.drawable.ic_empty)
                        .showImageOnFail(R.drawable.ic_error)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                // The empty String array matches the String[] cast in doInBackground. parseApps
                // runs in the background and onAppsParsed runs on the UI thread.
                JsonLoadTask jsonLoadTask = new JsonLoadTask();
                jsonLoadTask.execute(new String[0]);

            }

        } catch (Exception e) {
        }

        // The buttons are wired whether or not the network check passed.
        startButton = (ImageView) findViewById(R.id.start);
        moreAppsButton = (ImageView) findViewById(R.id.moreapp);
        rateButton = (ImageView) findViewById(R.id.rateus);

        startButton.setOnClickListener(new StartClickListener());
        rateButton.setOnClickListener(new RateClickListener());
        moreAppsButton.setOnClickListener(new MoreAppsClickListener());

    }

    class StartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            try {

                // On M and above, the permission check runs first within the same click. If
                // already granted, Bug_Act starts and the ad is shown. If not, the settings page
                // opens and a toast appears, and the user must tap Start again after returning.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                   //request permission
                    requestOverlayPermission();
                    //if permission is granted then start intent
                    if(overlayGranted){
                        startActivity(new Intent(SlashActivity.this, Bug_Act.class));
                        showInterstitial();
                    }else {
                        //else show message
                        Toast.makeText(getApplicationContext(), "Please Give Permission First So You Can Use This Application !!!", Toast.LENGTH_SHORT).show();
                    }



                }
                else{
                    startActivity(new Intent(SlashActivity.this, Bug_Act.class));
                    showInterstitial();
                }

            } catch (Exception e) {
            }

        }

    }

    class RateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {

                // Uses the market scheme with this package's name; when no activity handles it, a
                // toast is shown instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                        getPackageName())));

            } catch (android.content.ActivityNotFoundException e) {

                Toast.makeText(SlashActivity.this, "You don't have Google Play installed",
                        Toast.LENGTH_LONG).show();

            }

        }

    }

    class MoreAppsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.developerUrl)));

            } catch (ActivityNotFoundException e) {

                Toast.makeText(SlashActivity.this, "You don't have Google Play " +
                        "installed OR Internet connection", Toast.LENGTH_LONG).show();

            }
        }

    }

    /**
     * A raw AsyncTask. parseApps ignores its arguments and always returns null, which
     * onPostExecute passes to onAppsParsed.
     */
    public class JsonLoadTask extends AsyncTask {

        final String sourceName = "AsyncTaskParseJson.java";
        JSONArray apps = null;

        public JsonLoadTask() {

        }

        protected String parseApps(String... args) {

            try {

                JsonParser jParser = new JsonParser();
                JSONObject json = jParser.fetchJson(AppConfig.startAdsUrl);
                // Fresh lists replace the old ones before parsing. A null response leaves both
                // empty, so the grid shows no tiles.
                LinkStore.appLinks = new ArrayList<String>();
                LinkStore.iconUrls = new ArrayList<String>();

                if (json != null) {

                    apps = json.getJSONArray("Applications");

                    for (int i = 0; i < apps.length(); i++) {

                        JSONObject obj = apps.getJSONObject(i);

                        // An entry whose link matches this app's own market link, ignoring case,
                        // is replaced with marketPrefix and defaultIcon. Every other entry keeps
                        // its own link and icon. Each completed iteration adds one link and one
                        // icon, so index i refers to the same app in both lists.
                        if ((AppConfig.ownMarketLink).equalsIgnoreCase(obj.getString("ap_link"))) {

                            LinkStore.appLinks.add(AppConfig.marketPrefix);
                            LinkStore.iconUrls.add(AppConfig.defaultIcon);

                        } else {

                            LinkStore.appLinks.add(obj.getString("ap_link"));
                            LinkStore.iconUrls.add(obj.getString("ap_icon"));

                        }

                    }

                }

            } catch (JSONException e) {

                // A JSONException stops the loop, keeping the entries added so far.
                e.printStackTrace();

            }

            return null;

        }

        protected void onAppsParsed(String s) {

            try {

                initGrid();

            } catch (Exception e) {
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return parseApps((String[]) params);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Object o) {
            onAppsParsed((String) o);
        }

    }

    /**
     * Reloads after each close so a later showInterstitial can find an ad ready.
     */
    class AdListener extends com.google.android.gms.ads.AdListener {
        @Override
        public void onAdClosed() {

            loadAd();

        }

    }

}
