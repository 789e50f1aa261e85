/*
 * After the first stage is cleared and back is pressed, Continue opens board 1. A fresh launch
 * reads setting.txt, keeps the music on and still opens board 1 after a visit to the settings.
 */
package views;

import static org.junit.Assert.assertTrue;

import com.qualalio.uckstrategy.GameEngine;

import org.junit.Test;

public class ContinueTest extends BoardTest {
	@Test
	public void continueOpensTheSavedStage() {
		clearFirstStage();
		m_activity.onBackPressed();
		waitForStatus(GameEngine.GMTITLE);
		touch(title().m_btnResume);
		waitForStatus(GameEngine.GMNORMAL);
		assertBoard(1);

		// a new launch reads setting.txt; visiting the settings keeps the saved progress
		launchToTitle();
		assertTrue(musicPlaying());
		touch(title().m_btnSetting);
		waitForStatus(GameEngine.GMSETTING);
		touch(settings().m_btnClose);
		waitForStatus(GameEngine.GMTITLE);
		touch(title().m_btnResume);
		waitForStatus(GameEngine.GMNORMAL);
		assertBoard(1);
	}
}
