package com.cyvivel.cockroachonscreen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import appserver.AppListServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

// What the start and the tests share: the app-list server stand-in on a folder, reached through
// the JVM's proxy setting, and waiting for the app's background work while the main looper runs.
class Host
{
	static HttpServer server;

	static void serve(File folder) throws Exception
	{
		AppListServer.requests.clear();
		server = AppListServer.start(folder);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	static void write(File folder, String path, String body) throws Exception
	{
		File file = new File(folder, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes("UTF-8"));
	}

	static void stop()
	{
		// The server is null before the first serve, and stop(0) does not wait for open exchanges
		// to finish.
		if (server != null)
			server.stop(0);
	}

	// Whether the grid shows all its cells and each cell's icon is done loading
	static boolean iconsLoaded(GridView grid)
	{
		if (grid.getAdapter() == null || grid.getChildCount() < grid.getAdapter().getCount())
			return false;
		// A cell hides its progress bar, pb, once its icon is done.
		for (int i = 0; i < grid.getChildCount(); i++)
			if (grid.getChildAt(i).findViewById(R.id.pb).getVisibility() != View.GONE)
				return false;
		return true;
	}

	// Runs the main looper until done holds, for 10 s at most
	static boolean await(BooleanSupplier done) throws InterruptedException
	{
		// Each round gives the looper 20 ms of its own time and gives other threads 50 ms of real
		// time.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(50);
		}
		return done.getAsBoolean();
	}
}
