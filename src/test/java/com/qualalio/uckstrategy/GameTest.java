package com.qualalio.uckstrategy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import views.ScoreView;
import views.SettingView;

/**
 * Launches the game as a fresh install and lets its own game thread drive the engine. Setup
 * that the host lacks, and no more: media info for Robolectric's MediaPlayer, and /sdcard.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<JumpoverLotus> m_controller;
	protected JumpoverLotus m_activity;
	protected GameEngine m_pEngine;
	protected static final File SETTINGS = new File("/sdcard/frog/setting.txt");

	@Before
	public void freshInstall() {
		new File("/sdcard").mkdirs();
		SETTINGS.delete();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
	}

	@After
	public void stopGame() {
		if (m_controller != null && !m_activity.isFinishing())
			pause();
	}

	/** Pauses the game, which writes setting.txt and stops the game thread. */
	protected void pause() {
		m_controller.pause();
		m_controller = null;
	}

	/** Launches JumpoverLotus, pausing one launched before, and waits for the title's menu. */
	protected void launchToTitle() {
		stopGame();
		m_controller = Robolectric.buildActivity(JumpoverLotus.class).setup();
		m_activity = m_controller.get();
		m_pEngine = m_activity.m_pEngine;
		waitForStatus(GameEngine.GMTITLE);
	}

	/** Runs the game until it settles in nStatus with no animation running. */
	protected void waitForStatus(int nStatus) {
		runUntil(() -> m_pEngine.m_nGameStatus == nStatus && !m_pEngine.m_pDisplay.m_bAnimating);
	}

	protected void runUntil(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			assertTrue("the game did not get there", System.currentTimeMillis() < deadline);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** A finger down and up on the view's centre, then whatever that posted. */
	protected void touch(View v) {
		touch(v, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	/** A finger down and up at (x, y) in v's own coordinates, then whatever that posted. */
	protected void touch(View v, float x, float y) {
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected AbsoluteLayout screen() {
		return m_activity.findViewById(R.id.FrameLayoutStart);
	}

	protected boolean onScreen(View v) {
		return v != null && v.getParent() == screen();
	}

	protected MediaPlayer music() {
		return m_pEngine.m_Bgm;
	}

	protected boolean musicPlaying() {
		return music() != null && music().isPlaying();
	}

	protected SettingView settings() {
		return m_pEngine.m_pDisplay.m_vwSettingView;
	}

	protected ScoreView album() {
		return m_pEngine.m_pDisplay.m_vwAlbum;
	}

	/** Writes setting.txt as the game does, one save slot a line. */
	protected void writeSettings(String... slots) throws IOException {
		new File("/sdcard/frog").mkdirs();
		Files.write(SETTINGS.toPath(), (String.join("\n", slots) + "\n").getBytes());
	}

	protected String settingLine(int nSlot) throws IOException {
		return Files.readAllLines(SETTINGS.toPath()).get(nSlot);
	}
}
