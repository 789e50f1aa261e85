/*
 * Builds the title screen as a view with child views and buttons, and animates them in through
 * m_animationMng on the engine's display. initTitleView must run before any add method, because
 * every one of them dereferences m_pEngine or the children it creates. Each add method attaches
 * children, starts fade, scale or slide animations, and sets m_pEngine.m_pDisplay.m_bAnimating to
 * true. Menu taps pass an index to m_pEngine.eventProcess. addSubView3 swaps the menu for a quit
 * dialog, and its No button brings the menu back through addSubView4. The level picker writes
 * stage and m_nGlobalLevel into the main game view before calling eventProcess(0).
 */
package views;

import android.content.Context;
import android.view.View;

import com.qualalio.uckstrategy.GameEngine;
import com.qualalio.uckstrategy.JumpoverLotus;

import zalvaLio.MyImage;
import zalvaLio.iButton;
import zalvaLio.iView;

/**
 * Title screen: a background with a frog image, a title image, four menu buttons, a quit dialog
 * and a level picker. Each position is a base coordinate multiplied by the scale factors in
 * JumpoverLotus.g_ins.
 */
public class TitleView extends iView {
	/**
	 * Set only in initTitleView. Every add method and click handler dereferences it, so none of
	 * them may run earlier.
	 */
	GameEngine m_pEngine;

	iView		m_vwTitleText;
	iView		m_vwLevel;
	
	iView		m_vwQuitText;
	iView		m_vwFrog;
	iView		m_vwPurchase;
	
    iButton m_btnNewStart;
    iButton m_btnResume;
    iButton m_btnSetting;
    iButton m_btnPurchase;
    iButton m_btnAlbum;
    
	iButton		m_btnYes;
	iButton		m_btnNo;
	iButton		m_btnCancel;
	
	iButton		m_btnLevel0;
	iButton		m_btnLevel1;
	iButton		m_btnLevel2;
	iButton		m_btnLevel3;
	iButton		m_btnLevel4;

    /**
     * The menu buttons step 40 left and about 45 down each, giving a diagonal: (330,130),
     * (290,179), (250,224), (210,264).
     */
    int BTN_POSX = 330;
	int BTN_POSY = 130;
    int BTN_POSX1 = 290;
	int BTN_POSY1 = 179;
	int BTN_POSX2 = 250;
	int BTN_POSY2 = 224;
	int BTN_POSX3 = 210;
	int BTN_POSY3 = 264;
	int BTN_WIDTH = 145;
	int BTN_HEIGHT = 33;

	/**
	 * A single animation helper, created in the constructor, drives every fade, scale and slide
	 * this view starts.
	 */
	MyImage 	m_animationMng;
	
	/**
	 * True while the quit dialog is up. addSubView3 sets it and addSubView4 clears it, so a second
	 * addSubView3 call cannot stack a second dialog.
	 */
	boolean m_bEndFlag;
	
	public TitleView(Context context) {
		super(context);
		// The cast requires the context to be a JumpoverLotus, or the constructor throws
		// ClassCastException. Every child view built later uses m_activity as its context.
		m_activity =(JumpoverLotus)context;
		
		m_animationMng = new MyImage();
		m_bEndFlag = false;
	}
	
