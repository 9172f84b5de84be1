package dennis.glowiszyn.dreid.picture.without.glasses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class Start extends Activity {
	ImageView iv;
	Thread timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.start);
		iv = findViewById(R.id.imageView1);
		// Fades the image in over 2 s after a 1 s pause.
		Animation animation1 = new AlphaAnimation(0f, 1.0f);
		animation1.setDuration(2000);
		animation1.setStartOffset(1000);
		iv.startAnimation(animation1);

		// After 5 s this opens MainActivity and finishes the splash, so back does not return to
		// it. An interrupt skips both; onDestroy sends one when the splash is left before.
		timer = new Thread() {
			@Override
			public void run() {
				try {
					sleep(5000);

					Intent intent = new Intent(Start.this, MainActivity.class);
					startActivity(intent);
					finish();
				} catch (Exception e) {
				}
			}
		};
		timer.start();

	}

	@Override
	protected void onDestroy() {
		timer.interrupt();
		super.onDestroy();
	}

}
