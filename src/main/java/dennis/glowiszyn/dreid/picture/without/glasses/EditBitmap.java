package dennis.glowiszyn.dreid.picture.without.glasses;

import android.graphics.Bitmap;

public class EditBitmap {

	// Gibt eine auf newWidth x newHeight skalierte Kopie zurück; bm selbst bleibt unverändert.
	public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
	}

}