	public void initTitleView(GameEngine pEngine) {
		m_pEngine = pEngine;

        // The background is drawn by this view itself. The frog and the title text are separate
        // children so each can get its own animation.
        initWithImage("title_back", 0);

        m_vwFrog = new iView(m_activity);
        m_vwFrog.initWithImage("title_frog", 0);
        
		m_vwTitleText = new iView(m_activity);
		m_vwTitleText.initWithImage("title_text", 0);
		// Base rectangle (240, 30, 224, 76) scaled per axis. With m_fScaleX 2.0 and m_fScaleY 1.5
		// the frame becomes (480, 45, 448, 114).
		m_vwTitleText.selectFrame(240 * JumpoverLotus.g_ins.m_fScaleX, 30 * JumpoverLotus.g_ins.m_fScaleY, 224 * JumpoverLotus.g_ins.m_fScaleX, 76 * JumpoverLotus.g_ins.m_fScaleY);

    	m_btnNewStart = new iButton(m_activity);
    	// Images at indices 0 and 1 get unscaled sizes, while the frame set below is scaled. With
    	// m_fScaleX 1.5 the frame starts at x 495 and is 217.5 wide.
    	m_btnNewStart.setImage("btn_start1", 0, BTN_WIDTH, BTN_HEIGHT);
    	m_btnNewStart.setImage("btn_start2", 1, BTN_WIDTH, BTN_HEIGHT);
    	m_btnNewStart.selectFrame(BTN_POSX * JumpoverLotus.g_ins.m_fScaleX, BTN_POSY * JumpoverLotus.g_ins.m_fScaleY, BTN_WIDTH * JumpoverLotus.g_ins.m_fScaleX, BTN_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
    	m_btnNewStart.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Taps reach the engine only while m_nGameStatus is GMTITLE. The interstitial below is
				// shown whatever the status.
				if(m_pEngine.m_nGameStatus == GameEngine.GMTITLE)
					m_pEngine.eventProcess(0);
			    ((JumpoverLotus) getContext()).showInterstitial();
			}});
    	
    	m_btnResume = new iButton(m_activity);
    	m_btnResume.setImage("btn_continue1", 0, BTN_WIDTH, BTN_HEIGHT);
    	m_btnResume.setImage("btn_continue2", 1, BTN_WIDTH, BTN_HEIGHT);
    	m_btnResume.selectFrame(BTN_POSX1 * JumpoverLotus.g_ins.m_fScaleX, BTN_POSY1 * JumpoverLotus.g_ins.m_fScaleY, BTN_WIDTH * JumpoverLotus.g_ins.m_fScaleX, BTN_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
    	// Sends event index 1. Same status guard as New Start, and the interstitial is again shown
    	// whatever the status.
    	m_btnResume.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if(m_pEngine.m_nGameStatus == GameEngine.GMTITLE)
					m_pEngine.eventProcess(1);
			    ((JumpoverLotus) getContext()).showInterstitial();
			}});

    	m_btnSetting = new iButton(m_activity);
    	m_btnSetting.setImage("btn_setting1", 0, BTN_WIDTH, BTN_HEIGHT);
    	m_btnSetting.setImage("btn_setting2", 1, BTN_WIDTH, BTN_HEIGHT);
    	m_btnSetting.selectFrame(BTN_POSX2 * JumpoverLotus.g_ins.m_fScaleX, BTN_POSY2 * JumpoverLotus.g_ins.m_fScaleY, BTN_WIDTH * JumpoverLotus.g_ins.m_fScaleX, BTN_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
    	// Sends event index 2 under the same guard, without an interstitial.
    	m_btnSetting.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if(m_pEngine.m_nGameStatus == GameEngine.GMTITLE)
					m_pEngine.eventProcess(2);
			}});

    	m_btnAlbum = new iButton(m_activity);
    	m_btnAlbum.setImage("btn_album1", 0, BTN_WIDTH, BTN_HEIGHT);
    	m_btnAlbum.setImage("btn_album2", 1, BTN_WIDTH, BTN_HEIGHT);
    	m_btnAlbum.selectFrame(BTN_POSX3 * JumpoverLotus.g_ins.m_fScaleX, BTN_POSY3 * JumpoverLotus.g_ins.m_fScaleY, BTN_WIDTH * JumpoverLotus.g_ins.m_fScaleX, BTN_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
    	// Sends event index 3 under the same guard, without an interstitial.
    	m_btnAlbum.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if(m_pEngine.m_nGameStatus == GameEngine.GMTITLE)
					m_pEngine.eventProcess(3);
			}});
	}
	
	public void addSubView() {
    	super.addSubView();

    	// The flag is raised right after the whole view is attached and before its 400 ms fade
    	// from alpha 0 to 1 starts.
    	m_pEngine.m_pDisplay.m_bAnimating = true;
    	m_animationMng.FadeAnimation(this, 0.0f, 1.0f, 400, 0, 0, m_pEngine.m_pDisplay);
    }
	
	public void addSubView1() {
		m_vwFrog.addSubView();
		m_pEngine.m_pDisplay.m_bAnimating = true;
		// Scales the frog in both axes from 0 to full size over 300 ms.
		m_animationMng.ScaleAnimation1(m_vwFrog, 0.0f, 1.0f, 0.0f, 1.0f, 300, m_pEngine.m_pDisplay);
	}
	
	public void addSubView2() {
		m_vwTitleText.addSubView();
		// The only non-zero offset is -100 times m_fScaleY, so the slide distance follows the
		// vertical scale of the screen.
		m_animationMng.TransAnimation(m_activity, m_vwTitleText, 0, m_pEngine.m_pDisplay, 0.0f, 0.0f, -100.0f * JumpoverLotus.g_ins.m_fScaleY, 0.0f, 300);
		
		m_btnNewStart.addSubView();
    	m_btnResume.addSubView();
    	m_btnSetting.addSubView();
    	m_btnAlbum.addSubView();
    	
    	// Durations of 200, 600, 1000 and 1400 ms make the four buttons finish fading in one after
    	// another.
    	m_animationMng.FadeAnimation(m_btnNewStart, 0.0f, 1.0f, 200, 0, 0, m_pEngine.m_pDisplay);
    	m_animationMng.FadeAnimation(m_btnResume, 0.0f, 1.0f, 600, 0, 0, m_pEngine.m_pDisplay);
    	m_animationMng.FadeAnimation(m_btnSetting, 0.0f, 1.0f, 1000, 0, 0, m_pEngine.m_pDisplay);
    	m_animationMng.FadeAnimation(m_btnAlbum, 0.0f, 1.0f, 1400, 0, 0, m_pEngine.m_pDisplay);
    	// Here the flag is raised after the five animations start, not before as in addSubView and
    	// addSubView1.
    	m_pEngine.m_pDisplay.m_bAnimating = true;
	}
	
	public void addSubView4() {
    	// Re-attaches the four menu buttons that addSubView3 removed, with the same staggered
    	// fades used by addSubView2.
    	m_btnNewStart.addSubView();
    	m_btnResume.addSubView();
    	m_btnSetting.addSubView();
    	m_btnAlbum.addSubView();
    	
    	m_animationMng.FadeAnimation(m_btnNewStart, 0.0f, 1.0f, 200, 0, 0, m_pEngine.m_pDisplay);
    	m_animationMng.FadeAnimation(m_btnResume, 0.0f, 1.0f, 600, 0, 0, m_pEngine.m_pDisplay);
    	m_animationMng.FadeAnimation(m_btnSetting, 0.0f, 1.0f, 1000, 0, 0, m_pEngine.m_pDisplay);
    	m_animationMng.FadeAnimation(m_btnAlbum, 0.0f, 1.0f, 1400, 0, 0, m_pEngine.m_pDisplay);
    	m_pEngine.m_pDisplay.m_bAnimating = true;
    	
    	// Clearing the flag lets a later addSubView3 build the quit dialog again.
    	m_bEndFlag = false;
	}
	
	public void addSubView3() {
    	// Repeat calls while the dialog is showing do nothing.
    	if(!m_bEndFlag) {
    		m_bEndFlag = true;
    		m_btnNewStart.removeFromSuperview();
            m_btnResume.removeFromSuperview();
            m_btnSetting.removeFromSuperview();
            m_btnAlbum.removeFromSuperview();
    	   	
    	   	// The dialog is built fresh each time, since No drops the references to the quit text
    	   	// and the Yes button.
    	   	m_vwQuitText = new iView(m_activity);
        	m_vwQuitText.initWithImage("text_quit", 0);
        	m_vwQuitText.selectFrame(280 * JumpoverLotus.g_ins.m_fScaleX, 150 * JumpoverLotus.g_ins.m_fScaleY, 177 * JumpoverLotus.g_ins.m_fScaleX, 76 * JumpoverLotus.g_ins.m_fScaleY);
        	m_vwQuitText.addSubView();

        	m_btnYes = new iButton(m_activity);
    		// Index 0 gets "btn_yes2" and index 1 gets "btn_yes1", the opposite order from the
    		// menu buttons. The same holds for No.
    		m_btnYes.setImage("btn_yes2", 0, 95, 34);
    		m_btnYes.setImage("btn_yes1", 1, 95, 34);
    		m_btnYes.selectFrame(240 * JumpoverLotus.g_ins.m_fScaleX, 250 * JumpoverLotus.g_ins.m_fScaleY, 95 * JumpoverLotus.g_ins.m_fScaleX, 34 * JumpoverLotus.g_ins.m_fScaleY);
    		m_btnYes.setOnClickListener(new OnClickListener(){
    			public void onClick(View v) {
    				// Data is saved before the engine thread is stopped and the activity finishes.
    				m_pEngine.saveData();
    				m_pEngine.killThread();
    				m_activity.finish();
    			}});
    		m_btnYes.addSubView();
    		
    		m_btnNo = new iButton(m_activity);
    		m_btnNo.setImage("btn_no2", 0, 95, 34);
    		m_btnNo.setImage("btn_no1", 1, 95, 34);
    		m_btnNo.selectFrame(355 * JumpoverLotus.g_ins.m_fScaleX, 250 * JumpoverLotus.g_ins.m_fScaleY, 95 * JumpoverLotus.g_ins.m_fScaleX, 34 * JumpoverLotus.g_ins.m_fScaleY);
    		m_btnNo.setOnClickListener(new OnClickListener(){
    			public void onClick(View v) {
    				m_vwQuitText.removeFromSuperview();
    				m_btnYes.removeFromSuperview();
    				m_btnNo.removeFromSuperview();
    				// Nulling releases the views. The next addSubView3 will create new ones.
    				m_vwQuitText = null;
    				m_btnYes = null;
    				
    				// Brings the menu back and clears m_bEndFlag.
    				addSubView4();
    			}});
    		m_btnNo.addSubView();
    	}
	}
	
	/**
	 * Static, so it is shared by every TitleView. While it is true, all five level buttons ignore
	 * taps.
	 */
	public static boolean m_bIsWarning = false;
	public void addLevelView() {
		// One duration is used for the backdrop and all five buttons, so they fade in together.
		int nDuration = 500;
		
		m_vwLevel = new iView(m_activity);
		m_vwLevel.initWithImage("level_back", 0);
		// The backdrop is attached before any level button.
		m_vwLevel.addSubView();
		m_animationMng.FadeAnimation(m_vwLevel, 0f, 1.0f, nDuration, 0, 0, m_pEngine.m_pDisplay);
		
		m_btnLevel0 = new iButton(m_activity);
		m_btnLevel0.setImage("level1_1", 0, 173, 54);
		m_btnLevel0.setImage("level1_2", 1, 173, 54);
		// The five buttons zig-zag down the screen, at base x values 223, 32, 272, 19 and 219 and
		// y values 11, 47, 123, 185 and 252, each 173 by 54 before scaling.
		m_btnLevel0.selectFrame(223 * JumpoverLotus.g_ins.m_fScaleX, 11 * JumpoverLotus.g_ins.m_fScaleY, 173 * JumpoverLotus.g_ins.m_fScaleX, 54 * JumpoverLotus.g_ins.m_fScaleY);
		m_btnLevel0.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (!m_bIsWarning) {
					// The five handlers differ only in the value written to m_nGlobalLevel (0 to
					// 4). Each resets stage to 0 and then sends event 0.
					m_pEngine.m_pDisplay.m_vwMainGame.stage = 0;
					m_pEngine.m_pDisplay.m_vwMainGame.m_nGlobalLevel = 0;
					m_pEngine.eventProcess(0);
				}
			}});
		
		m_btnLevel1 = new iButton(m_activity);
		m_btnLevel1.setImage("level2_1", 0, 173, 54);
		m_btnLevel1.setImage("level2_2", 1, 173, 54);
		m_btnLevel1.selectFrame(32 * JumpoverLotus.g_ins.m_fScaleX, 47 * JumpoverLotus.g_ins.m_fScaleY, 173 * JumpoverLotus.g_ins.m_fScaleX, 54 * JumpoverLotus.g_ins.m_fScaleY);
		m_btnLevel1.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (!m_bIsWarning) {
					m_pEngine.m_pDisplay.m_vwMainGame.stage = 0;
					m_pEngine.m_pDisplay.m_vwMainGame.m_nGlobalLevel = 1;
					m_pEngine.eventProcess(0);
				}
			}});
		
		m_btnLevel2 = new iButton(m_activity);
		m_btnLevel2.setImage("level3_1", 0, 173, 54);
		m_btnLevel2.setImage("level3_2", 1, 173, 54);
		m_btnLevel2.selectFrame(272 * JumpoverLotus.g_ins.m_fScaleX, 123 * JumpoverLotus.g_ins.m_fScaleY, 173 * JumpoverLotus.g_ins.m_fScaleX, 54 * JumpoverLotus.g_ins.m_fScaleY);
		m_btnLevel2.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (!m_bIsWarning) {
					m_pEngine.m_pDisplay.m_vwMainGame.stage = 0;
					m_pEngine.m_pDisplay.m_vwMainGame.m_nGlobalLevel = 2;
					m_pEngine.eventProcess(0);
				}
			}});
		
		m_btnLevel3 = new iButton(m_activity);
		m_btnLevel3.setImage("level4_1", 0, 173, 54);
		m_btnLevel3.setImage("level4_2", 1, 173, 54);
		m_btnLevel3.selectFrame(19 * JumpoverLotus.g_ins.m_fScaleX, 185 * JumpoverLotus.g_ins.m_fScaleY, 173 * JumpoverLotus.g_ins.m_fScaleX, 54 * JumpoverLotus.g_ins.m_fScaleY);
		m_btnLevel3.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (!m_bIsWarning) {
					m_pEngine.m_pDisplay.m_vwMainGame.stage = 0;
					m_pEngine.m_pDisplay.m_vwMainGame.m_nGlobalLevel = 3;
					m_pEngine.eventProcess(0);
				}
			}});
		
		m_btnLevel4 = new iButton(m_activity);
		m_btnLevel4.setImage("level5_1", 0, 173, 54);
		m_btnLevel4.setImage("level5_2", 1, 173, 54);
		m_btnLevel4.selectFrame(219 * JumpoverLotus.g_ins.m_fScaleX, 252 * JumpoverLotus.g_ins.m_fScaleY, 173 * JumpoverLotus.g_ins.m_fScaleX, 54 * JumpoverLotus.g_ins.m_fScaleY);
		m_btnLevel4.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (!m_bIsWarning) {
					m_pEngine.m_pDisplay.m_vwMainGame.stage = 0;
					m_pEngine.m_pDisplay.m_vwMainGame.m_nGlobalLevel = 4;
					m_pEngine.eventProcess(0);
				}
			}});
		
		// The buttons are attached only after all five listeners are set, and the fades start
		// after all five are attached.
		m_btnLevel0.addSubView();
		m_btnLevel1.addSubView();
		m_btnLevel2.addSubView();
		m_btnLevel3.addSubView();
		m_btnLevel4.addSubView();
		
		m_animationMng.FadeAnimation(m_btnLevel0, 0f, 1.0f, nDuration, 0, 0, m_pEngine.m_pDisplay);
		m_animationMng.FadeAnimation(m_btnLevel1, 0f, 1.0f, nDuration, 0, 0, m_pEngine.m_pDisplay);
		m_animationMng.FadeAnimation(m_btnLevel2, 0f, 1.0f, nDuration, 0, 0, m_pEngine.m_pDisplay);
		m_animationMng.FadeAnimation(m_btnLevel3, 0f, 1.0f, nDuration, 0, 0, m_pEngine.m_pDisplay);
		m_animationMng.FadeAnimation(m_btnLevel4, 0f, 1.0f, nDuration, 0, 0, m_pEngine.m_pDisplay);
		
		// Raised after the six fades have started.
		m_pEngine.m_pDisplay.m_bAnimating = true;
	}
	
	/**
	 * Must follow addLevelView. Called first, or twice in a row, it dereferences null fields.
	 */
	public void removeLevelView() {
		// Detaches the backdrop and the five buttons in the order addLevelView attached them.
		m_vwLevel.removeFromSuperview();
		m_btnLevel0.removeFromSuperview();
		m_btnLevel1.removeFromSuperview();
		m_btnLevel2.removeFromSuperview();
		m_btnLevel3.removeFromSuperview();
		m_btnLevel4.removeFromSuperview();
		
		// With the references dropped, the next addLevelView builds every view again from scratch.
		m_vwLevel = null;
		m_btnLevel0 = null;
		m_btnLevel1 = null;
		m_btnLevel2 = null;
		m_btnLevel3 = null;
		m_btnLevel4 = null;
	}
}
