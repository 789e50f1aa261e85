/*
 * Runs the game in a landscape, fullscreen Activity with a banner ad and an interstitial ad, and
 * drives GameEngine from a background ticker. onResume sets m_bIsThread and starts a new thread
 * that posts a message to handler every 10 ms. handler then runs m_pEngine.gameThread() on the
 * main looper. onPause clears the flag, interrupts the ticker, pauses the music and writes data.
 * The scale factors fit a 480x320 layout onto the real screen, and back presses are routed by the
 * engine's current game status.
 */
package com.qualalio.uckstrategy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class JumpoverLotus extends Activity {

	/**
	 * Static handle to the running activity, set in onCreate and replaced by each new instance.
	 */
	public static JumpoverLotus g_ins;
	GameEngine       m_pEngine;

	public float    m_fDeviceWidth;      //设备宽度
	public float    m_fDeviceHeight;     //设备高度
	public float    m_fScaleX;      //绘图缩放参数
	public float    m_fScaleY;      //绘图缩放参数

	private InterstitialAd mInterstitialAd;
	Thread  basicThread;  //游戏主线程
	boolean m_bIsThread = false;
	/**
	 * Created on the main thread, so each engine frame runs on the UI thread. An exception from
	 * one frame is printed, and the next tick still runs.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg){
			try {
				m_pEngine.gameThread();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	};


	Handler handlerExit = new Handler()
	{
		@Override
		public void handleMessage(Message msg){
			JumpoverLotus.this.onPause();	
		}
	};


	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle); 
		g_ins = this;				

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //设置为横屏显示模式
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置为全屏显示模式
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
		setContentView(R.layout.main);//连接布局文件

		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String message = "Banner Ads loading failed Error Code :" + errorCode;
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			}

		});

			// Create the interstitial.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

		// Create ad request.
		requestNewInterstitial();

		// Loading a new ad after each close keeps one ready for the next showInterstitial call.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});

		m_pEngine = new GameEngine(this);
		m_pEngine.start();
		
		// Example: on an 800x480 screen scaleX is 800/480 ≈ 1.67 and scaleY is 480/320 = 1.5. Both
		// are then set to the smaller 1.5, so drawing keeps its aspect ratio.
		m_fDeviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		m_fDeviceHeight = getWindowManager().getDefaultDisplay().getHeight();
		m_fScaleX = m_fDeviceWidth/480  ;//绘图缩放参数
		m_fScaleY =m_fDeviceHeight/320;//绘图缩放参数
			  if(m_fScaleX>m_fScaleY)
			  m_fScaleX=m_fScaleY;
			  else m_fScaleY=m_fScaleX;		        
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				// Add a test device to show Test Ads
				.addTestDevice("YOUR_DEVICE_HASH")
				.build();

		mInterstitialAd.loadAd(adRequest);
	}
	/**
	 * Does nothing if no ad has finished loading.
	 */
	public void showInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
	/**
	 * A Thread cannot be restarted, so each resume builds a fresh one. The loop ends when
	 * m_bIsThread goes false, or when interrupt breaks the sleep; the Throwable catch swallows the
	 * InterruptedException.
	 */
	void createThread()
	{
		basicThread = new Thread(new Runnable(){
			public void run(){
				try{			
					while(m_bIsThread)
					{
						Thread.sleep(10);//线程暂停10毫秒，单位毫秒
						Message message = handler.obtainMessage();
						handler.sendMessage(message);
					}

				}
				catch(Throwable t){}
			}
		});
	}

	public void onResume()	{
		super.onResume();

		try {
			m_pEngine.resumeBGM();
		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The flag must be true before start, or the loop exits at once.
		m_bIsThread = true;
		createThread();
		basicThread.start();
	}

	public void onPause() {
		// A tick message already queued may still run the engine once after this.
		m_bIsThread = false;
		basicThread.interrupt();
		super.onPause();		
		try {
			m_pEngine.pauseBGM();
			m_pEngine.m_pData.totalWrite();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Ignored while the display is animating. The checks run in sequence, so GMTITLE is tested
	 * before GMLEVEL. A level screen that switches to GMTITLE here therefore does not also trigger
	 * addSubView3 on the same press.
	 */
	public void onBackPressed() {
		if(!m_pEngine.m_pDisplay.m_bAnimating)
		{	
			if(m_pEngine.m_nGameStatus == GameEngine.GMNORMAL)
			{
				// From normal play, back starts a fade in mode 4, switches to GMFADE and saves
				// everything to storage.
				m_pEngine.m_nFadeStatus = 4;
				m_pEngine.m_pDisplay.showFade();
				m_pEngine.setGameStatus(GameEngine.GMFADE);
				m_pEngine.saveData();
				try {
					m_pEngine.m_pData.totalWrite();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(m_pEngine.m_nGameStatus == GameEngine.GMTITLE)
			{
				m_pEngine.m_pDisplay.m_vwTitle.addSubView3();
			}
			if(m_pEngine.m_nGameStatus == GameEngine.GMLEVEL)
			{
				m_pEngine.m_nGameStatus = GameEngine.GMTITLE;
				m_pEngine.m_pDisplay.m_vwTitle.removeLevelView();
			}
			if(m_pEngine.m_nGameStatus == GameEngine.GMSETTING)
			{
				m_pEngine.eventProcess(5);
			}

			if(m_pEngine.m_nGameStatus == GameEngine.GMALBUM)
			{
				m_pEngine.eventProcess(5);
			}
		}
	}
}
