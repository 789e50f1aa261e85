/*
 * Drives the purchase dialog through its static entry points: init registers a host, buyItem
 * starts AIIBilingActivity for a result, and each test builds that activity from the started
 * intent. The tests check that wrong or empty keys are refused with result 0, and that cancel and
 * back give -1 with RESULT_CANCELED. They also check that buyItem without init returns false.
 */
package com.zaldaria.biling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The purchase dialog as a host activity calls it. No correct key is made or tried. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	Activity m_host;

	@Before
	public void newHost() {
		// m_parent is static, so clearing it keeps one test's init from carrying into the next;
		// buyItemNeedsInitFirst depends on this.
		AIIBilingActivity.m_parent = null;
		m_host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	AIIBilingActivity buy() {
		AIIBilingActivity.init(m_host);
		assertTrue(AIIBilingActivity.buyItem(1, 2, true, "", "", ""));
		// Robolectric records the request instead of launching it, so the intent is taken from the
		// host's shadow and the activity is built by hand.
		Intent started = shadowOf(m_host).getNextStartedActivityForResult().intent;
		assertEquals(AIIBilingActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(AIIBilingActivity.class, started).setup().get();
	}

	/**
	 * Walks the view tree depth first and returns true at the first TextView whose whole text
	 * matches regex.
	 */
	static boolean shows(View v, String regex) {
		if (v instanceof TextView && ((TextView) v).getText().toString().matches(regex))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), regex))
					return true;
		return false;
	}

	@Test
	public void aWrongOrEmptyKeyIsRefused() {
		AIIBilingActivity dialog = buy();
		// The dialog must show a code of four groups of four digits.
		assertTrue(shows(dialog.getWindow().getDecorView(), "\\d{4}-\\d{4}-\\d{4}-\\d{4}"));
		for (String key : new String[] {"12345", ""}) {
			dialog.mEdtKey.setText(key);
			// Clicking view id 11 checks the entered key; id 10, used in the cancel test, cancels.
			dialog.findViewById(11).performClick();
			String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
			assertTrue(message.startsWith("인증번호가 맞지 않습니다"));
			assertEquals(0, AIIBilingActivity.getBuyResult());
		}
	}

	@Test
	public void cancelAndBackCancel() {
		AIIBilingActivity dialog = buy();
		dialog.findViewById(10).performClick();
		assertEquals(-1, AIIBilingActivity.getBuyResult());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
		assertTrue(dialog.isFinishing());

		dialog = buy();
		dialog.onBackPressed();
		assertEquals(-1, AIIBilingActivity.getBuyResult());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
	}

	@Test
	public void buyItemNeedsInitFirst() {
		assertFalse(AIIBilingActivity.buyItem(1, 2, true, "", "", ""));
	}
}
