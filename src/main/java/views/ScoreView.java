/*
 * Shows five thumbnail buttons over a background, fading them all in when attached; tapping a
 * thumbnail pops up a full picture that shrinks away on the next touch. initScoreView must run
 * before addSubView, because it creates the buttons that addSubView attaches. The engine display's
 * m_bAnimating flag, set as the fade starts, blocks thumbnail taps while it stays true. The class
 * is both the touch listener for the popup and the listener for its scale animations, and m_bView
 * carries the closing state from onTouch to onAnimationEnd.
 */
package views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.qualalio.uckstrategy.GameEngine;
import com.qualalio.uckstrategy.JumpoverLotus;

import zalvaLio.MyImage;
import zalvaLio.iButton;
import zalvaLio.iView;

public class ScoreView extends iView implements View.OnTouchListener, Animation.AnimationListener 
{
	GameEngine m_pEngine;
	/**
	 * Sizes and positions below are in a 480 by 320 design space and are multiplied by the
	 * activity's scale factors before layout.
	 */
	final int BTN_MASK_WIDTH  = 117;
	final int BTN_MASK_HEIGHT   = 117;
	final int BTN_CLOSE_X = 363;
	final int BTN_CLOSE_Y = 277;
	final int BTN_CLOSE_WIDTH  = 107;
	final int BTN_CLOSE_HEIGHT   = 30;

	MyImage m_animationMng;
	
	/**
	 * Index i holds the thumbnail for engine end flag i, so all three arrays line up over indices
	 * 0 to 4.
	 */
	iButton[] m_arrThumb;
	/**
	 * The popup currently shown; each tap replaces it with a new view.
	 */
	iView m_vwViewer;
	iButton m_btnClose;
	/**
	 * Set only when a touch starts the shrink, so onAnimationEnd can tell the closing animation
	 * from the opening one.
	 */
	boolean m_bView;

	public ScoreView(Context context) {
		super(context);
		 m_animationMng = new MyImage();
		 m_arrThumb = new iButton[5];
		 m_bView = false;
	}
	
