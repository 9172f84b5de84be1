/*
 * Tests the launcher splash screen Start under Robolectric. The first test checks that the
 * package's launch intent resolves to Start, that imageView1 is visible with a 96-pixel-wide
 * drawable, and that after at least five seconds of real time Start finishes and has started
 * MainActivity. The second test presses back right away, destroys the activity, and checks that no
 * MainActivity has been started six seconds later.
 */
package dennis.glowiszyn.dreid.picture.without.glasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsSplashThenOpensMainActivityAfterFiveSeconds() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Start.class.getName(), launch.getComponent().getClassName());
		long launched = System.currentTimeMillis();
		Start start = Robolectric.buildActivity(Start.class, launch).setup().get();

		ImageView iv = start.findViewById(R.id.imageView1);
		assertTrue(iv.isShown());
		assertEquals(96, iv.getDrawable().getIntrinsicWidth());

		// Polls the wall clock because the five-second delay is measured in real milliseconds; the
		// 30 s limit keeps a Start that never finishes from hanging the test.
		while (!start.isFinishing() && System.currentTimeMillis() < launched + 30000) {
			Thread.sleep(20);
		}
		assertTrue(System.currentTimeMillis() - launched >= 5000);
		// Runs anything posted to the main looper before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void backBeforeFiveSecondsOpensNoMainActivity() throws Exception {
		ActivityController<Start> controller = Robolectric.buildActivity(Start.class).setup();
		controller.get().onBackPressed();
		controller.pause().stop().destroy();

		// Waits past the five-second delay with a margin, then idles the looper so that any posted
		// start would be recorded.
		Thread.sleep(6000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

}
