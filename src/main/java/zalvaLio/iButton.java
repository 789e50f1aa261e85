/*
 * A Button on the activity's FrameLayoutStart AbsoluteLayout whose background swaps among named
 * drawables for the Normal, Highlighted and Disabled states. setImage records each state's name,
 * setAction resolves a name to a resource and applies it, and onTouch calls setAction on press and
 * release. The superview flag stops addSubView and removeFromSuperview from acting twice.
 */
package zalvaLio;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import com.qualalio.uckstrategy.JumpoverLotus;
import com.qualalio.uckstrategy.R;


public class iButton extends Button implements  View.OnTouchListener  {

	MyImage myImage = new MyImage();
	
	public int frame_origin_x=0, frame_origin_y=0, frame_size_width=0, frame_size_height=0;

	
	int m_nDeviceWidth = 480;
	int m_nDeviceHeight = 320;
	
	private AbsoluteLayout.LayoutParams _param;
	public boolean	superview = false;
	
	boolean m_bEnable = true;

	Activity m_activity;	
	
	class Frame
	{
		int x;
		int y;
		int width;
		int height;
		String strName;
	}
	/**
	 * There is one entry per state constant; strName stays null until setImage is called for that
	 * index.
	 */
	Frame[] arrClipSize = new Frame[3];

	public iButton(Context context) {
		
		super(context);
		// The cast throws ClassCastException unless the context is an Activity.
		m_activity = (Activity)context;
		m_nDeviceWidth = m_activity.getWindowManager().getDefaultDisplay().getWidth();
		m_nDeviceHeight = m_activity.getWindowManager().getDefaultDisplay().getHeight();
		
		
		superview = false;
		this.setOnTouchListener(this);
		
		for(int i=0;i<3;i++)
		{
			arrClipSize[i] = new Frame();
		}
	}
	
	public static final int	Normal	 = 0;
	public static final int	Highlighted	 = 1;	
	public static final int	Disabled = 2;
	
	
	public void selectBackgroundImage(String imageName)
	{
		// An unknown name gives ID 0, and getDrawable then throws Resources.NotFoundException.
		int resID = getResources().getIdentifier("com.qualalio.uckstrategy:drawable/"+imageName.trim(), null, null);
		
	    setBackgroundDrawable(getResources().getDrawable(resID));
	    frame_size_width = getResources().getDrawable(resID).getIntrinsicWidth();
	    frame_size_height = getResources().getDrawable(resID).getIntrinsicHeight();
	    		
	}
	
	/**
	 * nType must be 0, 1 or 2; only strName is read back by setAction.
	 */
	public void setImage(String strName, int nType, float srcW, float srcH)
	{
		arrClipSize[nType].x = 0;
		arrClipSize[nType].y = 0;
		arrClipSize[nType].width = (int)srcW;
		arrClipSize[nType].height = (int)srcH;
		arrClipSize[nType].strName = strName;
	}
	
	
	public void selectFrame(float nX, float nY, float nWidth, float nHeight)
	{
		// centre the scaled 480-wide layout horizontally on the device
		int nOffsetX = (int)(m_nDeviceWidth-480.0F*JumpoverLotus.g_ins.m_fScaleX)/2;
		
		_param = new AbsoluteLayout.LayoutParams((int)nWidth, (int)nHeight, (int)nX + nOffsetX, (int)nY);
		this.setLayoutParams(_param);
		
		frame_origin_x = (int)nX;
		frame_origin_y = (int)nY;
		frame_size_width = (int)nWidth;
		frame_size_height = (int)nHeight;
	}
	
	public void removeFromSuperview()
	{
		if(superview==true)
		{
			AbsoluteLayout linLayout = m_activity.findViewById(R.id.FrameLayoutStart);	
			linLayout.removeView(this);
			superview = false;
		}
	}
	
	public void addSubView()
	{
		if(superview == false)
		{
			// A disabled button keeps its Disabled background when it is re-added. setImage for
			// Normal must have been called before an enabled add.
			if(m_bEnable == true)
			{
				setAction(Normal);
				}
			AbsoluteLayout linLayout = m_activity.findViewById(R.id.FrameLayoutStart);	
			linLayout.addView(this);
			superview = true;
		}

		
	}

	public void setTitle(String szTitle)
	{
		setText(szTitle);
	}
	
	/**
	 * Values other than Normal and Disabled are ignored.
	 */
	public void setEnable(int nFlag)
	{
		if(nFlag == Disabled)
		{
			setAction(Disabled);
			super.setEnabled(false);
			m_bEnable = false;
		}
		else if(nFlag == Normal)
		{
			setAction(Normal);
			super.setEnabled(true);
			m_bEnable = true;
		}
	}
	
	void setAction(int nType) {
		
		int resID = getResources().getIdentifier("com.qualalio.uckstrategy:drawable/"+arrClipSize[nType].strName.trim(), 
				null, null);
		
    	// A missing drawable name leaves the background unchanged.
    	if(resID != 0)
    	{
    		Drawable draw = getResources().getDrawable(resID);
    		
    		if(draw != null)
    			setBackgroundDrawable(draw);
    	}		
	}

	public boolean onTouch(View v, MotionEvent event) {
		
		// a disabled button consumes the touch
		if(m_bEnable == false )
			return true;
		
		switch (event.getAction()) {
		
	    	case MotionEvent.ACTION_DOWN :
	    		setAction(Highlighted);
	    		break;
	    		

	    	case MotionEvent.ACTION_UP :
	    		setAction(Normal);
	    		break;
	    		

		}
		
		selectFrame(frame_origin_x, frame_origin_y, frame_size_width, frame_size_height);
		// Returning false lets the Button's own touch and click handling run afterward.
		return false;
	}



	

}
