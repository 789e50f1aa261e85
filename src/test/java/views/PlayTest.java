/*
 * Plays level 0 through touches on stone views to check the jump rules. The frog moves only to the
 * nearest stone ahead on its row or column and never onto a sunk stone's cell. A stuck board shows
 * the failed image and replays the stage. Clearing a stage saves it, clearing the tenth sets the
 * level's end flag and advances the level, and a save past the last board wraps to g_data[0].
 */
package views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.qualalio.uckstrategy.GameEngine;
import com.qualalio.uckstrategy.R;

import org.junit.Test;

public class PlayTest extends BoardTest {
	@Test
	public void clearingAStageBringsTheNextAndSavesIt() throws Exception {
		clearFirstStage();
		assertBoard(1);
		pause();
		// Slot 0 holds the stage and slot 1 the level, so stage 1 of level 0 is saved as "1" and
		// "0".
		assertEquals("1", settingLine(0));
		assertEquals("0", settingLine(1));
		launchToTitle();	// reads what it wrote, music still on
		assertTrue(musicPlaying());
	}

	@Test
	public void theFrogJumpsOnlyToTheNearestStoneAheadOnItsLine() {
		launchToTitle();
		startLevel(0);
		jump(3, 3);		// off its row and column
		jump(5, 5);		// beyond the nearer stone at (2,5)
		assertEquals(1, game().m_nPosX);
		assertEquals(5, game().m_nPosY);

		jump(2, 5);
		assertEquals(2, game().m_nPosX);
		// The frog's start cell, column 1 of row 5, is cleared to 0 in m_arrInfo, which is indexed
		// row first like m_vwStones.
		assertEquals(0, game().m_arrInfo[5][1]);

		play(new int[] {2,4, 5,4, 5,3});
		jump(5, 5);		// behind the frog, which now faces up
		assertEquals(3, game().m_nPosY);
	}

	@Test
	public void theFrogNeverLandsWhereAStoneSank() {
		launchToTitle();
		startLevel(0);
		play(new int[] {2,5, 5,5, 5,4, 5,3, 4,3, 4,6, 3,6, 3,3, 2,3});
		jump(2, 5);		// the sunk stone's place, past the stone at (2,4)
		assertEquals(2, game().m_nPosX);
		assertEquals(3, game().m_nPosY);
		jump(2, 4);
		assertEquals(4, game().m_nPosY);
	}

	@Test
	public void beingStuckFailsAndReplaysTheStage() {
		launchToTitle();
		startLevel(0);
		play(new int[] {2,5, 2,4, 2,3, 3,3, 4,3, 4,6, 3,6});
		// Once this sequence is played the frog is stuck, so the game moves to GMWAITING while the
		// failed image is shown.
		waitForStatus(GameEngine.GMWAITING);
		boolean bFailedShown = false;
		for (int i = 0; i < screen().getChildCount(); i++)
			if (screen().getChildAt(i) instanceof ImageView) {
				Drawable image = ((ImageView) screen().getChildAt(i)).getDrawable();
				bFailedShown |= image != null && shadowOf(image).getCreatedFromResId() == R.drawable.failed;
			}
		assertTrue(bFailedShown);
		waitForStatus(GameEngine.GMNORMAL);
		assertEquals(0, game().stage);
		assertBoard(0);
	}

	@Test
	public void clearingTheTenthStageEndsTheLevel() throws Exception {
		// Slot 0 is 9 and slot 1 is 0, so Continue opens the tenth stage of level 0, board
		// g_data[9].
		writeSettings("9", "0", "1", "1", "0,0,0,0,0", "0");
		launchToTitle();
		touch(title().m_btnResume);
		waitForStatus(GameEngine.GMNORMAL);
		assertBoard(9);
		play(WIN_9);
		runUntil(() -> m_pEngine.m_nGameStatus != GameEngine.GMNORMAL);
		waitForStatus(GameEngine.GMTITLE);
		assertEquals(1, m_pEngine.m_arrEndFlag[0]);
		assertEquals(1, game().m_nGlobalLevel);
		assertEquals(0, game().stage);
	}

	@Test
	public void theLastBoardIsFollowedByTheFirst() throws Exception {
		// Level 9, stage 3 gives 9 × 10 + 3 = 93, past the last index 92, so the game falls back
		// to board 0.
		writeSettings("3", "9", "1", "1", "1,1,1,1,1", "0");	// one past g_data's 93 boards
		launchToTitle();
		touch(title().m_btnResume);
		waitForStatus(GameEngine.GMNORMAL);
		assertEquals(game().g_data[0].charAt(64) - '0', game().m_nPosX);
		assertEquals(game().g_data[0].charAt(65) - '0', game().m_nPosY);
	}
}
