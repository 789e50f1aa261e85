package views;

import static org.junit.Assert.assertEquals;

import android.widget.AbsoluteLayout;

import com.qualalio.uckstrategy.GameEngine;
import com.qualalio.uckstrategy.GameTest;

import zalvaLio.iButton;

/** Plays boards through the title's buttons and touches on the stone views. */
public abstract class BoardTest extends GameTest {
	/** Winning orders of jumps, as column and row pairs, for g_data[0] and g_data[9]. */
	static final int[] WIN_0 = {2,5, 2,4, 2,3, 3,3, 3,6, 4,6, 4,3, 5,3, 5,4, 5,5, 6,5};
	static final int[] WIN_9 = {2,6, 3,6, 3,3, 2,3, 2,4, 2,5, 5,5, 5,4, 5,3, 4,3, 4,6, 5,6, 5,2};

	protected TitleView title() {
		return m_pEngine.m_pDisplay.m_vwTitle;
	}

	protected MainGame game() {
		return m_pEngine.m_pDisplay.m_vwMainGame;
	}

	protected iButton[] levelButtons() {
		TitleView t = title();
		return new iButton[] {t.m_btnLevel0, t.m_btnLevel1, t.m_btnLevel2, t.m_btnLevel3, t.m_btnLevel4};
	}

	/** From the title: Start, then the level picker's button for nLevel (0 to 4). */
	protected void startLevel(int nLevel) {
		touch(title().m_btnNewStart);
		waitForStatus(GameEngine.GMLEVEL);
		touch(levelButtons()[nLevel]);
		waitForStatus(GameEngine.GMNORMAL);
	}

	protected void jump(int nX, int nY) {
		touch(game().m_vwStones[nY][nX]);
		runUntil(() -> !game().m_bAnimating);
	}

	protected void play(int[] cells) {
		for (int i = 0; i < cells.length; i += 2)
			jump(cells[i], cells[i + 1]);
	}

	/** A new game's first stage, won, up to the second stage's board. */
	protected void clearFirstStage() {
		launchToTitle();
		startLevel(0);
		play(WIN_0);
		runUntil(() -> game().stage == 1);
		waitForStatus(GameEngine.GMNORMAL);
	}

	/** A stone view wherever g_data[nIndex] has a 1, the frog on its cell, the stage number. */
	protected void assertBoard(int nIndex) {
		String data = game().g_data[nIndex];
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				assertEquals(data.charAt(8 * i + j) == '1', onScreen(game().m_vwStones[i][j]));
		int nX = data.charAt(64) - '0', nY = data.charAt(65) - '0';
		assertEquals(nX, game().m_nPosX);
		assertEquals(nY, game().m_nPosY);
		AbsoluteLayout.LayoutParams frog = (AbsoluteLayout.LayoutParams) game().m_vwFrog.getLayoutParams();
		assertEquals(8 + 59 * nX - 23, frog.x);
		assertEquals(-12 + 38 * nY - 32, frog.y);
		assertEquals(String.valueOf(nIndex % 10 + 1), game().m_vwStage.getText().toString());
	}
}
