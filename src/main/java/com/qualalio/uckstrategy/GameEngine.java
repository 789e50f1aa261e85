package com.qualalio.uckstrategy;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class GameEngine {
	
	/** 세이브 데이터 파일 관리 */
	public DataFile m_pData;

	/** 루트 경로 */
	public String m_strRootPath = "/sdcard/frog/";

	/** 현재 게임 상태 */
	public int m_nGameStatus;
	
	/** 클리어 상태 저장배열 */
	public byte[] m_arrEndFlag = new byte[5];

	public GameView m_pDisplay;
	public static final int WIN_TITLE = 10;
	
	MediaPlayer m_Bgm;
	MediaPlayer m_Sound;
	
	JumpoverLotus m_activity;

	public static final int GMLOGO0 = 0;
	public static final int GMLOGO1 = 1;
	public static final int GMLOGO2 = 2;
	public static final int GMLOGO3 = 3;
	public static final int GMLOGO4 = 4;
	public static final int GMLOGO5 = 5;
	public static final int GMFADE = 7;
	public static final int GMTITLE = 10;
	public static final int GMNORMAL = 11;
	public static final int GMSETTING = 12;
	public static final int GMWAITING = 13;
	public static final int GMALBUM = 14;
	public static final int GMTITLE0 = 14;
	public static final int GMTITLE1 = 15;
	public static final int GMTITLE2 = 16;
	public static final int GMLEVEL = 17;
	public static final int VWLOGO = 3;
	public static final int WIN_NORMAL = 15;
	public static final int WIN_FROG = 85;
	public static final int WIN_STAGE = 86;
	public static final int WIN_GRASS = 90;
	public static final int WIN_HELP = 100;
	public static final int WIN_DEBUG = 110;
	
	public int m_bBGMOn;
	public int m_bSoundOn;
	
	String m_strBGM;

	int m_nDelayTime;
	int m_nWaitTime = 0;
	int m_nCryCount = 0;
	int m_nFadeStatus;
	int m_nPurchase = 0;
	int m_nWindowOffset;
	public GameEngine(JumpoverLotus act) {
		m_activity = act;
	}

	/** 게임 엔진 개시시 호출되는 함수 */
	void start() {
		m_pDisplay = new GameView(m_activity,this);
		m_pData = new DataFile(this);
		m_bBGMOn = 1;
		m_bSoundOn = 1;
		
		if ( m_pData.isExist() == false ) {
			m_bBGMOn = 1;
			m_bSoundOn = 1;
			saveData();
		}else {
			try {
				m_pData.totalRead();
				readData();
				m_pDisplay.m_vwMainGame.initMainView(true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	int setTimer() {
		int nTimer = 0;
		switch(m_nGameStatus) {
		case GMLOGO0:;
		case GMLOGO2:nTimer = 10;break;
		case GMLOGO1:;
		case GMLOGO3:nTimer = 40;break;
		case GMLOGO5:;
		case GMLOGO4:nTimer = 70;break;
		default:nTimer = 0;
		}
		return nTimer;
	}
	
	public Timer mTimer = null;
	public TimerTask mTimerTask = null;

	private int mTaskIntervalInMillis = 300; //타이머 시간
		    			
	//계속 루프를 돌게 되는 timerTask객체 매소드
	void gameThread() throws IOException, IllegalStateException, InterruptedException {
		if( m_pDisplay.isAnimating() == false ) {
			if (m_nDelayTime < setTimer()) {
				m_nDelayTime++;				
			}
			else {
				if (m_nWaitTime > 0)
					m_nWaitTime--;
				else {
		    		inner_run();				
					m_nDelayTime = 0;					
				}
			}
		}
	}
	
	     
	void inner_run() throws IllegalStateException, IOException {
		switch (m_nGameStatus) {
		case GMLOGO0:
			m_pDisplay.displayLogo("black");			// 인트로 화면 로고가 없이 검정화면 실행
			setGameStatus(GMLOGO1);										
			break;
		case GMLOGO1:
			m_pDisplay.displayLogo("logo0");			// 인트로 화면 로고있는 로고화면 실행(페이드인)
			setGameStatus(GMLOGO2);										
			break;
		case GMLOGO2:
			m_pDisplay.displayLogo("black");			// 인트로 화면 로고, 검정화면 실행(페이드아웃)
			setGameStatus(GMLOGO5);										
			break;
		case GMLOGO3:;				
			m_pDisplay.displayLogo("logo1");			// 인트로 화면 로고화면 실행(페이드인)
			setGameStatus(GMLOGO4);										
			break;
		case GMLOGO4:
			m_pDisplay.displayLogo("black");			// 인트로 화면 로고, 검정화면 실행(페이드아웃)
			setGameStatus(GMLOGO5);										
			break;
		case GMLOGO5:
			m_pDisplay.displayTitle();					// 타이틀메시지 표시
			setGameStatus(GMTITLE1);										
			break;
		case GMFADE:			
			m_pDisplay.clearAllSubView();
			m_pDisplay.m_vwTitle = null;
			m_pDisplay.m_vwSettingView = null;
			m_pDisplay.m_vwAlbum = null;
			
			System.gc();
			if (m_nFadeStatus == 0) {				// 스테이지 시작시
				playSound("start",128);
				stopBGM();
				playBGM("board", 100);
				m_pDisplay.m_vwMainGame.initMainView(false);			// 메인뷰 초기화
				m_pDisplay.displayMainGame(false);			// 메인게임 화면 표시
				setGameStatus(GMNORMAL);									// 일반모드로 넘어감					
			}
			else														
				if (m_nFadeStatus == 1) {			// 스테이지 로딩 - 그다음 스테이지를 불러오기 위해 원래 있던 스테이지는 정리							
					playSound("start",128);
					m_pDisplay.m_vwMainGame.endGame();
					m_pDisplay.displayMainGame(false);		// 메인게임 화면 표시										
					setGameStatus(GMNORMAL);								// 일반모드로 넘어감					
				}
				else if (m_nFadeStatus == 2) {	// 게임오버
					m_pDisplay.m_vwMainGame.endGame();
					m_pDisplay.displayMainGame(false);		// 메인게임 화면 표시										
					setGameStatus(GMNORMAL);								// 일반모드로 넘어감					
				}
				else if (m_nFadeStatus == 3) {
					stopBGM();
					playBGM("board", 100);
					m_pDisplay.m_vwMainGame.initMainView(true);			// 메인뷰 초기화
					m_pDisplay.displayMainGame(true);		// 메인게임 화면 표시										
					setGameStatus(GMNORMAL);								// 일반모드로 넘어감
				}
				else if (m_nFadeStatus == 4) {		// 게임 스테이지 엔드시
					m_pDisplay.m_vwMainGame.endGame();
					setGameStatus(GMLOGO5);								// 타이틀모드로 옴					
				}
				else if (m_nFadeStatus == 5) {		// 세팅화면 로딩							
					m_pDisplay.displaySetting();
					setGameStatus(GMSETTING);								// 세팅모드로 넘어감					
				}
				else if (m_nFadeStatus == 6) {						
					setGameStatus(GMLOGO5);								// 타이틀모드로 옴
				}
				else if (m_nFadeStatus == 7) {						
					m_pDisplay.displayAlbum();
					setGameStatus(GMALBUM);
				}				
			break;			
		case GMNORMAL:
			int nRes = m_pDisplay.m_vwMainGame.isEnded();	//클리어 및 게임오버판정부분 루프 체크
			m_nCryCount++;
			if(nRes == 0) {
				m_nFadeStatus = 1;
				m_nWaitTime = 100;
				m_nCryCount = 0;
				setGameStatus(GMWAITING);
				playSound("seccess",100);
			}
			else if(nRes == -1) {
				m_nFadeStatus = 2;
				m_nWaitTime = 100;
				m_nCryCount = 0;
				setGameStatus(GMWAITING);
				playSound("failed",100);
			}
			else if(nRes == 2) {
				m_nWaitTime = 100;
				playSound("seccess",100);
				m_nCryCount = 0;
				m_pDisplay.showFade();
				setGameStatus(GMFADE);
				m_nFadeStatus = 6;

				m_pDisplay.showFade();
				setGameStatus(GMFADE);
			}
			else if( m_nCryCount > 500 ) {
				m_pDisplay.m_vwMainGame.cryFrog();
				m_nCryCount = 0;
				playSound("start",100);
			}				
			break;
		case GMTITLE1:
			m_pDisplay.m_vwTitle.addSubView1();			// 타이틀버튼 화면 실행 (일부)
			setGameStatus(GMTITLE2);										
			m_nWaitTime = 50;									// 다음 루틴까지 대기
			break;
		case GMTITLE2:
			m_pDisplay.m_vwTitle.addSubView2();			// 타이틀버튼 화면 실행 (일부)
			setGameStatus(GMTITLE);										
			break;
		case GMWAITING:
			m_pDisplay.showFade();
			setGameStatus(GMFADE);		
			break;
		}
	}

	/** 이동해야할 화면을 넘겨 받아서 처리하는 함수 */
	public void eventProcess( int nId ) {
		if (m_pDisplay.m_bAnimating) {
		} else {
			try {
				switch (m_nGameStatus) {
				case GMTITLE:					// 타이틀화면버튼 - 레벨설정/세팅/앨범 버튼 처리
					if (nId == 0) {				// 레벨선택
						m_pDisplay.m_vwTitle.addLevelView();
						setGameStatus(GMLEVEL);		// 레벨선택 화면으로 넘어감					
					}
					else if( nId == 1 ) {		// 게임 재개
						m_nFadeStatus = 3;
						m_pDisplay.showFade();
						setGameStatus(GMFADE);
					}
					else if( nId == 2 ) {		// 세팅화면
						m_nFadeStatus = 5;
						m_pDisplay.showFade();
						setGameStatus(GMFADE);
					}
					else if( nId == 3 ) {		// 앨범
						m_nFadeStatus = 7;
						m_pDisplay.showFade();
						setGameStatus(GMFADE);
					}
					break;
				case GMLEVEL:					// 타이틀화면버튼 - 레벨선택화면버튼 처리
					m_nFadeStatus = 0;		// 기존 스테이지 정리후 신규 스테이지 불러옴
					m_pDisplay.showFade();	// 페이드효과 처리
					setGameStatus(GMFADE);		// 로딩은 페이드안에서 처리함
					break;
				case GMALBUM:					// 앨범화면 - 돌아가기 버튼 처리
					if( nId == 5){	
						m_nFadeStatus = 6;
						m_pDisplay.showFade();
						setGameStatus(GMFADE);
					}
					break;					
				case GMSETTING:
					if (nId == 1) {		// 배경 background음악 켜기
						m_bBGMOn = 1;
						playBGM( m_strBGM,100);
					}
					if (nId == 2) {		// 배경 background음악 끄기
						m_bBGMOn = 0;
						stopBGM();
					}
					if (nId == 3 ) {		// 효과음 켜기
						m_bSoundOn = 1;
					}
					if (nId == 4 ) {		// 효과음 끄기
						m_bSoundOn = 0;
					}
					if (nId == 5) {		// 확인버튼				
						m_nFadeStatus = 6;
						m_pDisplay.showFade();
						setGameStatus(GMFADE);
					}
				    saveData(); 		// 세팅중인 데이터 저장
					break;
				}
			} catch (IllegalStateException e) { e.printStackTrace(); }
			catch (IOException e) { e.printStackTrace(); }
		}
	}
	
	public void setGameStatus(int nStatus) {
		m_nGameStatus = nStatus;
	}

	/** 배경 background음악을 틀어주는 함수 */
	public boolean playBGM(String strFileName, int lVolume) throws IllegalStateException, IOException {
		m_strBGM = strFileName;
		if( m_bBGMOn == 0 ) return true;

		if (m_Bgm != null) {
			if (m_Bgm.isPlaying()) {
				m_Bgm.stop();
			}
			m_Bgm.release();
			m_Bgm = null;
		}
		if( strFileName == null ) 
			return false;
		
	    int resID =  m_activity.getResources().getIdentifier
    	("com.qualalio.uckstrategy:raw/" + m_strBGM.trim(), null, null);

	    m_Bgm = MediaPlayer.create(m_activity,resID);
	    
	    m_Bgm.setVolume(1.0f, 1.0f);
	    m_Bgm.setLooping(true);
	    
	    m_Bgm.setOnCompletionListener
	    (new MediaPlayer.OnCompletionListener() {
	        public void onCompletion(MediaPlayer mp) {
	            if(mp.isPlaying())
	                mp.stop();
	            mp.release();
	        }
	    });
        m_Bgm.start();   
		return true;
	}

	/** 배경 background음악을 정지시키는 함수 */
	public void stopBGM() throws IllegalStateException, IOException {
		if( m_Bgm != null) { m_Bgm.stop(); m_Bgm.release(); }
		m_Bgm = null;
	}

	/** 배경 background음악을 일시정지시키는 함수 */
	public void pauseBGM() throws IllegalStateException, IOException {
		if( m_Bgm != null) m_Bgm.pause();
	}

	/** 배경 background음악을 다시 재생시키는 함수 */
	public void resumeBGM() throws IllegalStateException, IOException {
		if( m_Bgm != null) m_Bgm.start();		
	}
	
	/** 효과음을 틀어주는 함수 */
	public boolean playSound(String strFileName, int lVolume) {
		if( m_bSoundOn == 0 ) return true;
		
		try {
			if (m_Sound != null) {
				m_Sound.release();
				m_Sound = null;
			}
			if( strFileName == null ) 
				return false;

		    int resID =  m_activity.getResources().getIdentifier
	    	("com.qualalio.uckstrategy:raw/" + strFileName.trim(), null, null);
		    
		    m_Sound = MediaPlayer.create(m_activity,resID);
		    
		    m_Sound.setVolume(1.0f, 1.0f);
		    m_Sound.setLooping(false);
		    m_Sound.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}		   
		return true;
	}

	/** 효과음을 정지시키는 함수 */
	public void stopSound() throws IllegalStateException, IOException {
		if( m_Sound != null) m_Sound.stop();
			m_Sound = null;
	}

	/** 데이터를 저장하는 함수 */
	public void saveData() {
		m_pData.writeInt(0,m_pDisplay.m_vwMainGame.stage);			// 현재 스테이지 번호
		m_pData.writeInt(1,m_pDisplay.m_vwMainGame.m_nGlobalLevel);	// 현재 난이도
		m_pData.writeInt(2,m_bBGMOn);								// BGMOn/Off 여부(옵션)
		m_pData.writeInt(3,m_bSoundOn);								// 사운드 On/Off 여부(옵션)
		m_pData.writeBytes(4,m_arrEndFlag,5);						// 클리어한 상태를 저장한 체크배열
		m_pData.writeInt(5,m_nPurchase);							// 구입상태 (0: 최초, 1: 구입)
		
		try {
			m_pData.totalWrite();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}    

	/** 데이터를 읽는 함수 */
	void readData() {
		m_bBGMOn = m_pData.readInt(2);									// BGMOn/Off 여부(옵션)
		m_bSoundOn = m_pData.readInt(3);								// 사운드 On/Off 여부(옵션)
		m_arrEndFlag = m_pData.readBytes(4,5);							// 클리어한 상태를 저장한 체크배열
		m_nPurchase = m_pData.readInt(5);								// 구입상태 (0: 최초, 1: 구입)
	}

	/** 구입상태 저장 */
	public void savePurchase() {
		m_nPurchase = 1;
		m_pData.writeInt(5,m_nPurchase);	// 구입상태 (0: 최초, 1: 구입)
		
		try {
			m_pData.totalWrite();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}	
	
	/** Stop Game Engine 엔진 종료시 사용되는 함수 */
	public void killThread() {
		m_activity.m_bIsThread = false;
	}

}
