/*
 * Feeds a grid with one cell per app, read from three parallel lists that share positions: link,
 * icon address and name. getCount and getItem go by the link list, so a name or icon list shorter
 * than it makes getView throw for the positions it lacks. A recycled cell is reused as it is: its
 * name is overwritten, and its icon is handed to the shared ImageLoader, which shows the stub
 * image until the new icon arrives.
 */
package com.cyvivel.cockroachonscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivel.cockroachonscreen.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

// One cell an app, with its name and its icon; taps stay with the grid's item listener
public class AppListAdapter extends BaseAdapter
{
	private final Context context;
	/**
	 * Held by reference, not copied, so the caller's later changes appear at the next layout.
	 */
	private final ArrayList<String> appLinks, iconUrls, appNames;
	private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).build();

	public AppListAdapter(Context context, ArrayList<String> appLinks, ArrayList<String> iconUrls,
			ArrayList<String> appNames)
	{
		this.context = context;
		this.appLinks = appLinks;
		this.iconUrls = iconUrls;
		this.appNames = appNames;
	}

	@Override
	public int getCount() {
		return appLinks.size();
	}

	@Override
	public Object getItem(int position) {
		return appLinks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.app_item, parent, false);
		((TextView) view.findViewById(R.id.tvName)).setText(appNames.get(position));
		ImageLoader.getInstance().displayImage(iconUrls.get(position), (ImageView) view.findViewById(R.id.ivIcon), displayOptions, null, null);
		return view;
	}
}
