package com.cyvivel.cockroachonscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.cyvivel.cockroachonscreen.R;

import java.util.ArrayList;

// One cell an app, with its name and its icon; taps stay with the grid's item listener
public class AppListAdapter extends BaseAdapter
{
	private final Context context;
	private final ArrayList<String> appLinks, photoUrls, appNames;
	private final c_2 displayOptions = new c_2.a().a(R.drawable.ic_stub)
			.b(R.drawable.ic_empty).c(R.drawable.ic_error).a(true).b(true).a();

	public AppListAdapter(Context context, ArrayList<String> appLinks, ArrayList<String> photoUrls,
			ArrayList<String> appNames)
	{
		this.context = context;
		this.appLinks = appLinks;
		this.photoUrls = photoUrls;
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
		d_2.a().a(photoUrls.get(position), (ImageView) view.findViewById(R.id.ivIcon), displayOptions, null, null);
		return view;
	}
}
