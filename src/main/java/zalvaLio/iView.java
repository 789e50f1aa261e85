/*
 * Image view that places itself absolutely in the activity's FrameLayoutStart layout, using a 480
 * by 320 design space scaled by the activity's g_ins factors and centered on the real display. Its
 * image comes either from a drawable resource or from a file on storage that is decoded after its
 * first bytes are restored. addSubView, removeFromSuperview and insertSubviewAt keep the superview
 * flag matched to layout membership. For frame animation, a background thread posts a message
 * every 500 ms, the handler advances m_nCurrentIndex and redraws, and onDraw draws that frame's
 * region while a thread reference is held.
 */
package zalvaLio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.qualalio.uckstrategy.JumpoverLotus;
import com.qualalio.uckstrategy.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public  class  iView extends ImageView
{
	MyImage  myImage  = new MyImage();
	private final Paint mPaint = new Paint();
	/**
	 * File name that startAnimating loads the frame sheet from.
	 */
	public String 	m_strImage;
	public float   frame_size_width;
	public float   frame_size_height;
	/**
	 * Origins exclude the centering offset that selectFrame adds to the layout params.
	 */
	public int 		frame_origin_x;
	public int		frame_origin_y;
	public int		frame_center_x;
	public int		frame_center_y;
	public int		tag;
	/**
	 * Mirrors the last value given to selectAlpha or selectBackgroundColor, in the range 0 to 1.
	 */
	public float	alpha;
	/**
	 * Defaults that the constructor replaces with the real display size.
	 */
	int				m_nDeviceWidth = 480;
	int				m_nDeviceHeight = 320;
	Bitmap    m_bmpAnimation;
	public  boolean   superview = false;
	public  boolean   bDisable = false;
	Thread   m_animationThread = null;
	boolean m_bIsThread = false;
	/**
	 * Must be above zero before animation starts, since the handler takes the index modulo this
	 * count; the 50-entry frame list fits at most 12 frames.
	 */
	public int  m_nTotalCount;
	public int  m_nCurrentIndex;
	// four entries (x, y, width, height) per animation frame
	public int[]  m_customFrameList = new int[50];
	String rootPath;
	private AbsoluteLayout.LayoutParams _param;
	/**
	 * The constructor casts its context to this type, so any other context throws
	 * ClassCastException.
	 */
	protected JumpoverLotus m_activity;
	
	public iView(Context context) 
	{
		super(context);	
		
		m_activity = (JumpoverLotus)context;
		superview = false;
		m_nDeviceWidth = m_activity.getWindowManager().getDefaultDisplay().getWidth();
		m_nDeviceHeight  = m_activity.getWindowManager().getDefaultDisplay().getHeight();
		// The marker file's presence decides which storage root the image files are read from.
		if (isInternalPath() == true)
			rootPath = "/sdcard/KiraKira/"; // internal card
		else
			rootPath = "/sdcard/sd/KiraKira/"; // external card
	}
	
	boolean isInternalPath()
	{
		File fp = new File("/sdcard/KiraKira/tempdown.dat");
		if (fp != null)
		{
			if (fp.exists() == true) // internal card
				return true;
			else
				return false;
		}
		
		return false;

	}
	
	/**
	 * Reads name.sdt from the image folder under rootPath, restores the header and decodes only
	 * the file's length of bytes; a missing file or failed decode gives null.
	 */
	Bitmap getBitmap(String name)
	{
		Bitmap bMap = null;
		int lengthOfFile = 0;
		byte[] data;
		File fp = null;
		try {
			
			fp = new File( rootPath + "image/" + name.trim() + ".sdt");
			FileInputStream is = new FileInputStream(fp);
			
			lengthOfFile = (int)(fp.length());
			
			data = new byte[lengthOfFile + 10];
			try {
				is.read(data);
				is.close();
			} catch (IOException e) {
			}
			
			// the first 256 bytes are stored inverted
			for (int i=0; i<256; i++)
				data[i] = (byte)(255 - data[i]);
			bMap = BitmapFactory.decodeByteArray(data, 0, lengthOfFile);
						
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return bMap;
	}
	
	/**
	 * Flag 0 looks the name up as a drawable in the app package; any other flag reads the file.
	 * Example: a 100 by 50 image at scale 1.5 gets a 150 by 75 frame at (0, 0).
	 */
	public void initWithImage(String imageName, int nFlag)
	{
		
		if (nFlag==0)		// original bitmap
		{
			int resID = getResources().getIdentifier("com.qualalio.uckstrategy:drawable/" + imageName.trim(), null, null);
			setImageDrawable(getResources().getDrawable(resID));
			frame_size_width = getResources().getDrawable(resID).getIntrinsicWidth();
			frame_size_height = getResources().getDrawable(resID).getIntrinsicHeight();

		}
		else				// bitmap for decompress
		{
			Bitmap bMap = this.getBitmap(imageName);
			if (bMap != null)
			{
				setImageBitmap(bMap);
				frame_size_width = bMap.getWidth();
				frame_size_height = bMap.getHeight();
			}
			else
			{
				// A missing file still leaves a 5 by 5 frame, so the view keeps a size.
				frame_size_width = 5;
				frame_size_height = 5;
			}
			
		}

		selectFrame(0,0,frame_size_width*JumpoverLotus.g_ins.m_fScaleX, frame_size_height*JumpoverLotus.g_ins.m_fScaleY);
		frame_origin_x = 0;
		frame_origin_y = 0;
		
		// Only the field is reset; the view's drawn alpha is left as it was.
		alpha = 1.0f;
		
	}
	
	/**
	 * Returns true only when the marker file exists.
	 */
	boolean isInternalCard()
	{
		File fp = new File("/sdcard/KiraKira/tempdown.dat");
		if (fp != null)
		{
			if (fp.exists() == true) // internal card
				return true;
			else
				return false;
		}
		
		return false;

	}
	
	public void selectFrame(float nX, float nY, float nWidth,float nHeight)
	{			
		// Example: an 854 by 480 display at scale 1.5 has a 720 by 480 design area, so nOffsetX is
		// 67 and nOffsetY is 0.
		int nOffsetX = (int)(m_nDeviceWidth - 480 * JumpoverLotus.g_ins.m_fScaleX)/2;
		int nOffsetY = (int)(m_nDeviceHeight - 320 * JumpoverLotus.g_ins.m_fScaleY)/2;
		_param = new AbsoluteLayout.LayoutParams((int)nWidth, (int)nHeight, (int)nX + nOffsetX, (int)nY + nOffsetY);
		setLayoutParams(_param);
		
		frame_origin_x = (int)nX;
		frame_origin_y = (int)nY;
		frame_size_width = (int)nWidth;
		frame_size_height =(int)nHeight;
		frame_center_x = (int)((nWidth)/2 + nX);
		frame_center_y = (int)((nHeight)/2 + nY);
		
	}
	
	/**
	 * Keeps the current frame size and derives the origin as the center minus half that size.
	 */
	public void setCenter(float nX, float nY)
	{
		
		int nOffsetX = (int)(m_nDeviceWidth - 480 * JumpoverLotus.g_ins.m_fScaleX)/2;
		int nOffsetY = (int)(m_nDeviceHeight - 320 * JumpoverLotus.g_ins.m_fScaleY)/2;
			
		float originX = nX - frame_size_width/2;
		float originY = nY - frame_size_height/2;
	
		_param = new AbsoluteLayout.LayoutParams((int)frame_size_width, (int)frame_size_height, (int)originX + nOffsetX, (int)originY + nOffsetY);
		setLayoutParams(_param);
		
		frame_origin_x = (int)originX;
		frame_origin_y = (int)originY;


	}
	
	public boolean isExistId(int nId)
	{
		AbsoluteLayout linLayout = m_activity.findViewById(R.id.FrameLayoutStart);
		View tempView = linLayout.findViewById(nId);
		if (tempView != null)
			return true;
		else 
			return false;

	}
	
	public void selectTag(int nTag)
	{
		tag = nTag;
	}
	
	/**
	 * Components run from 0 to 1 and become 0 to 255; for example 0.5 becomes 127.
	 */
	public void selectBackgroundColor (float nR, float nG, float nB, float nAlpha)
	{
		int col =  Color.rgb((int)(nR * 255), (int)(nG * 255), (int)(nB * 255));
		setBackgroundColor(col);
		setAlpha((int)(nAlpha * 255));
		alpha = nAlpha;
	}
	
	public void selectAlpha(float nAlpha)
	{
		setAlpha((int)(nAlpha * 255));
		alpha = nAlpha;
	}
	
	/**
	 * Stopping the animation first ends the thread's redraw posts; when the view is not in the
	 * layout, nothing happens.
	 */
	public void removeFromSuperview()
	{
		if (superview == true)
		{
			stopAnimating();
			AbsoluteLayout linLayout = m_activity.findViewById(R.id.FrameLayoutStart);
			linLayout.removeView(this);
			superview = false;			
		}
	}
	
	/**
	 * The guard prevents a second addView, which Android rejects for a view that already has a
	 * parent.
	 */
	public void addSubView()
	{
		if (superview == false)
		{
			AbsoluteLayout linLayout = m_activity.findViewById(R.id.FrameLayoutStart);
			linLayout.addView(this);
			
			superview = true;
		}
	}
	
	/**
	 * Removing first lets the view be moved to a new child index; later indices draw on top.
	 */
	public void insertSubviewAt(int nIndex)
	{
		if (superview == true)
			removeFromSuperview();

			AbsoluteLayout linLayout = m_activity.findViewById(R.id.FrameLayoutStart);
			linLayout.addView(this, nIndex);
			
			superview = true;

	}
	
	public void setDisable(boolean flag)
	{
		bDisable = flag;
	}
	public void startAnimating()
	{
			// The index and loop flag are set before the thread starts, so its first tick sees a
			// running state.
			m_nCurrentIndex = 0;
			
			m_bIsThread = true;
			
			m_bmpAnimation = getBitmap(m_strImage);
			createAniThread();
			m_animationThread.start();
	}
	
	/**
	 * The thread is interrupted, so it exits at once. Clearing the reference stops onDraw from
	 * drawing frames.
	 */
	public void stopAnimating()
	{
		m_bIsThread = false;
		if (m_animationThread != null) m_animationThread.interrupt();
		m_animationThread = null;
		
	}
		
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Frame i reads entries 4i to 4i+3; for example frame 2 uses entries 8 to 11.
		if (m_animationThread != null)
		{
			mPaint.setAlpha(0xFF);
			myImage.drawRegion(canvas, m_bmpAnimation,  m_customFrameList[m_nCurrentIndex * 4], m_customFrameList[m_nCurrentIndex * 4+1], m_customFrameList[m_nCurrentIndex * 4+2], m_customFrameList[m_nCurrentIndex * 4+3], 0, 0, mPaint);
			
		}
		
	}

	/**
	 * Built with no looper argument, the handler runs on the thread that created the view, so
	 * index changes happen there rather than on the timer thread.
	 */
	Handler anihandler = new Handler()
	{
		@Override
    public void handleMessage(Message msg) 
    {
		m_nCurrentIndex++;
		// With a count of 3, the index cycles 0, 1, 2, 0.
		m_nCurrentIndex %= m_nTotalCount; 
		postInvalidate();
    }
	};
	
	void createAniThread()
	{
		m_animationThread    = new Thread(new Runnable()
						{
 								public void run()
 								{
 									try 
 									{
 										// The flag is checked once per 500 ms; an interrupt from
 										// stopAnimating breaks the sleep, and the catch lets the
 										// thread end.
 										while (m_bIsThread) 
 										{
 											Thread.sleep(500);
 											anihandler.sendMessage(anihandler.obtainMessage());
 										}
 									} catch(Throwable t) {}
 								}
 								});
	}
}
