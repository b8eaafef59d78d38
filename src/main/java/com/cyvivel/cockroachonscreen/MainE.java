/*
 * Exit-screen activity that fetches a list of promoted apps from AppConfig.exitAdsUrl, shows their
 * icons in a grid and opens the tapped app's link. onCreate wires the close and no buttons and,
 * when online, starts ParseJsonTask. The task's background step fills LinkStore's lists, and its
 * main-thread step builds the grid adapter from them. Each cell stores its position as a tag so
 * the click listener can find the matching link. Almost every step sits in a catch-all block, so a
 * failure leaves the screen partly empty instead of ending the activity.
 */
package com.cyvivel.cockroachonscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class MainE extends Activity 
{
    Button closeButton;
    Button noButton;
    GridView mainGrid;
    AppGridAdapter gridAdapter;    
    DisplayImageOptions displayOptions;
	/**
	 * Builds a new adapter from LinkStore.iconUrls on each call, so the grid reflects whatever the
	 * last parse stored.
	 */
	private void loadGrid()
	{
	   try{
	    // Instantiating to load the grid
	    mainGrid = (GridView)this.findViewById(R.id.mainGrid);
	    gridAdapter = new AppGridAdapter(LinkStore.iconUrls);
	    mainGrid.setAdapter(gridAdapter);
	   }catch(Exception ex){}
	}
 
   
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a0xml);  
        try
        {
        // Has to be set before the task starts, because parsing compares each entry's ap_link with
        // this value to find this app's own listing.
        AppConfig.ownMarketLink = AppConfig.marketPrefix + this.getPackageName();
        closeButton = (Button)findViewById(R.id.closebutton);
        noButton = (Button)findViewById(R.id.nobutton);
        closeButton.setOnClickListener(new CloseListener());
        noButton.setOnClickListener(new OpenStartScreenListener());
    	}catch(Exception ex){return;}
        try
        {
        if(AppConfig.isNetworkAvailable(getApplicationContext()))
        {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
        	 this.displayOptions = new DisplayImageOptions.Builder()
			   .showImageOnLoading(R.drawable.ic_stub)
			   .showImageForEmptyUri(R.drawable.ic_empty)
			   .showImageOnFail(R.drawable.ic_error)
			   .cacheInMemory(true)
			   .cacheOnDisk(true)
			   .considerExifParams(true)
			   .bitmapConfig(Bitmap.Config.RGB_565)
			   .build();
        	// Passes no parameters; the URL is read from AppConfig inside the task.
        	new ParseJsonTask().execute();
        }else
        {
        Toast.makeText(this.getApplicationContext(), "Please Cheack Your Internet Connection !!!", Toast.LENGTH_SHORT).show();}
        }catch(Exception e){}
    }
    
    /**
     * Opens SlashActivity and finishes this screen so Back does not return to it.
     */
    class OpenStartScreenListener implements View.OnClickListener
	{
		@SuppressLint("InlinedApi")
		@Override
		public void onClick(View v)
		{
			Intent startMain= new Intent(getApplicationContext(), SlashActivity.class);
			startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
			MainE.this.finish();
		}
	}
    
    /**
     * The String result is always null; onPostExecute ignores it and only reloads the grid.
     */
    public class ParseJsonTask extends AsyncTask<String, Void, String> 
	{
    	final String sourceName = "AsyncTaskParseJson.java";
		JSONArray applications = null;
		@Override
		protected void onPreExecute() {
		}		
		
		@Override
		protected String doInBackground(String... params) {
			return parseApplications(params);
		}
		
		protected String parseApplications(String... params)
		{
			try 
			{
				JSONObject json = new JsonParser().fetchJson(AppConfig.exitAdsUrl);
				// Both lists are recreated before the response is checked, so a failed fetch
				// leaves them empty rather than null and the grid shows zero cells.
				LinkStore.appLinks = new ArrayList<String>();
				LinkStore.iconUrls = new ArrayList<String>();
				if(json!=null)
				{
					applications = json.getJSONArray("Applications");
					for (int i = 0 ;  i< applications.length(); i++)
					{
						JSONObject c = applications.getJSONObject(i);
						// An entry matching this app's own link (ignoring case) is kept but
						// replaced by the bare prefix and the default icon, so indexes still match
						// the server's order. If the third entry matches, index 2 holds
						// marketPrefix.
						if(AppConfig.ownMarketLink.equalsIgnoreCase(c.getString("ap_link")))
						{
							LinkStore.appLinks.add(AppConfig.marketPrefix);
							LinkStore.iconUrls.add(AppConfig.defaultIcon);
						}
						else
						{
							LinkStore.appLinks.add(c.getString("ap_link"));
							LinkStore.iconUrls.add(c.getString("ap_icon"));
						}					
					}
				}
			} 
			catch (JSONException e) {
				// A missing key ends the loop. Entries added before it stay in the lists and later
				// ones are dropped.
				e.printStackTrace();
			}
			return null;			
		}
		
		@Override
		protected void onPostExecute(String result) 
		{			
			// Runs on the main thread, where the grid's adapter must be set.
			refreshGrid(result);
		}
		

		protected void refreshGrid(String result)
		{
			try{loadGrid();}catch(Exception ex){}
		}
	}
		    
    /**
     * The item count comes from the list passed in, while getView reads icons from
     * LinkStore.iconUrls. loadGrid passes that same list.
     */
    public class AppGridAdapter extends BaseAdapter 
    {
		private ArrayList<String> items = null;
		
		public AppGridAdapter(ArrayList<String> items)
		{
			this.items = items;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Returns null, like getItemId returns 0. Clicks find their data through the position tag,
		 * not through these methods.
		 */
		@Override
		public Object getItem(int index) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View resultView, ViewGroup parent) 
		{
			// A new cell is inflated on every call and the recycled view is not reused. If
			// inflation throws, the recycled view is returned unchanged.
			View view = resultView;
			 
			try{
			LayoutInflater inflater = (LayoutInflater) MainE.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    view = inflater.inflate(R.layout.a0item, null);
		    }catch(Exception e){return resultView;}
		    
		    try
		    {
			ImageView iconHolder = (ImageView)view.findViewById(R.id.appicon);
			// A square icon slightly under half the screen width; a 720-pixel screen gives 342.
			iconHolder.getLayoutParams().width = (int)(AppConfig.screenWidth/2.1);
			iconHolder.getLayoutParams().height = (int)(AppConfig.screenWidth/2.1);
			
			final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb);		
			
			ImageLoader.getInstance().displayImage(LinkStore.iconUrls.get(position), iconHolder,displayOptions,
				   new SimpleImageLoadingListener() {
					 
					 @Override
					 public void onLoadingStarted(String imageUri, View view)
					 {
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
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						// Converts bytes read into a percentage. For example, 30 of 120 gives 25.
						progressBar.setProgress(Math.round(100.0f * current / total));
					}				  	
				    });
			 						  
			// The tag is the boxed Integer position. Integer.hashCode returns the value itself,
			// which is how the click handler gets the index back.
			view.setTag(position);			
			view.setOnClickListener(new OpenStoreListener());
		    }catch(Exception ex){}
			return view;
		}
		
		
		// Reads the cell's index from its tag, stores the matching link from LinkStore.appLinks
		// and opens it to let users install the app.
		class OpenStoreListener implements View.OnClickListener
		{
			@Override
			public void onClick(View v) 
			{
				try
				{
				// Tag 4 gives hashCode 4, so index 4 selects the fifth link. This is the same slot
				// that was parsed alongside the icon shown in the cell.
				LinkStore.selectedIndex = v.getTag().hashCode();
				LinkStore.selectedLink = LinkStore.appLinks.get(LinkStore.selectedIndex).toString();
				try
			    {
			        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(LinkStore.selectedLink));
			        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			        // Clearing the explicit component and selector lets the system choose any
			        // activity that handles the link's scheme.
			        viewIntent.setComponent(null);
			        viewIntent.setSelector(null);
			        startActivity(viewIntent);
			    }
				catch (ActivityNotFoundException anfe) 
				{
				// Reached when no installed activity can open the URI.
				Toast.makeText(MainE.this, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
				}		
				}catch(Exception e){}
			}
		}
	}
	
	/**
	 * Finishes only this activity. The no button also opens SlashActivity.
	 */
	class CloseListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			MainE.this.finish();	
		}
	}
}
