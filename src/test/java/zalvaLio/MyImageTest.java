/*
 * Checks MyImage's drawImage arithmetic with a Canvas that records its source and destination
 * rectangles. It also checks that its fade, scale and translate animations each call a listener's
 * start and end exactly once, on views added to the launched title.
 */
package zalvaLio;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.Animation;

import com.qualalio.uckstrategy.GameTest;

import org.junit.Test;

/** MyImage's drawing and animations, on views of the launched game. */
public class MyImageTest extends GameTest {
	MyImage m_animationMng = new MyImage();
	int m_nStarts, m_nEnds;
	Animation.AnimationListener m_listener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) { m_nStarts++; }
		public void onAnimationEnd(Animation animation) { m_nEnds++; }
		public void onAnimationRepeat(Animation animation) { }
	};

	iView shownView() {
		iView view = new iView(m_activity);
		view.initWithImage("stone0", 0);
		view.addSubView();
		// A new view has zero width until a layout pass, so the looper runs until it is laid out
		// before it is animated.
		runUntil(() -> view.getWidth() > 0);
		return view;
	}

	@Test
	public void regionIsCutFromItsOriginAndAnchored() {
		Rect[] rects = new Rect[2];
		Canvas canvas = new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				rects[0] = src;
				rects[1] = dst;
			}
		};
		Bitmap sheet = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// The 10 by 8 region at (20, 30) gives source (20, 30, 30, 38). With anchor 0x11 the
		// destination is centred on (50, 60): 50 − 5 = 45 and 60 − 4 = 56.
		m_animationMng.drawImage(canvas, sheet, 50, 60, 20, 30, 10, 8, 0x11, null);
		assertEquals(new Rect(20, 30, 30, 38), rects[0]);
		assertEquals(new Rect(45, 56, 55, 64), rects[1]);
	}

	@Test
	public void listenersHearEachAnimationOnce() {
		launchToTitle();
		m_animationMng.FadeAnimation(shownView(), 0, 1, 100, 0, 0, m_listener);
		m_animationMng.ScaleAnimation(shownView(), 0, 1, 0, 1, 100, m_listener);
		m_animationMng.TransAnimation(m_activity, shownView(), "accelerate", m_listener, 0, 0, 10, 0, false, 100, 0);
		runUntil(() -> m_nEnds >= 3);
		long until = System.currentTimeMillis() + 1000;
		// Waiting one more second gives any repeated start or end call time to show up in the
		// counts.
		runUntil(() -> System.currentTimeMillis() > until);
		assertEquals(3, m_nStarts);
		assertEquals(3, m_nEnds);
	}
}
