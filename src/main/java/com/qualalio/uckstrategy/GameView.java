package com.qualalio.uckstrategy;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

import zalvaLio.MyImage;
import zalvaLio.iView;

import java.io.IOException;

import views.MainGame;
import views.ScoreView;
import views.SettingView;
import views.TitleView;

public class GameView implements Animation.AnimationListener {
	MyImage m_animationManager = new MyImage();
	public boolean m_bAnimating;
    public TitleView m_vwTitle;
	
    public MainGame m_vwMainGame;
    ScoreView m_vwAlbum;
    
    SettingView m_vwSettingView;
    
    GameEngine m_pEngine;
    
    iView m_leftView, m_rightView;
    
    JumpoverLotus m_activity;
    
	GameView(JumpoverLotus act,GameEngine pEngine) {	
		m_activity = act;
		m_pEngine = pEngine;
        
        m_vwMainGame = new MainGame(m_activity,m_pEngine);	// 메인게임뷰 동적생성
        
	}
    
	/** 애니메이션 여부 확인 함수 */
	boolean isAnimating() {
		return m_bAnimating;
	}
	
	/** 인트로 화면을 보여주는 함수 */
	public void displayLogo(String strImage) {
		
		View preView = getViewWithTag(2);
		
		if( preView != null ) preView.setId(2);
		
		iView tempView = new iView(m_activity);
		tempView.initWithImage(strImage, 0);
		tempView.setId(GameEngine.VWLOGO);
		tempView.addSubView();
		m_animationManager.FadeAnimation( tempView, 0f,1f,2000,0,0,this );
		
		m_bAnimating = true;
	}

	/** 타이틀 화면을 보여주는 함수 */
	public void displayTitle() {
		clearAllSubView();								// 활성화된 view들 정리
		try {
			m_pEngine.playBGM("title",128);				// bgm 삽입
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_vwTitle = new TitleView(m_activity);			// 타이틀뷰 동적생성
		m_vwTitle.initTitleView(m_pEngine);				// 프로세싱 수행한 다음에	
		m_vwTitle.addSubView();							// 화면에 붙임(뷰의 순서 중요)
	}
	
	/** 메인 게임 화면을 보여주는 함수 */
	public void displayMainGame(boolean bResume) {
		clearAllSubView();								// 활성화된 view들 정리
		m_vwMainGame.startGame();						// 프로세싱 수행		
	}
	
	/** 세팅 화면을 보여주는 함수 */
	public void displaySetting() {
		clearAllSubView();								// 활성화된 view들 정리
		m_vwSettingView = new SettingView(m_activity);	// 세팅뷰 동적생성
		m_vwSettingView.initSettingView(m_pEngine);		// 프로세싱 수행한 다음에		
		m_vwSettingView.addSubView();					// 화면에 붙임
	}

	/** 스코어 화면을 보여주는 함수 */
	public void displayAlbum() {
		clearAllSubView();								// 활성화된 view들 정리
		m_vwAlbum = new ScoreView(m_activity);			// 앨범뷰 동적생성
		m_vwAlbum.initScoreView(m_pEngine);				// 프로세싱 수행한 다음에			
	    m_vwAlbum.addSubView();							// 화면에 붙임
	}
	
	/** 페이드아웃해주는 함수 */
	public void showFade() {
		iView temp = new iView(m_activity);
		temp.initWithImage("black", 0);
		temp.addSubView();
		m_animationManager.FadeAnimation( temp, 0f,1f,1500,0,0,this );
		
		m_bAnimating = true;
	}

	/** 표출하는 리쏘스의 순서를 정하는 인덱스를 실제 view 순서와 관련하여 부착하는 함수 */
	public void insertView(iView pView) {
		int i;
		AbsoluteLayout startLayout = m_activity.findViewById(R.id.FrameLayoutStart);
		View pOriginView;
		boolean bInsert = false;
		for(i=0;i<startLayout.getChildCount();i++) {
			pOriginView = startLayout.getChildAt(i);
			if( pOriginView.getId() > pView.getId() ) {
				pView.insertSubviewAt(i);
				bInsert = true;
				break;
			}
			else if( pOriginView.getId() == pView.getId() ) {
				pOriginView.clearAnimation();
				startLayout.removeView(pOriginView);
				pView.insertSubviewAt(i);
				bInsert = true;
				break;
			}
		}
		if( bInsert ==false )
			pView.addSubView();
	}

	/** id로 view를 찾는 함수 */
	View getViewWithTag(int id) {
		AbsoluteLayout startLayout = m_activity.findViewById(R.id.FrameLayoutStart);
		return startLayout.findViewById(id);
	}
	
	/** 활성화된 모든 view 를 정리하는 함수 */
	void clearAllSubView() {
		AbsoluteLayout startLayout = m_activity.findViewById(R.id.FrameLayoutStart);
		for(int nChild=0;nChild<startLayout.getChildCount();nChild++) {
			View v = startLayout.getChildAt(nChild);
			v.clearAnimation();
		}
		startLayout.removeAllViews();
	}

	public void addMaskView() {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		m_bAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
}
