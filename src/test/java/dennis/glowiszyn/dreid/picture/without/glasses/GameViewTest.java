/*
 * Runs GameView under Robolectric with native graphics, giving it a blue JPEG through the same
 * extras MainActivity sends for a gallery pick. Its surface callback is called directly with a
 * holder whose lockCanvas counts frames and draws into a 480x800 bitmap. From that, the tests
 * check the picture and control strip for every effect in both layouts, the touch zones, closing
 * when no picture can be loaded, and the end of the frame loop on pause or surface loss.
 */
package dennis.glowiszyn.dreid.picture.without.glasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameViewTest {
	// Der Bildschirm eines Telefons, in den GameView über den SurfaceHolder zeichnet.
	final Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	/**
	 * Volatile because the pause test polls this count while lockCanvas may be called on another
	 * thread.
	 */
	volatile int frames;
	final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			frames++;
			return new Canvas(screen);
		}
	};

	// Startet GameView so, wie MainActivity es für ein gewähltes Bild tut.
	ActivityController<GameView> start(int width, int height) throws Exception {
		File picture = MainActivityTest.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "bild.jpg"), width, height);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameView.class).putExtra("pp", picture.getPath()).putExtra("tut", "true");
		return Robolectric.buildActivity(GameView.class, intent).setup();
	}

	SurfaceHolder.Callback surface(GameView game) {
		// Takes the first callback registered on the view's holder so the tests can call its
		// lifecycle methods themselves.
		return shadowOf(game.view).getFakeSurfaceHolder().getCallbacks().iterator().next();
	}

	// Zeichnet einen Frame und prüft Bild (blau) und Steuerleiste (schwarz) an je einem Punkt.
	void drawFrame(GameView game, int pictureX, int pictureY, int stripX, int stripY) {
		// Green is neither the blue picture nor the black strip, so any point left undrawn fails
		// one of the two checks.
		screen.eraseColor(Color.GREEN);
		// Calling surfaceChanged with the screen size draws exactly the frame checked below.
		surface(game).surfaceChanged(holder, 0, 480, 800);
		int picture = screen.getPixel(pictureX, pictureY);
		assertTrue(Color.blue(picture) > 200 && Color.red(picture) < 60 && Color.green(picture) < 60);
		assertEquals(Color.BLACK, screen.getPixel(stripX, stripY));
	}

	void touch(GameView game, int x, int y) {
		game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void everyEffectDrawsPictureInShapeWithControlStrip() throws Exception {
		// An 800x400 picture on a 480-wide screen scales to 480x240, keeping its 2:1 ratio, which
		// leaves the strip below it; y=500 lies there.
		GameView wide = start(800, 400).get();
		for (wide.effect = 1; wide.effect <= 6; wide.effect++) {
			drawFrame(wide, 240, 20, 240, 500);
			assertEquals(480, wide.myBitmapb.getWidth());
			assertEquals(240, wide.myBitmapb.getHeight());
		}
		// Kleiner als der Bildschirm: 200x600 wird 266x800, die Leiste steht rechts.
		GameView tall = start(200, 600).get();
		for (tall.effect = 1; tall.effect <= 6; tall.effect++) {
			drawFrame(tall, 100, 400, 300, 600);
			// 266 is 200*800/600 = 266.67 rounded down.
			assertEquals(266, tall.myBitmapb.getWidth());
			assertEquals(800, tall.myBitmapb.getHeight());
		}
	}

	// Tippt auf ++, fünfmal auf --, auf beide Grenzen der mittleren Zone (Next Effect), dann daneben.
	void zones(int width, int height, int step, int floor, int... xy) throws Exception {
		GameView game = start(width, height).get();
		// One frame at 480x800 comes first; every tap coordinate below is chosen for that screen
		// size.
		surface(game).surfaceChanged(holder, 0, 480, 800);
		touch(game, xy[0], xy[1]);
		// A single ++ tap from the starting value must give step.
		assertEquals(step, game.intensive);
		for (int i = 0; i < 5; i++) {
			touch(game, xy[2], xy[3]);
		}
		// floor is the value expected after five -- taps, so it checks how far -- can go.
		assertEquals(floor, game.intensive);
		touch(game, xy[4], xy[5]);
		assertEquals(2, game.effect);
		// Setting the last effect shows that Next Effect wraps from 6 back to 1.
		game.effect = 6;
		touch(game, xy[6], xy[7]);
		assertEquals(1, game.effect);
		// Checked before the last tap so that none of the zone taps closed the activity.
		assertFalse(game.isFinishing());
		touch(game, xy[8], xy[9]);
		assertTrue(game.isFinishing());
	}

	@Test
	public void touchZonesOfBothLayouts() throws Exception {
		// Leiste rechts: Drittel der Höhe bei 266 und 532; Leiste unten: Drittel der Breite bei 160 und 320.
		zones(200, 600, 5, 0, 400, 100, 400, 700, 400, 266, 400, 532, 100, 400);
		// In the wide layout the strip lies below the picture at y=600, and the tap at 240,100
		// hits the picture, which closes the activity.
		zones(800, 400, 10, -30, 50, 600, 400, 600, 160, 600, 320, 600, 240, 100);
	}

	@Test
	public void closesWithoutDefaultPicture() {
		// With no extras GameView falls back to the camera file, and no such file is written in
		// this test, so GameView must finish during create.
		assertTrue(Robolectric.buildActivity(GameView.class).create().get().isFinishing());
	}

	@Test
	public void pauseOrLostSurfaceStopsFrameLoopAndCloses() throws Exception {
		ActivityController<GameView> controller = start(800, 400);
		GameView game = controller.get();
		surface(game).surfaceCreated(holder);
		// Polls for at most 10 s of real time while moving main-looper time forward 40 ms per
		// pass, until more than three frames prove that frames keep coming after surfaceCreated.
		for (long end = System.currentTimeMillis() + 10000; frames <= 3 && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		}
		assertTrue(frames > 3);

		controller.pause();
		assertTrue(game.gamestop && game.isFinishing());
		int drawn = frames;
		// A full second of looper time after pause must add no frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(drawn, frames);

		game = start(800, 400).get();
		// A fresh GameView shows that losing the surface alone stops it the same way.
		surface(game).surfaceDestroyed(holder);
		assertTrue(game.gamestop && game.isFinishing());
	}

}