	public void initScoreView(GameEngine pEngine)
	{
		m_pEngine = pEngine;
		
		super.initWithImage("album_back",0);
		
		for (int i=0; i<5; i++) 
		{
			
			m_arrThumb[i] = new iButton(m_activity);
			m_arrThumb[i].setImage("albtm_mask2",0,BTN_MASK_WIDTH,BTN_MASK_HEIGHT);
			m_arrThumb[i].setImage("albtm_mask1",1,BTN_MASK_WIDTH,BTN_MASK_HEIGHT);
			m_arrThumb[i].setImage("albtm_mask1",2,BTN_MASK_WIDTH,BTN_MASK_HEIGHT);
			// The id is the array index, so the click listener can recover it with getId; for
			// example the third thumbnail passes 2 and canView loads "thumb2".
			m_arrThumb[i].setId(i);
			m_arrThumb[i].setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) 
                {
                	canView(v.getId());
                }
			});
			// Only a flag of exactly 1 takes the first branch; every other value gets state 2.
			if (m_pEngine.m_arrEndFlag[i] == 1)
				m_arrThumb[i].setEnable(0);
			else
				m_arrThumb[i].setEnable(2);
	
		}
		
		// With both scale factors at 2.0, thumbnail 0 asks for origin (32, 142) and size 234 by
		// 234, before selectFrame adds its centering offset.
		m_arrThumb[0].selectFrame(16 * JumpoverLotus.g_ins.m_fScaleX,   71  * JumpoverLotus.g_ins.m_fScaleY,BTN_MASK_WIDTH * JumpoverLotus.g_ins.m_fScaleX,BTN_MASK_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
		m_arrThumb[1].selectFrame(106 * JumpoverLotus.g_ins.m_fScaleX, 191  * JumpoverLotus.g_ins.m_fScaleY,BTN_MASK_WIDTH * JumpoverLotus.g_ins.m_fScaleX,BTN_MASK_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
		m_arrThumb[2].selectFrame(256 * JumpoverLotus.g_ins.m_fScaleX, 191  * JumpoverLotus.g_ins.m_fScaleY,BTN_MASK_WIDTH * JumpoverLotus.g_ins.m_fScaleX,BTN_MASK_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
		m_arrThumb[3].selectFrame(346 * JumpoverLotus.g_ins.m_fScaleX, 71   * JumpoverLotus.g_ins.m_fScaleY,BTN_MASK_WIDTH * JumpoverLotus.g_ins.m_fScaleX,BTN_MASK_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
		m_arrThumb[4].selectFrame(186 * JumpoverLotus.g_ins.m_fScaleX, 31   * JumpoverLotus.g_ins.m_fScaleY,BTN_MASK_WIDTH * JumpoverLotus.g_ins.m_fScaleX,BTN_MASK_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);

		
		m_btnClose = new iButton(m_activity);
		m_btnClose.setImage("btn_back2",0,BTN_CLOSE_WIDTH,BTN_CLOSE_HEIGHT);
		m_btnClose.setImage("btn_back1",1,BTN_CLOSE_WIDTH,BTN_CLOSE_HEIGHT);
		m_btnClose.selectFrame(BTN_CLOSE_X*JumpoverLotus.g_ins.m_fScaleX, BTN_CLOSE_Y*JumpoverLotus.g_ins.m_fScaleY,BTN_CLOSE_WIDTH*JumpoverLotus.g_ins.m_fScaleX,BTN_CLOSE_HEIGHT*JumpoverLotus.g_ins.m_fScaleY);
		m_btnClose.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) 
            {
            	// Close only notifies the engine; this view does not detach itself here.
            	m_pEngine.eventProcess(5);
            }
		});

	}
	
	public void addSubView()
	{
		// The background goes into the layout first, so the buttons added after it sit above it.
		super.addSubView();
		
		m_btnClose.addSubView();
		for (int i=0; i<5; i++)
	    {
	    	m_arrThumb[i].addSubView();
	    	 // Each fade runs alpha from 0 to 1 over 1000 ms.
	    	 m_animationMng.FadeAnimation(m_arrThumb[i], 0.0f, 1.0f, 1000, 0, 0, m_pEngine.m_pDisplay);
	    }
	  	     
		m_animationMng.FadeAnimation(this, 0.0f, 1.0f, 1000, 0, 0, m_pEngine.m_pDisplay);
		m_animationMng.FadeAnimation(m_btnClose, 0.0f, 1.0f, 1000, 0, 0, m_pEngine.m_pDisplay);
	    
	    // Raised after the fades start; canView checks it to ignore taps.
	    m_pEngine.m_pDisplay.m_bAnimating = true;
		
	}
	
	void canView(int nId)
	{
		if (m_pEngine.m_pDisplay.m_bAnimating == true)			return;
		
		if (m_vwViewer != null)
		{
			// Removing the old popup first keeps at most one popup in the layout.
			m_vwViewer.removeFromSuperview();
		}
		m_vwViewer = new iView(m_activity);	
		m_vwViewer.initWithImage("thumb"+nId,0);
		
		
		m_vwViewer.setOnTouchListener(this);
		m_vwViewer.addSubView();
	    // The popup grows from zero scale over 500 ms; when it ends, m_bView is still false, so
	    // onAnimationEnd changes nothing.
	    m_animationMng.ScaleAnimation(m_vwViewer,0.f,1.0f,0.f,1.0f,500,this);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		 // Only a press starts the shrink, and returning true consumes every touch so nothing
		 // under the popup receives it.
		 if (event.getAction() == MotionEvent.ACTION_DOWN) 
		 {			 
			 m_animationMng.ScaleAnimation(m_vwViewer,1.f,0.0f,1.f,0.0f,500, this);
			 m_bView = true;
		 }
		return true;
	}

	@Override
	public void onAnimationEnd(Animation animation) 
	{
		if(m_bView)
		{
			// After shrinking, the popup is moved one screen height above the top and made
			// transparent rather than removed; the next canView call removes it.
			m_vwViewer.selectFrame(0, -320*JumpoverLotus.g_ins.m_fScaleY, 480 * JumpoverLotus.g_ins.m_fScaleX, 320 * JumpoverLotus.g_ins.m_fScaleY);
			m_vwViewer.setAlpha(0);
			m_bView = false;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	


}
