/*
 * Toggles music and sound in the settings panel and checks that each choice takes effect and is
 * written to setting.txt at once. The selected button is disabled, and a new launch reads both
 * choices back.
 */
package views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.qualalio.uckstrategy.GameEngine;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SettingsTest extends BoardTest {
	@Test
	public void choicesTakeEffectAndAreSavedAndReadBack() throws Exception {
		launchToTitle();
		touch(title().m_btnSetting);
		waitForStatus(GameEngine.GMSETTING);
		SettingView panel = settings();
		assertFalse(panel.m_bgmOn.isEnabled());	// selected

		MediaPlayer music = music();
		touch(panel.m_bgmOff);
		assertFalse(musicPlaying());
		// Turning music off releases the old MediaPlayer instead of pausing it, so that instance
		// ends in END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());	// released
		// Slot 2 holds music and slot 3 holds sound, 1 for on and 0 for off.
		assertEquals("0", settingLine(2));
		touch(panel.m_bgmOn);
		assertTrue(musicPlaying());
		assertEquals("1", settingLine(2));
		touch(panel.m_bgmOff);

		touch(panel.m_soundOff);
		assertEquals(0, m_pEngine.m_bSoundOn);
		assertEquals("0", settingLine(3));
		touch(panel.m_soundOn);
		assertEquals(1, m_pEngine.m_bSoundOn);
		touch(panel.m_soundOff);
		assertFalse(panel.m_soundOff.isEnabled());
		assertTrue(panel.m_soundOn.isEnabled());

		touch(panel.m_btnClose);
		waitForStatus(GameEngine.GMTITLE);

		launchToTitle();
		assertFalse(musicPlaying());
		assertEquals(0, m_pEngine.m_bSoundOn);
		touch(title().m_btnSetting);
		waitForStatus(GameEngine.GMSETTING);
		assertFalse(settings().m_bgmOff.isEnabled());
		assertFalse(settings().m_soundOff.isEnabled());
	}
}
