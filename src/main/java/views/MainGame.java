/*
 * Runs one stage of a stone-jumping puzzle on an 8 by 8 grid. startGame parses a digit string from
 * g_data into m_arrInfo, plus the frog's cell and facing, then builds and fades in the background,
 * grass, frog, stage label, wave and stone views. A tap on a stone goes through onTouch, which
 * asks isCan whether the stone is a legal jump; if so it clears the cell the frog leaves and calls
 * render to animate the jump. m_bAnimating blocks touches and makes isEnded report 1 until
 * onAnimationEnd clears it; isEnded then reports failure, stage clear or level clear and saves
 * progress through saveData. endGame releases the views and the frame animations.
 */
package views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.qualalio.uckstrategy.GameEngine;
import com.qualalio.uckstrategy.JumpoverLotus;
import com.qualalio.uckstrategy.R;

import zalvaLio.MyImage;
import zalvaLio.iTextView;
import zalvaLio.iView;

public class MainGame extends iView 
					 implements View.OnTouchListener, 
					            Animation.AnimationListener {
	/**
	 * Cast from the constructor's context; it is used to build every child view and to load
	 * drawables.
	 */
	Activity m_activity = null;
	GameEngine		m_pEngine;
	/****************************************************/
	MyImage			m_animationMng = new MyImage();
	
	/****************************************************/
	static int		DATA_LENGTH 		= 68;
	/**
	 * Board origin in unscaled pixels. A stone's cell spacing is STONE_LONG_WIDTH by
	 * STONE_LONG_HEIGHT, and the stone image inside it is STONE_WIDTH by STONE_HEIGHT.
	 */
	static int 		STONE_POSX 			= 8;
	static int 		STONE_POSY 			= -12;
	static int 		STONE_LONG_WIDTH 	= 59;
	static int 		STONE_LONG_HEIGHT 	= 38;
	static int 		STONE_WIDTH 		= 50;
	static int 		STONE_HEIGHT 		= 37;
	static int 		FROG_WIDTH 			= 99;
	static int 		FROG_HEIGHT 		= 75;
	static int 		STONE_NUM_X 		= 8;
	static int 		STONE_NUM_Y 		= 8;
	
	iView		m_vwGrass;
	iView		m_vwFrog;
	iTextView	m_vwStage;
	/**
	 * Row-major like m_arrInfo, indexed [y][x]. Row 0 never receives a view in startGame.
	 */
	iView		m_vwStones[][] = new iView[STONE_NUM_Y][STONE_NUM_X];
	iView       m_vwWave0, m_vwWave1;
	/**
	 * Board state: a cell above 0 holds a stone. deleteInfo sets the cell the frog leaves to 0.
	 */
	int			m_arrInfo[][] = new int[STONE_NUM_Y][STONE_NUM_X];
	/**
	 * True from the start of a jump until onAnimationEnd; while set, onTouch ignores input and
	 * isEnded returns 1.
	 */
	boolean 	m_bAnimating = false;
	int			m_nPosX, m_nPosY;
	/**
	 * Facing 0 to 3. isCan returns 0 or 1 for a jump to a smaller or larger y, and 2 or 3 for a
	 * smaller or larger x. The frog may never jump back against its facing.
	 */
	int			m_nDirection;
	/**
	 * Counts isEnded calls since the last tap on the debug view, capped at 1000. onTouch reads it
	 * to decide whether to allow a skip.
	 */
	int			m_nDebugCount = 0;
	iView		m_vwDebug;
	boolean     m_bAllowSkip = false;
	boolean     m_bDebug = false;
	
	public MainGame(Context context, GameEngine pEngine) {
		super(context);
		m_activity = (Activity) context;
		m_pEngine  = pEngine;
	}
	/*******************************game**********************************/
	int mapdata_max = 100;
	int level = 0;
	public int stage = 0;

	byte maplist[] = new byte[mapdata_max];
	
	byte list_c[] = new byte[4];
	byte used[] = new byte[mapdata_max];
	
	/**
	 * Slot 0 holds the stage, slot 1 the global level, and five end-flag bytes start at slot 4.
	 * readData reads back the same layout.
	 */
	void saveData() {
		m_pEngine.m_pData.writeInt(0, stage);
		m_pEngine.m_pData.writeInt(1, m_nGlobalLevel);
		m_pEngine.m_pData.writeBytes(4, m_pEngine.m_arrEndFlag, 5);
	}
	void readData() {
		stage = m_pEngine.m_pData.readInt(0);
		m_nGlobalLevel = m_pEngine.m_pData.readInt(1);
		m_pEngine.m_arrEndFlag = m_pEngine.m_pData.readBytes(4, 5);
	}
	/**
	 * Progress is loaded from storage only when bInit is true; otherwise the in-memory stage and
	 * level are kept.
	 */
	public void initMainView(boolean bInit) {
		if (bInit == true) readData();
	}
	public void startGame() {
		// animation wave 
		makeWaveanimation();
		
		int nId = this.getDataIndex();

		int i, j;
		for(i=0;i<STONE_NUM_Y;i++)
		{
			for(j=0;j<STONE_NUM_X;j++)
			{
				// Cell (i, j) is the single digit at position 8*i+j, so row 3 column 2 is
				// character 26.
				m_arrInfo[i][j] = Integer.parseInt(g_data[nId].substring(STONE_NUM_X*i+j,STONE_NUM_X*i+j+1));
			}
		}
        // Characters 64, 65 and 66 give the frog's x, y and facing. Character 67 is not read here.
        m_nPosX = Integer.parseInt(g_data[nId].substring(DATA_LENGTH-4, DATA_LENGTH-3));
        m_nPosY = Integer.parseInt(g_data[nId].substring(DATA_LENGTH-3, DATA_LENGTH-2));
        m_nDirection = Integer.parseInt(g_data[nId].substring(DATA_LENGTH-2, DATA_LENGTH-1));
        
		// Detaches this view before re-initialising it, so calling startGame again does not add it
		// twice.
		this.removeFromSuperview();
		this.initWithImage("bg_back", 0);
		this.setId(GameEngine.WIN_NORMAL);
		this.addSubView();

		m_animationMng.FadeAnimation(this, 
									 0f, 1f, 
									 1000, 0, 0,
									 m_pEngine.m_pDisplay);		
				
		m_vwGrass = new iView(m_activity);
		m_vwGrass.initWithImage("bg0", 0);
		m_vwGrass.selectFrame(0, 
		   		 		   	  206 * JumpoverLotus.g_ins.m_fScaleY, 
		   		 		   	  480 * JumpoverLotus.g_ins.m_fScaleX, 
		   		 		   	  115 * JumpoverLotus.g_ins.m_fScaleY);
		m_vwGrass.setId(GameEngine.WIN_GRASS);
		m_vwGrass.addSubView();

		m_animationMng.FadeAnimation(m_vwGrass, 
									 0f, 1f, 
									 1000, 0, 0,
									 m_pEngine.m_pDisplay);	
					
		m_vwFrog = new iView(m_activity);
		// The image name depends on the facing, so each of the four directions has its own
		// standing frame.
		m_vwFrog.initWithImage("frog"+m_nDirection+"_0", 0);
		// Offsets the frog 23 pixels left and 32 up from its stone's corner so it sits on the
		// stone. For x=1 the left edge is 8+59-23 = 44 before scaling.
		m_vwFrog.selectFrame((STONE_POSX+m_nPosX*STONE_LONG_WIDTH-23) * JumpoverLotus.g_ins.m_fScaleX, 
							 (STONE_POSY+m_nPosY*STONE_LONG_HEIGHT-32) * JumpoverLotus.g_ins.m_fScaleY, 
                             FROG_WIDTH * JumpoverLotus.g_ins.m_fScaleX,
                             FROG_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
		m_vwFrog.setId(GameEngine.WIN_FROG);
		m_pEngine.m_pDisplay.insertView(m_vwFrog);

		m_animationMng.FadeAnimation(m_vwFrog, 
									 0f, 1f, 
									 1000, 0, 0,
									 m_pEngine.m_pDisplay);		
		
        String strTemp = (stage+1)+"";
		m_vwStage = new iTextView(m_activity);
       	m_vwStage.setText(strTemp);
       	m_vwStage.setTextSize (22 * JumpoverLotus.g_ins.m_fScaleY);
      	m_vwStage.setTypeface (Typeface.create(Typeface.SERIF, Typeface.ITALIC));
     	m_vwStage.setTextColor (Color.WHITE);
     	m_vwStage.setId(GameEngine.WIN_STAGE);
     	// Stage 9 shows the two-digit label "10", so it starts 6 pixels further left than single
     	// digits.
     	if (stage == 9)
     		m_vwStage.selectFrame(431 * JumpoverLotus.g_ins.m_fScaleX,
    				 			  277 * JumpoverLotus.g_ins.m_fScaleY,
    				 			  30 * JumpoverLotus.g_ins.m_fScaleX,
				 			      30 * JumpoverLotus.g_ins.m_fScaleY);
     	else
     		m_vwStage.selectFrame(437 * JumpoverLotus.g_ins.m_fScaleX,
    				 			  277 * JumpoverLotus.g_ins.m_fScaleY,
    				 			  30 * JumpoverLotus.g_ins.m_fScaleX,
				 			      30 * JumpoverLotus.g_ins.m_fScaleY);
    	m_vwStage.addSubView();
    	
    	m_animationMng.FadeAnimation(m_vwStage, 
    								 0f, 1f, 
									 1000, 0, 0, 
									 m_pEngine.m_pDisplay);

    	/////////////////////////////////////////////////////////////////////
    	m_vwWave0 = new iView(m_activity);
    	m_vwWave0.setBackgroundDrawable(mAnimationWave0);
    	// The waves are parked far off screen until render or onAnimationEnd centres them on a
    	// stone.
    	m_vwWave0.selectFrame(-1000, -1000,
    						  140 * JumpoverLotus.g_ins.m_fScaleX,
    						  80 * JumpoverLotus.g_ins.m_fScaleY);
    	m_vwWave0.setId(16);
    	m_pEngine.m_pDisplay.insertView(m_vwWave0);

    	m_vwWave1 = new iView(m_activity);
    	m_vwWave1.setBackgroundDrawable(mAnimationWave1);
    	m_vwWave1.selectFrame(-1000, -1000,
    			              140 * JumpoverLotus.g_ins.m_fScaleX, 
    			              80 * JumpoverLotus.g_ins.m_fScaleY);
    	m_vwWave1.setId(17);
    	m_pEngine.m_pDisplay.insertView(m_vwWave1);
    	
    	/////////////////////////////////////////////////////////////////////
		for(i=0;i<STONE_NUM_Y;i++)
		{
			// Row 0 is skipped, so stones there get no view and cannot be tapped.
			if (i == 0) continue;
			for(j=0;j<STONE_NUM_X;j++)
			{
				if(m_arrInfo[i][j] > 0)
				{
					// Picks one of four stone images, 0 to 3. The random part and the clock part
					// are added before the modulo.
					int nRand = (int)(Math.random()*1000 + System.currentTimeMillis()%1000f) % 4;
					m_vwStones[i][j] = new iView(m_activity);
					m_vwStones[i][j].initWithImage("stone"+nRand, 0);
					m_vwStones[i][j].setOnTouchListener(this);
					// Ids run from 18 to 81. onTouch subtracts 18 and splits the result into x and
					// y.
					m_vwStones[i][j].setId(18+8*i+j);
					m_vwStones[i][j].selectFrame((STONE_POSX+STONE_LONG_WIDTH*j) * JumpoverLotus.g_ins.m_fScaleX,
												(STONE_POSY+STONE_LONG_HEIGHT*i) * JumpoverLotus.g_ins.m_fScaleY,
												STONE_WIDTH * JumpoverLotus.g_ins.m_fScaleX, 
												STONE_HEIGHT * JumpoverLotus.g_ins.m_fScaleY);
					m_pEngine.m_pDisplay.insertView(m_vwStones[i][j]);
			
					m_animationMng.FadeAnimation(m_vwStones[i][j], 0.0f, 1.0f, 1000,
												 0, 0, m_pEngine.m_pDisplay);
				}
			}
		}
		m_pEngine.m_pDisplay.m_bAnimating = true;
		
		if (m_bDebug) {
			m_vwDebug = new iView(m_activity);
			m_vwDebug.selectFrame(0, 
					 		   	  0, 
					 		   	  30 * JumpoverLotus.g_ins.m_fScaleX, 
					 		   	  30 * JumpoverLotus.g_ins.m_fScaleY);
			m_vwDebug.setOnTouchListener(this);
			m_vwDebug.setId(GameEngine.WIN_DEBUG);
			m_vwDebug.addSubView();
		}
	}	

	/**
	 * Each view reference is checked before removal, so endGame also works after a partial or
	 * repeated startGame.
	 */
	public void endGame() {
		this.removeFromSuperview();	
		if (m_vwGrass != null) {
			m_vwGrass.removeFromSuperview();
			m_vwGrass = null;
		}
		if (m_vwFrog != null) {
			m_vwFrog.removeFromSuperview();
			m_vwFrog = null;
		}
		if (m_vwStage != null) {
			m_vwStage.removeFromSuperview();
			m_vwStage = null;
		}
		if (m_vwWave0 != null) {
			m_vwWave0.removeFromSuperview();
			m_vwWave0 = null;
		}
		if (m_vwWave1 != null) {
			m_vwWave1.removeFromSuperview();
			m_vwWave1 = null;
		}
		
		for(int i=0;i<STONE_NUM_Y;i++)
			for(int j=0;j<STONE_NUM_X;j++) {
				// Only cells that still hold a stone have a view to detach. Every slot is nulled
				// regardless, so the next startGame starts clean.
				if (m_arrInfo[i][j] > 0 && m_vwStones[i][j] != null)
					m_vwStones[i][j].removeFromSuperview();
				m_vwStones[i][j] = null;
			}
		// After this, render and onAnimationEnd would fail on the null wave drawables until
		// startGame rebuilds them.
		if (mAnimation != null) mAnimation.stop();
		if (mAnimationWave0 != null) mAnimationWave0.stop();
		if (mAnimationWave1 != null) mAnimationWave1.stop();
		mAnimation = null;
		mAnimationWave0 = null;
		mAnimationWave1 = null;
	}
	
	/**
	 * Returns 1 while a move is still possible or a jump is animating, -1 when the frog is stuck
	 * with other stones left, 0 when the stage is cleared, and 2 when the tenth stage of a level
	 * is cleared.
	 */
	public int isEnded() {
		if (m_bAnimating == true) return 1;
        // A debug skip clears the stage without checking the board. It follows the same stage and
        // level bookkeeping as a real clear below.
        if (m_bDebug) {
			if (m_bAllowSkip) {
	        	stage++;
	        	if (stage > 9)
	        	{
	        		stage = 0;
	        		m_pEngine.m_arrEndFlag[m_nGlobalLevel%5] = 1;
	        		m_nGlobalLevel++;
	        		this.saveData();
	        		m_bAllowSkip = false;
	        		return 2;
	        	}
	        	else
	        	{
	        		this.saveData();
	        		m_bAllowSkip = false;
	        		return 0;
	        	}
			}
			else  {
				// This count serves as the timer the debug tap compares against.
				if (m_nDebugCount < 1000) {
					m_nDebugCount++;
				}
			}
        }
		int i, j, nSum = 0;		
		// Any stone on the frog's row, other than one behind its facing, means a move remains. The
		// nearest such stone always passes isCan, so finding any one is enough.
		for(i=0;i<STONE_NUM_X;i++)
		{
			if (i == m_nPosX) continue;
			if (m_arrInfo[m_nPosY][i] == 0) continue;
			if (m_nDirection == 2 && i > m_nPosX) continue;
			if (m_nDirection == 3 && i < m_nPosX) continue;
			if (m_arrInfo[m_nPosY][i] > 0) {
				return 1;
			}
		}
		for(i=0;i<STONE_NUM_Y;i++)
		{
			if (i == m_nPosY) continue;
			if (m_arrInfo[i][m_nPosX] == 0) continue;
			if (m_nDirection == 0 && i > m_nPosY) continue;
			if (m_nDirection == 1 && i < m_nPosY) continue;
			if (m_arrInfo[i][m_nPosX] > 0) {
				return 1;
			}
		}
		// nSum counts every remaining stone, including the one the frog stands on after a move.
		// Exactly one left is a win.
		for(i=0;i<STONE_NUM_Y;i++)
		{
			for(j=0;j<STONE_NUM_X;j++)
			{
				if(m_arrInfo[i][j] > 0) nSum++;
			}
		}
		// The result image is centred at (240, 150) in unscaled coordinates.
		iView pTemp = new iView(m_activity);
		if (nSum > 1) {
			pTemp.initWithImage("failed", 0);
			pTemp.setCenter(240 * JumpoverLotus.g_ins.m_fScaleX, 150 * JumpoverLotus.g_ins.m_fScaleY);
			pTemp.addSubView();
			((JumpoverLotus)getContext()).showInterstitial();
			return -1;
		}		
		else {
			pTemp.initWithImage("success", 0);
			pTemp.setCenter(240 * JumpoverLotus.g_ins.m_fScaleX, 150 * JumpoverLotus.g_ins.m_fScaleY);
			pTemp.addSubView();
		}
        // Ten stages make a level. After stage 9, stage wraps to 0, the current level's flag slot
        // (level mod 5) is marked, and the level advances.
        stage++;
        if (stage > 9)
        {
        	stage = 0;
        	m_pEngine.m_arrEndFlag[m_nGlobalLevel%5] = 1;
        	m_nGlobalLevel++;
    		this.saveData();
        	return 2;
        }
        else
        {
    		this.saveData();
        	return 0;
        }
	}

	/**
	 * Returns the new facing for a legal jump to (nX, nY), or -1. The target must be on the board,
	 * in the frog's row or column, hold a stone, and not lie behind the frog.
	 */
	int isCan(int nX, int nY) {
		if (nX < 0 || nX > 7) return -1;
		if (nY < 0 || nY > 7) return -1;

		if (nX == m_nPosX && nY == m_nPosY) return -1;
		if (nX != m_nPosX && nY != m_nPosY) return -1;
		if (m_arrInfo[nY][nX] <= 0) return -1;
		
		if (m_nDirection == 0 && nY > m_nPosY) return -1;
		if (m_nDirection == 1 && nY < m_nPosY) return -1;
		if (m_nDirection == 2 && nX > m_nPosX) return -1;
		if (m_nDirection == 3 && nX < m_nPosX) return -1;

		// Counts stones from the cell just past the frog through the target. The target holds a
		// stone, so exactly one means nothing lies in between. For example, with the frog at x=2
		// and the target at x=5, cells 3 to 5 are checked.
		int nSum = 0, i;
		// For a horizontal jump, the scan range is set from the frog's side. A jump from x=5 to
		// x=2 scans cells 2 to 4 and faces 2.
		if (m_nPosX != nX) {
			int nSmall, nLarge, nDir;
			nSmall = m_nPosX+1;
			nLarge = nX;
			nDir = 3;
			if (m_nPosX > nX) {
				nSmall = nX;
				nLarge = m_nPosX-1;
				nDir = 2;
			}
			
			for(i=nSmall;i<=nLarge;i++)
			{
				if(m_arrInfo[m_nPosY][i] > 0) nSum++;
			}
			
			if (nSum == 1) return nDir; else return -1;
		}
		// Same count along the column. A jump from y=1 to y=4 scans cells 2 to 4 and faces 1.
		if (m_nPosY != nY) {
			int nSmall, nLarge, nDir;
			nSmall = m_nPosY+1;
			nLarge = nY;
			nDir = 1;
			if (m_nPosY > nY) {
				nSmall = nY;
				nLarge = m_nPosY-1;
				nDir = 0;
			}
			
			for(i=nSmall;i<=nLarge;i++)
			{
				if(m_arrInfo[i][m_nPosX] > 0) nSum++;
			}

			if (nSum == 1) return nDir; else return -1;
		}
		
		return -1;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are ignored during a jump and on multi-touch, but still consumed by returning
		// true.
		if (m_bAnimating == true || 
			event.getPointerCount() > 1) 
			return true;
		// Reverses the stone id scheme 18+8*y+x. Id 47 gives 29, so x=5 and y=3.
		int nId = v.getId()-15-3;
		int nX = nId % STONE_NUM_X;
		int nY = nId / STONE_NUM_X;
		switch (event.getAction())	{
			case MotionEvent.ACTION_DOWN:
				// The first debug tap enables a skip because the count starts at 0. A later tap
				// does so only if isEnded ran fewer than 100 times since the previous tap.
				if (v.getId() == GameEngine.WIN_DEBUG) {
					if (m_nDebugCount < 100)
						m_bAllowSkip = true;
					m_nDebugCount = 0;
				}
				break;
			case MotionEvent.ACTION_UP:
				// The move is decided on release, and only over a stone view that passed isCan.
				int nDirec = isCan(nX, nY);
				if (nDirec >= 0) {
					m_nDirection = nDirec;
					// Clears the old cell while m_nPosX and m_nPosY still name it. The position
					// then moves, and render receives both old and new coordinates.
					this.deleteInfo(m_nPosX, m_nPosY);

					int nTempX = m_nPosX;
					int nTempY = m_nPosY;				
					m_nPosX = nX;
					m_nPosY = nY;
					this.render(nTempX, m_nPosX, nTempY, m_nPosY);	
					this.m_pEngine.playSound("eff_start", 100);
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Each call of getWaitIconFrames or cryFrog replaces this drawable, so render and endGame stop
	 * whichever one is current.
	 */
	AnimationDrawable mAnimation;
	AnimationDrawable mAnimationWave0, mAnimationWave1;
	
	/**
	 * Builds the three-frame jump animation for one facing and stores it in mAnimation. Frames
	 * take 60%, 40% and 1% of nLength*150 ms; a 3-cell jump gives 270, 180 and 4 ms.
	 */
	public AnimationDrawable getWaitIconFrames(int nDirection, int nLength) {
		mAnimation = new AnimationDrawable();
		int arrIds[][]={{R.drawable.frog0_1, R.drawable.frog0_2, R.drawable.frog0_0 },
						{R.drawable.frog1_1, R.drawable.frog1_2, R.drawable.frog1_0 },
						{R.drawable.frog2_1, R.drawable.frog2_2, R.drawable.frog2_0 },
						{R.drawable.frog3_1, R.drawable.frog3_2, R.drawable.frog3_0 }};
		// The last, near-instant frame is the standing pose, so the one-shot animation ends on it.
		float fPercent[] = {0.6f, 0.4f, 0.01f};
		int reasonableDuration = nLength * 150;
        for(int i=0; i<arrIds[nDirection].length; i++) {
            BitmapDrawable frame1 = (BitmapDrawable) m_activity.getResources().getDrawable(arrIds[nDirection][i]);
            mAnimation.addFrame(frame1, (int)(reasonableDuration * fPercent[i]));
        }
        mAnimation.setOneShot(true);
        return mAnimation;
	}
	
	/**
	 * Plays a one-shot 800 ms animation (80, 640 and 80 ms) on the frog in its current facing. The
	 * previous drawable is stopped first.
	 */
	public void cryFrog() {
		int nDirection = m_nDirection;
		if (mAnimation != null) mAnimation.stop();
		mAnimation = null;
		
		mAnimation = new AnimationDrawable();
		int arrIds[][]={{R.drawable.frog0_0, R.drawable.frog0_0_, R.drawable.frog0_0 },
						{R.drawable.frog1_0, R.drawable.frog1_0_, R.drawable.frog1_0 },
						{R.drawable.frog2_0, R.drawable.frog2_0_, R.drawable.frog2_0 },
						{R.drawable.frog3_0, R.drawable.frog3_0_, R.drawable.frog3_0 }};
		float fPercent[] = {0.1f, 0.8f, 0.1f};
		int reasonableDuration = 800;
        for(int i=0; i<arrIds[nDirection].length; i++) {
            BitmapDrawable frame1 = (BitmapDrawable) m_activity.getResources().getDrawable(arrIds[nDirection][i]);
            mAnimation.addFrame(frame1, (int)(reasonableDuration * fPercent[i]));
        }
        mAnimation.setOneShot(true);
        m_vwFrog.setBackgroundDrawable(mAnimation);
        mAnimation.start();
	}

    /**
     * Animates a jump from (nX0, nY0) to (nX1, nY1). m_nPosX and m_nPosY must already hold the
     * target, because the frog is placed on that stone.
     */
    public void render(int nX0, int nX1, int nY0, int nY1) {
		int centerx = m_vwFrog.frame_center_x;
		int centery = m_vwFrog.frame_center_y;	
		// Jump length in cells. Only one term is nonzero, since isCan allows only straight moves.
		int nLength = Math.abs(nX0-nX1)+Math.abs(nY0-nY1);
		// Swaps the frog image for the "alpha" image and restores the centre that re-initialising
		// moves, so the frames set below show as the background.
		m_vwFrog.initWithImage("alpha", 0);
		m_vwFrog.setCenter(centerx, centery);			
		m_vwFrog.setBackgroundDrawable(getWaitIconFrames(m_nDirection, nLength));
		// Stops before starting so the one-shot animation restarts from frame one.
		mAnimation.stop();
		mAnimation.start();
		// The frog is moved to the target first, 13 scaled pixels above the stone's centre. The
		// translation then starts offset back at the old stone and slides to zero. A jump from x=2
		// to x=5 starts -177 unscaled pixels away and lasts 450 ms.
		m_vwFrog.setCenter(m_vwStones[m_nPosY][m_nPosX].frame_center_x, m_vwStones[m_nPosY][m_nPosX].frame_center_y - 13*JumpoverLotus.g_ins.m_fScaleY);			
		m_animationMng.TransAnimation(m_activity, m_vwFrog, 0, this, STONE_LONG_WIDTH*(nX0-nX1)*JumpoverLotus.g_ins.m_fScaleX, 0, STONE_LONG_HEIGHT*(nY0-nY1)*JumpoverLotus.g_ins.m_fScaleY, 0, nLength * 150);
		m_bAnimating = true;
		
		// Wave 0 ripples at the stone being left. Wave 1 is used for the landing in
		// onAnimationEnd.
		mAnimationWave0.stop();
		m_vwWave0.setCenter(m_vwStones[nY0][nX0].frame_center_x, m_vwStones[nY0][nX0].frame_center_y);
		mAnimationWave0.start();
    }
    
    /**
     * The stone view shrinks to zero over 500 ms instead of being removed, so endGame still
     * detaches it later.
     */
    void deleteInfo(int nX, int nY) {
    	m_arrInfo[nY][nX] = 0;
    	if (m_vwStones[nY][nX] != null) {
    		m_pEngine.m_pDisplay.m_bAnimating = true;
    		m_animationMng.ScaleAnimation(m_vwStones[nY][nX], 1f, 0f, 1f, 0f, 500, m_pEngine.m_pDisplay);
    	}
    }
    
    /**
     * Both wave animations share the same eleven frames at 100 ms each, 1.1 s in total, and play
     * once per start. A fresh empty mAnimation is also created.
     */
    void makeWaveanimation() {
        mAnimation = new AnimationDrawable();
        mAnimationWave0 = new AnimationDrawable();
        mAnimationWave1 = new AnimationDrawable();

        int arrIds[]={R.drawable.wave0001, R.drawable.wave0002, R.drawable.wave0003, R.drawable.wave0004, R.drawable.wave0005, R.drawable.wave0006, R.drawable.wave0007, R.drawable.wave0008, R.drawable.wave0009, R.drawable.wave0010, R.drawable.wave0011};
        int reasonableDuration = 100;
        for(int i=0; i<arrIds.length; i++) {
            BitmapDrawable frame1 = (BitmapDrawable) m_activity.getResources().getDrawable(arrIds[i]);
            mAnimationWave0.addFrame(frame1, reasonableDuration);
            mAnimationWave1.addFrame(frame1, reasonableDuration);
        }
        mAnimationWave0.setOneShot(true);
        mAnimationWave1.setOneShot(true);
    }
    public int m_nGlobalLevel;
	int getDataIndex() {
		// Each level has ten stages in g_data, so level 2 stage 3 is entry 23. Past the last
		// entry it wraps to the first.
		return (m_nGlobalLevel * 10 + stage) % g_data.length;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		m_bAnimating = false;
		mAnimationWave1.stop();
		m_vwWave1.setCenter(m_vwStones[m_nPosY][m_nPosX].frame_center_x, m_vwStones[m_nPosY][m_nPosX].frame_center_y);
		mAnimationWave1.start();
		this.m_pEngine.playSound("eff_end", 100);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {		
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
	// each entry: 64 board cells (row by row), then frog X, frog Y, direction and one more digit
    String g_data[] = {
    	"00000000000000000000000000111100001001000110011000011000000000001531",
    	"00000000000000000001000001111100010001000111110000010000000000003601",
    	"00000000000000000000000000111000000111000001110000000100000000002331",
    	"00000000000000000000100000111100001101000011110000001000000000004211",
    	"00000000000000000000000000011000001111000111111000000000000000006522",
    	"00000000000000000001110000010100000101100011110000000000000000002531",
    	"00000000000000000000010000011100001001000010010000011110000000005211",
    	"00000000000000000001000000100100001110000001110000000000000000003211",
    	"00000000000000000000000000111100011001101110011100000000000000007522",
    	"00000000000000000000010000111100001001000010010001111100000000001632",
    	"00000000000000000010000000011000001111000111010000001100000000002211",
    	"00000000000000000000011000001100000101000011010000011000000000006222",
    	"00000000000000000001100000010100001111000001010000000000000000002431",
    	"00000000000000000000000000001000000111000110000001101100000000004311",
    	"00000000001011000001100001001000000100100001100000111100000000006422",
    	"00000000000000000000010000011100000011000010010000010100000000005211",
    	"00000000000000000000011000110010000111100010010001110000000010001632",
    	"00000000000000000000000000010000001101000011100000101000000000003311",
    	"00000000000000000010100001111100000010000001110000000100000000001332",
    	"00000000000000000010110000011100101010000010101001110100011000006523",
    	"00000000001010000110110000100000001001000001010000001100000000001232",
    	"00000000000000000000000000011100001100000001100000011000000000002431",
    	"00000000000000000000000000111010011100100001010000011000000000001432",
    	"00000000000110000011111000010100011000010100100001111100000000006223",
    	"00000000000000000000000000011000001011000010100000010000000000005421",
    	"00000000000000000001000000011000000101000010011000111100000000006522",
    	"00000000000000000001100000010010000111000001100000000000000000006321",
    	"00000000000000000011110000100100001100000010000000001000000000004601",
    	"00000000000000000000111100011110001111000111100011110000000000000633",
    	"00000000000000000001100000111100011111100011110000011000000000006422",
    	"00000000000000000011111001101010001011100000000000001000000000004602",
    	"00000000000000000011111101001000000111000100011000000000000000007222",
    	"00000000011100000001001000010010111111101001000010010000000111017723",
    	"00000000000000000010010001101110000110000111010000001000000000006322",
    	"00000000000000100001010001000110001110000001001001100000000000006112",
    	"00000000000000100010011000010100000010100010001000001100000000006112",
    	"00000000000000000000000001111100001110000001000000100100000000003502",
    	"00000000000100000010010000000110001110000010001001111000000000001633",
    	"00000000000000000010010000010110010001000010110000010100000000006322",
    	"00000000000000000001000000110110011111100110110000001000000000003212",
    	"00000000001110000001110001110000001000100001110000110100000000006423",
    	"00000000000000000001111000100000111100110011100000010111000000000433",
    	"00000000000000000110101101001000000100000011101000010010000000007222",
    	"00000000000010000001110000111100011101000010011001101000000000006523",
    	"00000000000010000001100000111110001111100010011000010000000000003603",
    	"00000000000110000011110011011011010110100011110000110100000000007323",
    	"00000000000000000001010000101010011111110101010010101010000000007423",
    	"00000000000010001001100011001100111011110011100000011100000000004113",
    	"00000000010111001001100011101010110000001101100001000100001000006323",
    	"00000000001101000111111100010010001001000001000000111100000000001233",
    	"00000000000100000011000000101010011011000111110000111000000000006323",
    	"00000000001110000110011001111100001001000111000000000100000000005603",
    	"00000000000000000011000000111100001011000001000000001000000000004601",
    	"00000000000000000011101100000010001000100010001011110110000000000633",
    	"00000000010110000000011000100010101000100100010001100010001010000433",
    	"00000000000001000010100001111000000010000001111000011110000000005112",
    	"00000000001101100000111001101010000100110011001000000110000000007423",
    	"00000000000010000001011000111000000100000010101001001110011000104113",
    	"00000000000000000010100000010100000011000010011000000000000000006521",
    	"00000000000000000000000000011100000111000111111000011100000000001531",
    	"00000000000000000000000000000000000110000111010000101110000000001531",
    	"00000000011100000111000001011110100011010111001000000110000000000433",
    	"00000000000010000110100011001111101100001111100000010110000000004113",
    	"00000000001101000010011001001110010100011110011000011000000110007423",
    	"00000000000000000010001000100010001111000011100000010000000000003602",
    	"00000000000000000010100001011010110110000111010001000010000000000433",
    	"00000000000000000000010000101110010111000101100001100000000011006323",
    	"00000000000000000000100001111100011101100111010000000000000000006422",
    	"00000000000000000010010000111000001100000001011000100100000000006522",
    	"00000000000000000000000000000100001011000001110000011000000000005311",
    	"00000000000000000100100000011100001010000110010000100000000000002601",
    	"00000000000000000000110000000010001000100011110000010000000000003601",
    	"00000000000000000001100000000100001001000110110000110000001001001532",
    	"00000000000000000000000001011100000100100011010001001000000000006422",
    	"00000000000000000010010000111000000100000110110000000000000000001531",
    	"00000000000000000000100000000110000101000011011000011100000011002532",
    	"00000000000000000000000000001000000111000011110000001100000000004311",
    	"00000000000000000010011001000011010101000000101000100100000000007322",
    	"00000000000001000000110000111000001101100110101000000110000000001532",
    	"00000000001110000111110001000100110001000110111000111000000000006523",
    	"00000000000000000001001000100010000001100110100000111010000000001532",
    	"00000000000000000111000001100010011010000010110000010100000000006322",
    	"00000000011100100001011001111000101010100001010000001000000000000433",
    	"00000000000000000101110000001001111111100000100010000010000000007323",
    	"00000000001001000010000100100010011101000000101100010001001001001433",
    	"00000000000000000011100000100110011100110011011000111000000000001433",
    	"00000000000000000000000011110110101001101001111100000010000000007523",
    	"00000000000000000111101000111010000111100010000000000000000000001232",
    	"00000000001000000111011101000101010001100011110000000100000000002113",
    	"00000000011110000010000010100000000001000011010001110010000011100333",
    	"00000000000000000011101001110000011000000111000000111100000000006222",
    	"00000000001000000101110001101100001001011010001001010011000000000533",
    	"00000000000001000000111000011100001110000111000001100000000000006222"
	};

}
