/*
 * A ScrollView whose single child is an AbsoluteLayout, so views passed to addSubViewToScroll are
 * placed absolutely inside a scrollable area. It sits on the activity's FrameLayoutStart layout.
 * The superview flag tracks attachment for addSubView, removeFromSuperview and insertSubviewAt.
 * initWithImage sizes the view from a drawable and the global scale factors, then positions it
 * through selectFrame.
 */
package zalvaLio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.qualalio.uckstrategy.JumpoverLotus;
import com.qualalio.uckstrategy.R;


public class iScrollView extends ScrollView {

	MyImage myImage = new MyImage();
	
	public int frame_origin_x=0, frame_origin_y=0, frame_size_width=0, frame_size_height=0;
	public boolean bDisable = false;
	public float alpha;
	
	int m_nDeviceWidth = 480;
	int m_nDeviceHeight = 320;
	
	public boolean	superview = false;
	
	Activity m_activity;

	private AbsoluteLayout.LayoutParams _param;
	/**
	 * Holds all scrolled content; ScrollView accepts one direct child, so other views go here.
	 */
	AbsoluteLayout subLayout;
	
	public iScrollView(Context context) {
		
		super(context);
		m_activity = (Activity)context;
		superview = false;
		
		subLayout = new AbsoluteLayout(m_activity);
        RelativeLayout.LayoutParams linLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        subLayout.setLayoutParams(linLayoutParam);
        this.addView(subLayout);
        
		m_nDeviceWidth = m_activity.getWindowManager().getDefaultDisplay().getWidth();
		m_nDeviceHeight = m_activity.getWindowManager().getDefaultDisplay().getHeight();
	}
	
	
	public void initWithImage(String imageName, int nFlag)
	{
		// With nFlag 0 the size comes from the image. Otherwise the stored size is scaled again: a
		// width of 100 at scale 1.5 becomes 150, then 225 on a later call with nFlag 1.
		if(nFlag == 0)
		{
			int resID = getResources().getIdentifier("com.qualalio.uckstrategy:drawable/"+imageName.trim(), null, null);
			
			setBackgroundDrawable(getResources().getDrawable(resID));

			frame_size_width = getResources().getDrawable(resID).getIntrinsicWidth();
			frame_size_height = getResources().getDrawable(resID).getIntrinsicHeight();
		}
		selectFrame(0, 0, frame_size_width*JumpoverLotus.g_ins.m_fScaleX, frame_size_height*JumpoverLotus.g_ins.m_fScaleY);
		// This runs after selectFrame, which stored an x that includes the offset.
		frame_origin_x = 0;
		frame_origin_y = 0;
	}

	public void selectFrame(float nX, float nY, float nWidth, float nHeight)
	{
		// centre the scaled 480x320 layout on the device
		int nOffsetX = (int)(m_nDeviceWidth-480.0F*JumpoverLotus.g_ins.m_fScaleX)/2;
		int nOffsetY = (int)(m_nDeviceHeight-320.0F*JumpoverLotus.g_ins.m_fScaleY)/2;
	
		_param = new AbsoluteLayout.LayoutParams((int)nWidth, (int)nHeight, (int)nX + nOffsetX, (int)nY+nOffsetY);
		this.setLayoutParams(_param);

		frame_origin_x = (int)nX + nOffsetX;
		frame_origin_y = (int)nY;
		frame_size_width = (int)nWidth;
		frame_size_height = (int)nHeight;
	}
	
	public void selectBackgroundColor(float nR, float nG, float nB, float nAlpha)
	{
		// Components are fractions from 0 to 1, truncated after scaling, so 0.5 gives 127.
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

	public void addSubViewToScroll(View view)
	{
		subLayout.addView(view);
	}
	
	public void insertSubviewAt(int nIndex)
	{
		// Detaching first is needed because addView throws IllegalStateException for a view that
		// already has a parent; nIndex sets its drawing order.
		if(superview == true)
		{
			removeFromSuperview();
		}
		AbsoluteLayout linLayout = m_activity.findViewById(R.id.FrameLayoutStart);	
		linLayout.addView(this, nIndex);
		superview = true;			
	}
	
	public void setDisable(boolean flag)
	{
		bDisable = flag;
	}

}
