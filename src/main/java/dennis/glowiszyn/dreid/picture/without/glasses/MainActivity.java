/*
 * Lets the user either take a camera photo or pick a gallery image, then opens GameView on it. The
 * two buttons start an external activity with request code FOTO or BILD, and onActivityResult uses
 * that code to decide what to put in the GameView intent. A camera photo is written to a fixed
 * file under external storage, so GameView is started with no extras for it. A gallery pick
 * returns a content URI, which is resolved to a file path through the MediaStore DATA column and
 * sent as "pp" together with "tut". A cancelled result starts nothing.
 */
package dennis.glowiszyn.dreid.picture.without.glasses;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

public class MainActivity extends Activity {
	/**
	 * Request codes that tell onActivityResult whether the result came from the camera or the
	 * gallery.
	 */
	static final int FOTO = 1;
	static final int BILD = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// Die Kamera schreibt das Foto nach 3DCam/image.jpg, das GameView ohne Extras liest.
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				File root = new File(Environment.getExternalStorageDirectory()+File.separator+"3DCam"+File.separator);
				// The folder has to exist before the camera can write image.jpg into it; the
				// result is ignored, so a folder that already exists is fine.
				root.mkdirs();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(root, "image.jpg")));
				startActivityForResult(intent, FOTO);
			}
		});
		// Ein Bild aus der Galerie geht als Pfad (pp) mit tut = "true" an GameView.
		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, BILD);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed camera or gallery result ends here, and no GameView is started.
		if (resultCode != RESULT_OK) {
			return;
		}
		// For FOTO the intent gets no extras, so data, which is null for that result, is never
		// read.
		Intent intent = new Intent(this, GameView.class);
		if (requestCode == BILD) {
			// Only the first row of the query is read, and its single DATA column holds the
			// picture's file path.
			Cursor cursor = getContentResolver().query(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			cursor.moveToFirst();
			intent.putExtra("pp", cursor.getString(0));
			intent.putExtra("tut", "true");
			cursor.close();
		}
		startActivity(intent);
	}

}
