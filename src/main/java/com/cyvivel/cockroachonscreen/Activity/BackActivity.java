/*
 * Shows an exit screen with a grid of apps. The grid is built from a JSON list cached in
 * preferences, and the cache is refreshed from the server once it is six or more hours old.
 * onCreate wires the Yes/No buttons and calls checkExitData. That method either renders the cache
 * through showExitApps or starts fetchExitApps on a background thread. A successful fetch stores
 * the JSON and the fetch time, then re-enters checkExitData, which now sees zero hours and
 * renders. The three static lists are rebuilt on each render and shared by the adapter and the
 * tile click handler.
 */
package com.cyvivel.cockroachonscreen.Activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvivel.cockroachonscreen.R;
import com.cyvivel.cockroachonscreen.SlashActivity;
import com.cyvivel.cockroachonscreen.adapter.AppListAdapter;
import com.cyvivel.cockroachonscreen.network.ApiClient;
import com.cyvivel.cockroachonscreen.network.ApiConfig;
import com.cyvivel.cockroachonscreen.prefs.PrefManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * iconUrls, appNames and appLinks are static and parallel: index i in each describes the same
 * app.
 */
public class BackActivity extends AppCompatActivity {
    public static ArrayList<String> iconUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    GridView appGrid;
    TextView yesButton, noButton;
    private PrefManager prefs;
    private int hoursSinceFetch;
    private boolean responseReceived = false;
    boolean backPressedOnce = false;

    /**
     * The request runs on a new thread, so onSuccess may run off the UI thread. A failure leaves
     * the cache, the fetch time and responseReceived unchanged.
     */
    private void fetchExitApps() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiClient.request("", "exit_7/" + ApiConfig.appCode, false, new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {

                        // Lets showExitApps skip a refetch when the server returned an empty data
                        // array, so fetch and render cannot call each other repeatedly.
                        responseReceived = true;

                        System.out.println("Response-" + response);
                        System.out.println("Code-" + statusCode);
                        prefs.putString("exit_json", response);
                        // The time is saved before checkExitData so the recheck computes an age of
                        // 0 hours and renders instead of fetching again.
                        saveFetchTime();
                        checkExitData();
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {

                    }
                });
            }
        }).start();
    }

    /**
     * Example: stored 10:00:00 and now 17:30:00 gives a difference of 7.5 hours, truncated to 7,
     * so the app fetches when online and shows the stale cache when offline. If the stored time
     * cannot be parsed, the catch sets 0 hours, which routes to showExitApps.
     */
    private void checkExitData() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = simpleDateFormat.format(calendar.getTime());
        String prefTime = prefs.getString("time_of_get_app_EXIT");
        try {
            Date curDate = simpleDateFormat.parse(currentTime);
            Date prefDate = simpleDateFormat.parse(prefTime);
            long diff = curDate.getTime() - prefDate.getTime();
            // Integer division truncates, so 5 hours 59 minutes counts as 5 and still uses the
            // cache.
            hoursSinceFetch = (int) (diff / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceFetch = 0;
        }

        // Cached list is reused for 6 hours before fetching again
        if (hoursSinceFetch >= 0 && hoursSinceFetch < 6) {
            showExitApps();
        } else {
            if (isNetworkAvailable()) {
                fetchExitApps();
            } else {
                showExitApps();
            }
        }

    }

    /**
     * An empty cache triggers a fetch. A non-empty data array rebuilds the lists, and an empty
     * array fetches only if no response has arrived yet in this instance. A JSONException leaves
     * the lists as they were. The click listener is attached in every case.
     */
    private void showExitApps() {

        String response = prefs.getString("exit_json");
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray.length() > 0) {
                    // The lists are cleared only when new entries exist, so an empty array keeps
                    // the previous entries in place.
                    iconUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String appName = object.getString("application_name");
                        String appLink = object.getString("application_link");
                        String iconName = object.getString("icon");
                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + iconName);
                        // The icon name is appended to a fixed image base path to form the URL the
                        // adapter loads, at the same index as the name and link.
                        iconUrls.add("http://appserver.example/images/" + iconName);
                        appNames.add(appName);
                        appLinks.add(appLink);
                    }
                    final AppListAdapter adapter = new AppListAdapter(BackActivity.this,
                            appLinks, iconUrls, appNames);
                    // The adapter is attached on the UI thread because this method can run on the
                    // fetch thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appGrid.setAdapter(adapter);
                        }
                    });

                } else {
                    if (!responseReceived) {
                        fetchExitApps();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            fetchExitApps();
        }

        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes appLinks directly; this relies on the grid order
                // matching the list order.
                Uri uri = Uri.parse(appLinks.get(position));
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(launchBrowser);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play " +
                            "installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns false when no network is active, and true while it is connecting or connected.
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        prefs = PrefManager.getInstance(this);

        // The fromNotification extra hides the confirm row and makes a single back press exit.
        if (getIntent().hasExtra("fromNotification")) {
            findViewById(R.id.llConfirmExit).setVisibility(View.GONE);
        }

        yesButton = (TextView) findViewById(R.id.btnYes);
        noButton = (TextView) findViewById(R.id.btnNo);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "No" returns to SlashActivity and closes this screen.
                Intent intent = new Intent(BackActivity.this, SlashActivity.class);
                startActivity(intent);
                finish();
            }
        });

        appGrid = (GridView) findViewById(R.id.gvAppList);

        // Runs last because it needs prefs and appGrid already set.
        checkExitData();
    }

    /**
     * Uses the same pattern that checkExitData parses; a different format would fail to parse and
     * always count as 0 hours.
     */
    void saveFetchTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = simpleDateFormat.format(calendar.getTime());
        prefs.putString("time_of_get_app_EXIT", currentTime);
    }

    @Override
    public void onBackPressed() {


        // The first press sets the flag and shows a toast, and a Handler clears the flag after
        // 2000 ms. A second press inside that window performs the normal back action.
        if (!getIntent().hasExtra("fromNotification")) {
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        backPressedOnce = false;

                    }
                }, 2000);
            }
        } else {
            super.onBackPressed();
        }

    }
}
