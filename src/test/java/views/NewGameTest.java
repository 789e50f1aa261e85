/*
 * Start shows all five level buttons, and back from the picker hides them and sets the title
 * status at once. Picking level 2 then opens board 20.
 */
package views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualalio.uckstrategy.GameEngine;

import org.junit.Test;

import zalvaLio.iButton;

public class NewGameTest extends BoardTest {
	@Test
	public void startOpensThePickerAndALevelItsFirstStage() {
		launchToTitle();
		touch(title().m_btnNewStart);
		waitForStatus(GameEngine.GMLEVEL);
		iButton[] levels = levelButtons();
		for (iButton level : levels)
			assertTrue(onScreen(level));

		m_activity.onBackPressed();
		assertEquals(GameEngine.GMTITLE, m_pEngine.m_nGameStatus);
		for (iButton level : levels)
			assertFalse(onScreen(level));

		startLevel(2);
		assertEquals(2, game().m_nGlobalLevel);
		// The board index is level times ten plus stage, so level 2's first stage is 2 × 10 + 0 =
		// 20.
		assertBoard(20);
	}
}
