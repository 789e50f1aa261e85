/*
 * Presses back from a level, from the settings and twice at the title. Back returns to the title
 * from the level and the settings, and at the title it asks with Yes and No. No restores the menu
 * and Yes finishes the activity.
 */
package views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualalio.uckstrategy.GameEngine;

import org.junit.Test;

public class BackKeyTest extends BoardTest {
	@Test
	public void backKeyLeavesGameAndSettingsAndAsksBeforeQuitting() throws Exception {
		launchToTitle();
		startLevel(1);
		m_activity.onBackPressed();
		waitForStatus(GameEngine.GMTITLE);
		assertEquals("1", settingLine(1));	// the level played

		touch(title().m_btnSetting);
		waitForStatus(GameEngine.GMSETTING);
		m_activity.onBackPressed();
		waitForStatus(GameEngine.GMTITLE);

		m_activity.onBackPressed();
		assertTrue(onScreen(title().m_btnNo));
		assertFalse(onScreen(title().m_btnNewStart));
		touch(title().m_btnNo);
		assertFalse(onScreen(title().m_btnNo));
		waitForStatus(GameEngine.GMTITLE);
		assertTrue(onScreen(title().m_btnNewStart));

		m_activity.onBackPressed();
		// Deleting the file first means the check after Yes shows that quitting writes setting.txt
		// again.
		SETTINGS.delete();
		touch(title().m_btnYes);
		assertTrue(m_activity.isFinishing());
		assertEquals("1", settingLine(1));
	}
}
