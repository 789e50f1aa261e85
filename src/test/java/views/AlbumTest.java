/*
 * Opens the album from a save that marks only the first level cleared and checks that only that
 * thumbnail is enabled. It then opens and dismisses the thumbnail's full picture and closes back
 * to the title.
 */
package views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.qualalio.uckstrategy.GameEngine;
import com.qualalio.uckstrategy.R;

import org.junit.Test;

public class AlbumTest extends BoardTest {
	@Test
	public void albumShowsTheClearedLevelsPictures() throws Exception {
		// Slot 4, "1,0,0,0,0", holds one clear flag per level, so only thumbnail 0 should be
		// enabled.
		writeSettings("0", "0", "1", "1", "1,0,0,0,0", "0");
		launchToTitle();
		touch(title().m_btnAlbum);
		waitForStatus(GameEngine.GMALBUM);
		ScoreView album = album();
		for (int i = 0; i < 5; i++)
			assertEquals(i == 0, album.m_arrThumb[i].isEnabled());

		touch(album.m_arrThumb[0]);
		assertTrue(onScreen(album.m_vwViewer));
		assertEquals(R.drawable.thumb0, shadowOf(album.m_vwViewer.getDrawable()).getCreatedFromResId());
		// Waits for the viewer to reach its full width of 480 so that the touch lands on the
		// enlarged picture.
		runUntil(() -> album.m_vwViewer.getWidth() == 480);
		// A finger where thumbnail 0 lies under the picture: the picture takes it and closes.
		View thumb = album.m_arrThumb[0];
		float x = thumb.getLeft() + thumb.getWidth() / 2f, y = thumb.getTop() + thumb.getHeight() / 2f;
		touch(screen(), x, y);
		runUntil(() -> album.m_vwViewer.getImageAlpha() == 0);

		touch(album.m_btnClose);
		waitForStatus(GameEngine.GMTITLE);
		assertTrue(onScreen(title().m_btnAlbum));
	}
}
