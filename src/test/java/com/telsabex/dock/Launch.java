package com.telsabex.dock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: README's start command runs this. It installs three sample apps, starts MainActivity
 * as the launcher icon would, hands the DockService intent to the service, and writes a picture of
 * the main screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

	@Test
	public void start() throws Exception {
		Apps.install();
		MainActivity activity = Apps.startMain().get();
		Apps.startService();
		System.out.println("dock windows added: " + Apps.windows().size());
		View root = activity.getWindow().getDecorView();
		Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		File out = new File("target/main-screen.png").getAbsoluteFile();
		try (FileOutputStream os = new FileOutputStream(out)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("main screen written to " + out);
	}
}
