/*
 * A TextView placed on the activity's FrameLayoutStart AbsoluteLayout, with helpers for position,
 * tag, alpha and background colour. selectFrame turns coordinates in the 480x320 design space into
 * device positions using the global scale factors and centring offsets. The superview flag lets
 * addSubView and removeFromSuperview skip repeated calls.
 */
package zalvaLio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.qualalio.uckstrategy.JumpoverLotus;
import com.qualalio.uckstrategy.R;

public class iTextView extends TextView {

	private final Paint	mPaint	 = new Paint();
	
	public int frame_origin_x=0, frame_origin_y=0, frame_size_width=0, frame_size_height=0;
	public boolean	superview = false;
	
	public int tag;
	
	int m_nDeviceWidth = 480;
	int m_nDeviceHeight = 320;
	
	Activity m_activity;

	private AbsoluteLayout.LayoutParams _param;
	
	public iTextView(Context context) {
		
		super(context);
		m_activity = (Activity)context;
		superview = false;
		
		m_nDeviceWidth = m_activity.getWindowManager().getDefaultDisplay().getWidth();
		m_nDeviceHeight = m_activity.getWindowManager().getDefaultDisplay().getHeight();
	}
	
	/**
	 * For an 800x600 device at scale 1.5 on both axes, the offsets are (800-720)/2 = 40 and
	 * (600-480)/2 = 60, so (10, 10) is placed at (50, 70).
	 */
	public void selectFrame(float nX, float nY, float nWidth, float nHeight)
	{
		// centre the scaled 480x320 layout on the device
		int nOffsetX = (int)(m_nDeviceWidth-480.0F*JumpoverLotus.g_ins.m_fScaleX)/2;
		int nOffsetY = (int)(m_nDeviceHeight-320.0F*JumpoverLotus.g_ins.m_fScaleY)/2;
	
		_param = new AbsoluteLayout.LayoutParams((int)nWidth, (int)nHeight, (int)nX + nOffsetX, (int)nY+nOffsetY);
		this.setLayoutParams(_param);
		
	}
	
	public void selectTag(int nTag) { tag = nTag; }
	
	public void selectAlpha(float nAlpha)
	{
		// View.setAlpha runs from 0, fully transparent, to 1, opaque.
		setAlpha(nAlpha);
	}
	
	public void selectBackgroundColor(float nR, float nG, float nB, float nAlpha)
	{
		// Components are fractions from 0 to 1 scaled to 0..255 and truncated.
		int col = Color.rgb((int)(nR*255), (int)(nG*255), (int)(nB*255));
		this.setBackgroundColor(col);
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
			AbsoluteLayout linLayout = m_activity.findViewById(R.id.FrameLayoutStart);
			linLayout.addView(this);
			superview = true;
		}
		
	}
	
	/**
	 * The superview flag is not checked first, so the view must not already have a parent; nIndex
	 * sets its drawing order.
	 */
	public void insertSubviewAt(int nIndex)
	{
		AbsoluteLayout linLayout = m_activity.findViewById(R.id.FrameLayoutStart);	
		linLayout.addView(this, nIndex);
		superview = true;			
	}

}
