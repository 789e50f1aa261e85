/*
 * Checks that launching reaches the title with four buttons at unit scale, and that pausing and at
 * once resuming lets the old game thread end.
 */
package com.qualalio.uckstrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import zalvaLio.iButton;

public class StartTest extends GameTest {
	@Test
	public void gameThreadBringsTheTitleMenu() {
		launchToTitle();
		assertEquals(1.0f, m_activity.m_fScaleX, 0);
		int nButtons = 0;
		for (int i = 0; i < screen().getChildCount(); i++)
			if (screen().getChildAt(i) instanceof iButton)
				nButtons++;
		assertEquals(4, nButtons);
	}

	@Test
	public void aQuickPauseAndResumeLeavesOneGameThread() throws Exception {
		launchToTitle();
		Thread old = m_activity.basicThread;
		m_controller.pause().resume();
		// The join waits at most one second, and the old thread must then be dead.
		old.join(1000);
		assertFalse(old.isAlive());
	}
}
