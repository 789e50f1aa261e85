/*
 * Builds three zalvaLio controls on the launched title screen and checks what each takes: a scroll
 * view sized by its image, with a child nested inside its scroll content; a button whose frame
 * width comes from its background image; and a text view's colour and alpha.
 */
package com.qualalio.uckstrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AbsoluteLayout;

import org.junit.Test;

import zalvaLio.iButton;
import zalvaLio.iScrollView;
import zalvaLio.iTextView;
import zalvaLio.iView;

/** The zalvaLio controls as a caller beyond the game's own screens uses them. */
public class ControlsTest extends GameTest {
	@Test
	public void controlsTakeImagesColoursAndAlpha() {
		launchToTitle();
		iScrollView scroll = new iScrollView(m_activity);
		scroll.initWithImage("level_back", 0);
		iView child = new iView(m_activity);
		scroll.addSubViewToScroll(child);
		scroll.addSubView();
		assertTrue(onScreen(scroll));
		AbsoluteLayout.LayoutParams frame = (AbsoluteLayout.LayoutParams) scroll.getLayoutParams();
		assertEquals(480, frame.width);
		assertEquals(320, frame.height);
		// The child's parent is an inner container whose own parent is the scroll view, so
		// addSubViewToScroll places the child one level below the scroll view.
		assertTrue(child.getParent().getParent() == scroll);

		iButton button = new iButton(m_activity);
		button.selectBackgroundImage("btn_start1");
		assertEquals(145, button.frame_size_width);

		iTextView text = new iTextView(m_activity);
		// Components run from 0 to 1, so (1, 0, 0, 1) is opaque red, which equals Color.RED.
		text.selectBackgroundColor(1, 0, 0, 1);
		text.selectAlpha(0.5f);
		assertEquals(Color.RED, ((ColorDrawable) text.getBackground()).getColor());
		assertEquals(0.5f, text.getAlpha(), 0);
	}
}
