/*
 * Finds the launcher activity through the package manager, with MAIN and LAUNCHER, instead of
 * naming a class. Host serves the app list, and the screen is printed and drawn only after
 * Host.await. NATIVE graphics mode is what makes draw produce real pixels for the PNG.
 */
package com.cyvivel.cockroachonscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// The app's start as its host does it: the launcher activity is resolved from the manifest and
// started while the app-list server stand-in serves stubs/appserver; once its work is done, what
// the screen shows is printed and a picture of it saved as target/launch.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch
{
	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception
	{
		Host.serve(new File("stubs/appserver"));
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
		// The class is loaded by name, hence the unchecked cast.
		final Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), main).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.slash_grid);
		// Its result is ignored, so the screen is printed and drawn even if some icons never
		// finish.
		Host.await(() -> Host.iconsLoaded(grid));
		System.out.println("Started " + name);
		print(activity.getWindow().getDecorView(), grid);
		View screen = activity.getWindow().getDecorView();
		// Sized to the decor view as setup() laid it out.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			// PNG is lossless, so the quality argument has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/launch.png");
		Host.stop();
	}

	static void print(View view, GridView grid)
	{
		// A hidden view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			System.out.println("Text: " + ((TextView) view).getText());
		if (view.getParent() == grid) {
			ImageView icon = (ImageView) view.findViewById(R.id.appicon);
			// Cells are the grid's direct children; each is tagged with its position, which
			// indexes the LinkStore lists.
			int position = (Integer) view.getTag();
			System.out.println("Grid item " + position + ": " + LinkStore.appLinks.get(position) + ", icon "
					+ LinkStore.iconUrls.get(position) + " shown at " + icon.getDrawable().getIntrinsicWidth() + "x"
					+ icon.getDrawable().getIntrinsicHeight());
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), grid);
	}
}
