/*
 * Tests MainActivity's two buttons under Robolectric: which intent each one launches, and which
 * GameView intent each accepted result produces. The jpeg helper writes a solid blue JPEG;
 * GameViewTest uses it too. The camera test writes the photo to the requested output path and
 * checks that GameView opens without extras and loads that file. The gallery test inserts a
 * MediaStore row, writes the file at the row's DATA path, and checks the pp and tut extras. A
 * third test checks that cancelled results start nothing.
 */
package dennis.glowiszyn.dreid.picture.without.glasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * JUnit creates a new test instance for each test method, so each test gets a freshly set-up
	 * activity.
	 */
	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	// Ein blaues JPEG, wie es Kamera oder Galerie liefern.
	static File jpeg(File file, int width, int height) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A solid colour stays close to pure blue even at quality 90, which is enough for
			// GameViewTest's colour thresholds.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	Intent request(int button) {
		main.findViewById(button).performClick();
		// The click calls startActivityForResult; the shadow only records the intent, which is
		// returned here without launching anything.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void cameraPhotoOpensGameViewOnThatPhoto() throws Exception {
		Intent camera = request(R.id.button1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "3DCam/image.jpg").getPath(), output.getPath());
		// The photo is written to the requested output path before the result arrives, just as the
		// camera would write it.
		jpeg(new File(output.getPath()), 300, 200);

		// The data is null because MainActivity never reads it for a camera result.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(GameView.class.getName(), opened.getComponent().getClassName());
		assertNull(opened.getExtras());
		GameView game = Robolectric.buildActivity(GameView.class, opened).create().get();
		// The 300x200 size proves that GameView loaded the photo written above, even though no
		// path was passed.
		assertEquals(300, game.myBitmap.getWidth());
		assertEquals(200, game.myBitmap.getHeight());
	}

	@Test
	public void pickedPictureOpensGameViewWithItsPath() throws Exception {
		Intent gallery = request(R.id.button2);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
		// The DATA column of the inserted row holds the path that MainActivity's query will
		// return, so the file is written there.
		Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor cursor = main.getContentResolver().query(picked, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		File picture = new File(cursor.getString(0));
		cursor.close();
		// The directory for the DATA path may not exist yet, and the JPEG cannot be written
		// without it.
		picture.getParentFile().mkdirs();
		jpeg(picture, 40, 30);
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(GameView.class.getName(), opened.getComponent().getClassName());
		assertEquals(picture.getPath(), opened.getStringExtra("pp"));
		assertEquals("true", opened.getStringExtra("tut"));
	}

	@Test
	public void cancelledCameraOrGalleryOpensNothing() {
		shadowOf(main).receiveResult(request(R.id.button1), Activity.RESULT_CANCELED, null);
		shadowOf(main).receiveResult(request(R.id.button2), Activity.RESULT_CANCELED, null);
		// Neither cancelled request may lead to a started GameView.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

}
