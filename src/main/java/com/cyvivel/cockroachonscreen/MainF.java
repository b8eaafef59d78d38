package com.cyvivel.cockroachonscreen;

import android.app.Application;
import android.content.Context;

import com.c.a.a.a.b.c;
import com.c.a.b.a.g;
import com.c.a.b.d_2;
import com.c.a.b.e_2;

public class MainF extends Application {
	// Setting default image caching configuration
	public static void initImageLoader(Context context)
	{
		e_2 config = new e_2.a(context)
        .a(3)
        .a()
        .a(new c())
        .b(52428800)
        .a(g.LIFO)
        .b()
        .c();
		d_2.a().a(config);
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		initImageLoader(getApplicationContext());	
	}	
}
