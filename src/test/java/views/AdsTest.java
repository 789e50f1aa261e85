/*
 * AdView's loadAd reports ERROR_CODE_NETWORK_ERROR, so the title shows a toast with code 2.
 * Because the interstitial's isLoaded stays false, Start goes to the level picker without starting
 * another activity.
 */
package views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.qualalio.uckstrategy.GameEngine;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends BoardTest {
	@Test
	public void adsFailToLoadWithoutAnAdServer() {
		launchToTitle();
		assertEquals("Banner Ads loading failed Error Code :2", ShadowToast.getTextOfLatestToast());
		touch(title().m_btnNewStart);	// asks for the interstitial, which never loaded
		assertEquals(GameEngine.GMLEVEL, m_pEngine.m_nGameStatus);
		assertNull(shadowOf(m_activity).getNextStartedActivity());
	}
}
