/*
 * Drives one live FucksIGive instance from JUnit. A background thread runs the LWJGL3 application,
 * and each test posts its assertions to the GL thread through onGlThread and blocks for the
 * outcome. Tests share the game's state and run in name order, so later tests see the screens and
 * wheel left by earlier ones, and test6 must run last because it closes the application.
 */
package com.syritix.fucksigive;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Runs the real game once in a 480x800 window and makes each check on its GL thread; the last
 * test ends the game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FucksIGiveTest {
	
	static FucksIGive game;
	static Thread loop;
	
	@BeforeClass
	public static void startGame() throws Exception {
		game = new FucksIGive();
		// The Lwjgl3Application constructor runs the render loop and does not return until the app
		// exits, so it needs its own thread.
		loop = new Thread(() -> {
			Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
			config.setWindowedMode(480, 800);
			// No audio device is opened.
			config.disableAudio(true);
			new Lwjgl3Application(game, config);
		});
		loop.start();
		// create() has run once the first runnable comes back
		while (Gdx.app == null) Thread.sleep(50);
		onGlThread(() -> null);
	}
	
	// Runs the check on the GL thread between frames and hands back its result
	static <T> T onGlThread(Callable<T> check) throws Exception {
		// Carries the result or failure from the GL thread back to the waiting test thread.
		CompletableFuture<T> result = new CompletableFuture<T>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(check.call());
			} catch (Throwable t) {
				// An assertion error thrown on the GL thread comes back through get as an
				// ExecutionException, which fails the test.
				result.completeExceptionally(t);
			}
		});
		// A stalled loop ends the test with a TimeoutException after 30 seconds instead of hanging
		// it.
		return result.get(30, TimeUnit.SECONDS);
	}
	
	@Test
	public void test1StartShowsMenuOverBackground() throws Exception {
		onGlThread(() -> {
			assertSame(game.mainMenuScreen, game.getScreen());
			assertEquals(Gdx.graphics.getWidth(), game.appBackgroundSprite.getWidth(), 0);
			assertEquals(Gdx.graphics.getHeight(), game.appBackgroundSprite.getHeight(), 0);
			return null;
		});
	}
	
	@Test
	public void test2SpinningSlowsToStopAndTicks() throws Exception {
		onGlThread(() -> {
			SpinnerScreen spinner = game.spinnerScreen;
			game.setScreen(spinner);
			// The angles are copied because the test expects render to change this list in place.
			List<Float> before = new ArrayList<Float>(spinner.wheelAngle);
			// Delta is 0, yet the test expects a full step: each wedge moves by the speed of 10,
			// then the speed drops by 0.02.
			spinner.render(0);
			for (int i = 0; i < spinner.wedgeNumbers; i++) {
				assertEquals(before.get(i) - 10, spinner.wheelAngle.get(i), 0.0001f);
			}
			assertEquals(9.98f, spinner.wheelSpeed, 0.0001f);
			// 0..324 lowered by 10 puts no edge at the top; the wedge at 26 crosses it next
			assertEquals(spinner.tickPos, spinner.currentTickPos, 0);
			spinner.render(0);
			assertEquals(spinner.tickMax, spinner.currentTickPos, 0);
			// If the speed keeps dropping by 0.02, it reaches 0 after another 499 frames (9.98 /
			// 0.02), so 600 frames are enough, and it must never go negative.
			for (int frame = 0; frame < 600; frame++) {
				spinner.render(0);
				assertTrue(spinner.wheelSpeed >= 0);
			}
			assertEquals(0, spinner.wheelSpeed, 0);
			assertTrue(spinner.rotateRight);
			return null;
		});
	}
	
	@Test
	public void test3FlingSetsSpeedAndDirection() throws Exception {
		onGlThread(() -> {
			SpinnerScreen spinner = game.spinnerScreen;
			// Floats, so that the gesture listener's touchDown is called and not the input processor's
			float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
			// A horizontal velocity of 1000 is expected to give a speed of 2 (1000 / 500),
			// positive in the upper half and negative in the lower.
			spinner.touchDown(width/2, height/4, 0, 0);
			spinner.fling(1000, 0, 0);
			assertEquals(2, spinner.wheelSpeed, 0.0001f);
			assertTrue(spinner.rotateRight);
			spinner.touchDown(width/2, height*3/4, 0, 0);
			spinner.fling(1000, 0, 0);
			assertEquals(-2, spinner.wheelSpeed, 0.0001f);
			assertFalse(spinner.rotateRight);
			// A stronger vertical part adds to the speed: velocityY/500 on the right, its negative on the left
			spinner.touchDown(width*3/4, height/4, 0, 0);
			spinner.fling(0, 2000, 0);
			assertEquals(2, spinner.wheelSpeed, 0.0001f);
			assertTrue(spinner.rotateRight);
			spinner.touchDown(width/4, height/4, 0, 0);
			spinner.fling(0, 2000, 0);
			assertEquals(-2, spinner.wheelSpeed, 0.0001f);
			assertFalse(spinner.rotateRight);
			return null;
		});
	}
	
	@Test
	public void test4BackKeyOnWheelReturnsToMenu() throws Exception {
		onGlThread(() -> {
			game.setScreen(game.spinnerScreen);
			// Goes through whichever input processor the spinner screen set on show.
			Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
			assertSame(game.mainMenuScreen, game.getScreen());
			return null;
		});
	}
	
	@Test
	public void test5MenuReleaseChoosesMode() throws Exception {
		onGlThread(() -> {
			int height = Gdx.graphics.getHeight();
			game.setScreen(game.mainMenuScreen);
			// A y of height/4 is in the upper half, so the expected wheel holds the ten digits in
			// some order, hence the sort.
			Gdx.input.getInputProcessor().touchUp(10, height/4, 0, 0);
			assertSame(game.spinnerScreen, game.getScreen());
			List<String> labels = new ArrayList<String>(game.spinnerScreen.wedgeTextList);
			Collections.sort(labels);
			assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), labels);
			// Back returns to the menu, so the next release reaches the menu's touchUp.
			Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
			Gdx.input.getInputProcessor().touchUp(10, height*3/4, 0, 0);
			assertSame(game.spinnerScreen, game.getScreen());
			assertEquals(Collections.nCopies(10, "0"), game.spinnerScreen.wedgeTextList);
			return null;
		});
	}
	
	@Test
	public void test6BackKeyOnMenuEndsGame() throws Exception {
		onGlThread(() -> {
			game.setScreen(game.mainMenuScreen);
			// keyDown calls Gdx.app.exit, which ends the loop and lets the launcher thread finish.
			return Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
		});
		loop.join(30000);
		assertFalse(loop.isAlive());
	}
}
