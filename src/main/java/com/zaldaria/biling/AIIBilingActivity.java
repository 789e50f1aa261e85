/*
 * Shows a purchase-confirmation screen that unlocks an item offline. Once init has stored the
 * parent activity, buyItem derives a 16-digit lock number from the device ID, the product id and
 * the item id, then starts this activity for a result. The user enters a 9-digit code, and the
 * purchase succeeds only if it equals makeKeyNum applied to that lock number. The outcome is kept
 * in a static field: 0 while pending, 1 on success, -1 on cancel. The parent reads it through
 * getBuyResult.
 */
package com.zaldaria.biling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class AIIBilingActivity extends Activity {
	/**
	 * Assigned in onCreate.
	 */
	public static AIIBilingActivity m_instance = null;
	/**
	 * Stored only by the first init call; later calls keep the first parent.
	 */
	public  static Activity m_parent = null;	
	private static int     m_nProductId = 0;
	private static int     m_nItemId = 0;

	private static int     m_state = 0;  // 0:None, -1:FAILED 1:OK
	private static String  m_sTitle = "구매확인창";
	private static String  m_sTip = "전화번호 02-555-0100 또는 전자우편주소 support@billing.example으로 련계하여 우의 열쇠번호에 해당한  인증번호를  문의하여주십시오.\n";
	private static String  m_sOKInfo = "성공적으로 구매하였습니다.";
	/**
	 * Seeded in init. makeLockNum draws from it, so init must run before buyItem.
	 */
	protected static Random mRand = null;
	/**
	 * Static, so the value set by buyItem before startActivityForResult is the one onCreate
	 * displays and the OK button checks.
	 */
	protected static String mLockNum = "";
	
	
	// UI components
	protected EditText mEdtKey = null;
	
	/**
	 * Button ids 11 (OK) and 10 (Cancel) are assigned in onCreate.
	 */
	View.OnClickListener m_fnBtnClick = new View.OnClickListener() 
	{
	    public void onClick(View v) 
	    {
	    	switch( v.getId() )
	    	{
	    	case 11: //OK button was pushed
	    		AlertDialog.Builder alert_confirm = new AlertDialog.Builder(AIIBilingActivity.this);
		    	alert_confirm.setTitle("알림");
		    	
		    	Log.d("kjh", mEdtKey.getText().toString());
	    		// On a match, the dialog cannot be cancelled, so only its button closes the screen
	    		// with RESULT_OK and state 1. On a mismatch the screen stays open for another try.
	    		if( makeKeyNum(mLockNum).equals( mEdtKey.getText().toString() ) )
		    	{
		    		alert_confirm.setMessage(m_sOKInfo);
		    		alert_confirm.setCancelable(false);
		    		alert_confirm.setNeutralButton("확인", new DialogInterface.OnClickListener()
		    		{
		    			public void onClick(DialogInterface arg0, int arg1) 
		    			{
			    			Intent itt = new Intent();
				    		m_state = 1;
		    				setResult(RESULT_OK, itt);
			            	finish();
		    			}
		    		});
		    	}
		    	else
		    	{
		    		alert_confirm.setMessage("인증번호가 맞지 않습니다. \n다시 입력해주십시오.");
		    		alert_confirm.setNeutralButton("확인",  null);
		    	}
	    		
	    		alert_confirm.show();
	    		
	    		
	    		break;
	    	case 10: // Cancel Button was pushed
				m_state = -1;
	    		setResult(RESULT_CANCELED);
				finish();
	    		break;
	    	}
	    }

	};

	/**
	 * Back counts as a cancel. The default handling then finishes the activity.
	 */
	@Override
	public void onBackPressed() 
	{
		m_state = -1;
		super.onBackPressed();
	}
	
	public static void init( Activity parentActivity )
	{
		if( m_parent == null )
		{
			m_parent = parentActivity;
			mRand = new Random( System.currentTimeMillis() );
		}		
	}
	
	/**
	 * Empty texts keep the previous values, and overrides persist for later calls because the
	 * fields are static. Returns false without starting anything if init was not called first.
	 */
	public static boolean buyItem(int nProductId, int nItemId,  boolean bRand,
                                  String sTitle, String sTip, String sOKInfo )
	{
		m_state = 0;
		if( m_parent == null )
		{
			Log.d("kjh saying: ", "Please call init() function first than buyItem() function.");
			return false;
		}
		else
		{
			m_nProductId = nProductId;
			m_nItemId = nItemId;
			if( !sTitle.equals("") ) m_sTitle = sTitle;
			if( !sTip.equals("") ) m_sTip = sTip;
			if( !sOKInfo.equals("") ) m_sOKInfo = sOKInfo;
			// Must be computed before the activity starts, because onCreate reads mLockNum.
			mLockNum = makeLockNum(bRand);
			Intent it = new Intent(m_parent, AIIBilingActivity.class);
			m_parent.startActivityForResult(it, 0);
			return true;
		}
	}
	
	/**
	 * Stays 0 until the user confirms, cancels or presses back.
	 */
	public static int getBuyResult() 
	{
		return m_state;
	}
	
    /**
     * Builds the whole screen in code from nested weighted LinearLayouts. The top block holds the
     * title, the lock number and the key entry; the bottom block holds the tip text and the Cancel
     * and OK buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        m_instance = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        LinearLayout lyParent = new LinearLayout(this); 
        
        AssetManager assMgr = getResources().getAssets();

        // load image
        try
        {
        	// If the asset cannot be opened, the layout keeps its default background.
        	InputStream in = assMgr.open("kjh_biling_bg.bmp"); 
        	Drawable d = Drawable.createFromStream(in, "test"); 
        	lyParent.setBackgroundDrawable(d);
        }
        catch(IOException e)
        {
        	e.printStackTrace();
        }
        
        lyParent.setOrientation(LinearLayout.VERTICAL); 
        setContentView(lyParent);
        
        LinearLayout.LayoutParams llParams0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
    														   		 		LinearLayout.LayoutParams.MATCH_PARENT);
        llParams0.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams llParamsWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				 		LinearLayout.LayoutParams.WRAP_CONTENT);
        llParamsWrap.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams llParams2  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				 		LinearLayout.LayoutParams.MATCH_PARENT, 2);
        llParams2.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams llParams25 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				 		LinearLayout.LayoutParams.MATCH_PARENT, (float)2.5);
        llParams25.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams llParams3  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				 		LinearLayout.LayoutParams.MATCH_PARENT, 3);
        llParams3.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams llParams4  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
													LinearLayout.LayoutParams.MATCH_PARENT, 4);
        llParams4.gravity = Gravity.CENTER;
        
        float fRatio;
        LinearLayout f1 = new LinearLayout(this);
        f1.setLayoutParams(llParams2);
        f1.setOrientation(LinearLayout.VERTICAL); 
        lyParent.addView(f1);
        {
            LinearLayout f11 = new LinearLayout(this);
            f11.setLayoutParams(llParams25);
            f1.addView(f11);
	        {
	        	TextView tTitle = new TextView(this);
	        	tTitle.setText(m_sTitle);
	        	tTitle.setTextColor(0xf0777777);
	        	tTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 44);
	        	tTitle.setLayoutParams(llParams0);
	        	tTitle.setGravity(Gravity.CENTER);
	        	f11.addView(tTitle);
	        }
            LinearLayout f12 = new LinearLayout(this);
            f12.setLayoutParams(llParams25);
            f1.addView(f12);

            LinearLayout f121 = new LinearLayout(this);
            f121.setLayoutParams(llParams4);
            f12.addView(f121);
	        {
	        	TextView tLockCaption = new TextView(this);
	        	tLockCaption.setText("열쇠번호");
	        	tLockCaption.setTextColor(0xf0777777);
	        	tLockCaption.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 28);
	        	tLockCaption.setLayoutParams(llParams0);
	        	tLockCaption.setPadding(0, 0, 10, 0);
	        	tLockCaption.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
	        	f121.addView(tLockCaption);
	        }
            LinearLayout f122 = new LinearLayout(this);
            f122.setLayoutParams(llParams2);
            f12.addView(f122);

        	TextView tLockVal = new TextView(this);
        	// Displayed in four groups of four for easier reading aloud.
        	tLockVal.setText( makeSeperatedNum(mLockNum) );
        	tLockVal.setTextColor(0xf0555555);
        	tLockVal.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 28);
        	tLockVal.setLayoutParams(llParams0);
        	tLockVal.setPadding(5, 0, 0, 0);
        	tLockVal.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        	f122.addView(tLockVal);        	

	        // scale factor relative to a 32px reference text size
	        fRatio = (float) tLockVal.getTextSize()/32;
	        
            LinearLayout f13 = new LinearLayout(this);
            f13.setLayoutParams(llParams25);
            f1.addView(f13);
            {
	            LinearLayout f131 = new LinearLayout(this);
	            f131.setLayoutParams(llParams4);
	            f13.addView(f131);
		        {
		        	TextView tKeyCaption = new TextView(this);
		        	tKeyCaption.setText("인증번호");
		        	tKeyCaption.setTextColor(0xf0777777);
		        	tKeyCaption.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 28);
		        	tKeyCaption.setLayoutParams(llParams0);
		        	// fRatio is the lock-number text size in pixels divided by 32. At 28 dip on a
		        	// density-2 screen that is 56/32 = 1.75, so this padding is 15 px.
		        	tKeyCaption.setPadding(0, (int)(9*fRatio), 10, 0);
		        	tKeyCaption.setGravity(Gravity.RIGHT|Gravity.TOP);
		        	f131.addView(tKeyCaption);
		        }
	            LinearLayout f132 = new LinearLayout(this);
	            f132.setLayoutParams(llParams2);
	            f13.addView(f132);
		        {
		        	if( mEdtKey == null )
		        	{
			        	mEdtKey = new EditText(this); 
			        	mEdtKey.setTextColor(0xf0555555);
			        	// With fRatio 1.75 this gives a 385 px wide field.
			        	int width = (int)(220*fRatio); // Width: 220
			        	mEdtKey.setText("");
			        	mEdtKey.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 28);
			        	mEdtKey.setLayoutParams(new LinearLayout.LayoutParams( width, LinearLayout.LayoutParams.WRAP_CONTENT));
			        	mEdtKey.setSingleLine();
			        	mEdtKey.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			        	// The expected key is all digits, so a numeric keypad is requested.
			        	mEdtKey.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			        	f132.addView(mEdtKey);
		        	}
		        }
            }
            
        }
        LinearLayout f2 = new LinearLayout(this);
        f2.setOrientation(LinearLayout.VERTICAL);
        f2.setLayoutParams(llParams25);
        lyParent.addView(f2);
        {
            LinearLayout f21 = new LinearLayout(this);
            f21.setLayoutParams(llParams2);
            f2.addView(f21);
	        {
	        	TextView tDesk = new TextView(this);
	        	tDesk.setText(m_sTip);
	        	tDesk.setTextColor(0xf0808080);
	        	tDesk.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 18);
	        	tDesk.setLayoutParams(llParams0);
	        	tDesk.setPadding((int)(30*fRatio), 0, (int)(30*fRatio), 0);
	        	tDesk.setGravity(Gravity.LEFT);
	        	f21.addView(tDesk);        	
	        }
	        
            LinearLayout f22 = new LinearLayout(this);
            f22.setLayoutParams(llParams3);
            f2.addView(f22);
            {
	            LinearLayout f221 = new LinearLayout(this);
	            f221.setLayoutParams(llParams2);
	            f221.setOrientation(LinearLayout.VERTICAL); 
	            f22.addView(f221);
		        {
		        	Button btnCancel = new Button(this);
		        	btnCancel.setText("      취소      ");
		        	btnCancel.setTextColor(0xff444444);
		        	btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 26);
		        	btnCancel.setLayoutParams(llParamsWrap);
		        	btnCancel.setGravity(Gravity.CENTER);
		        	btnCancel.setId( 10 );
		        	btnCancel.setOnClickListener( m_fnBtnClick );
		        	f221.addView(btnCancel);        	
		        }
	            
	            LinearLayout f222 = new LinearLayout(this);
	            f222.setLayoutParams(llParams2);
	            f222.setOrientation(LinearLayout.VERTICAL); 
	            f22.addView(f222);
		        {
		        	Button btnOK = new Button(this);
		        	btnOK.setText("      확인      ");
		        	btnOK.setTextColor(0xff333333);
		        	btnOK.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 26);
		        	btnOK.setLayoutParams(llParamsWrap);
		        	btnOK.setGravity(Gravity.CENTER);
		        	btnOK.setId( 11 );
		        	btnOK.setOnClickListener( m_fnBtnClick );
		        	f222.addView(btnOK);
		        }	 
            }            
        }
    }

    /**
     * Builds 16 digits. n[0..1] hold a two-digit value t. n[2..3] hold a checksum. n[4..7] are the
     * first four device-ID characters shifted by +t. n[8..10] are (productId+t+737)%1000. n[11] is
     * (itemId+7)%10. n[12..15] are four more ID characters shifted by -t. Every entry ends up in
     * 0..9.
     */
    protected static String makeLockNum(boolean bRandom)
    {
    	int []n = new int[16];
        TelephonyManager tm = (TelephonyManager)m_parent.getSystemService(Context.TELEPHONY_SERVICE);
        String sID = tm.getDeviceId(); // 전화기 Ser # 

        String sID0 = "00";
        String sID1 = "0000";
        String sID2 = "0000";

        if( !bRandom && sID!=null && sID.length()>4 ) sID0 = (String)sID.subSequence(sID.length()-2, sID.length());
        if( sID!=null && sID.length()>=4) sID1 = (String)sID.subSequence(0, 4);
        if( sID!=null && sID.length()>=6) sID2 = (String)sID.subSequence(sID.length()-6, sID.length()-2);

        if( sID0.equals("00") ) sID0 = (String) String.format("%02d", (int)(mRand.nextDouble() * 100));
        if( sID1.equals("0000") ) sID1 = (String) String.format("%04d", (int)(mRand.nextDouble() * 10000));
        if( sID2.equals("0000") ) sID2 = (String) String.format("%04d", (int)(mRand.nextDouble() * 10000));
            
        sID0 = sID0.toUpperCase();
        sID1 = sID1.toUpperCase();
        sID2 = sID2.toUpperCase();
    	
    	for( int i=0; i<2; i++ )
            n[i] = (((int)sID0.charAt(i))-48)%10;
        int t = n[0]*10+n[1];
        for( int i=0; i<4; i++ )
        {
        	int c = (int)sID1.charAt(i);
        	// Letters A–Z map to 10–35, digits to 0–9, and anything else to a random 0–35. Adding
        	// t and taking %10 then reduces each to one digit.
        	if( 65<=c && c<=90 )
        		n[i+4] = c-65+10;
        	else if( 48<=c && c<=57 )
        		n[i+4] = c-48;
        	else
        		n[i+4] = (int)(mRand.nextDouble() * 36);
        	
        	n[i+4] = (n[i+4]+t)%10;
        }
        for( int i=0; i<4; i++ )
        {
        	int c = (int)sID2.charAt(i);
        	if( 65<=c && c<=90 )
        		n[i+12] = c-65+10;
        	else if( 48<=c && c<=57 )
        		n[i+12] = c-48;
        	else
        		n[i+12] = (int)(mRand.nextDouble() * 36);
        	
        	// Adding 100 keeps the value non-negative: t is at most 99 and the mapped value at
        	// least 0, so the sum is at least 1.
        	n[i+12] = (n[i+12]-t+100)%10;
        }
        // Example: productId 5 with t = 12 gives 754, so n[8..10] = 7, 5, 4.
        String sIJK = (String) String.format("%03d", (m_nProductId+t+737)%1000);
        for( int i=0; i<3; i++ )
        	n[i+8] = ((int)sIJK.charAt(i))-48;
        n[11] = (m_nItemId+7)%10;
        
    	// Adds the six two-digit pairs n[4..5] through n[14..15]. The total is at most 594, and
    	// its last two digits go into n[2..3].
    	int nErrSum = 0 ;
    	for( int i=4; i<16; i+=2 )
    		nErrSum += n[i]*10 + n[i+1];
    	String sErrSum = (String) String.format("%02d", nErrSum%100);
    	for( int i=0; i<2; i++ )
    		n[i+2] = ((int)sErrSum.charAt(i))-48;
        
        String sResult = "";
        for( int i=0; i<16; i++ )
        	sResult += (String) String.format("%c", n[i]+48);
        
    	return sResult;
    }

    
    /**
     * Returns "" if sLockNum is not 16 characters or holds anything other than A–Z or 0–9.
     * Otherwise the result is always nine digits.
     */
    protected String makeKeyNum( String sLockNum ) 
    {
    	// Check LockNum format
    	if( sLockNum.length() != 16 )
    		return "";
    	
    	int []n = new int[16];
    	int []m = new int[9];
    	
        for( int i=0; i<16; i++ )
        {
        	int c = (int)sLockNum.charAt(i);
        	if( 65<=c && c<=90 )
        		n[i] = c-65+10;
        	else if( 48<=c && c<=57 )
        		n[i] = c-48;
        	else
        		return "";
        }
        
        // 1st step
        int a = n[0]%2;
        // m[0..2] take n[1..3]. The parity a of n[0] then picks six entries: even positions n[4],
        // n[6], …, n[14] when a = 0, or odd positions n[5], …, n[15] when a = 1.
        for( int i =0; i<3; i++ )
        	m[i] = n[i+1];
        for( int i =0; i<6; i++ )
        	m[i+3] = n[i*2+4+a];

        // 2nd step
        int ac = (n[0]+7)%10;
        // Odd positions add ac and even positions subtract it, modulo 10. Example: n[0] = 1 gives
        // ac = 8, so m[0] = (m[0]+2)%10 and m[1] = (m[1]+8)%10.
        for( int i=0; i<9; i++ )
        	if( i%2 == 1 )
        		m[i] = (m[i]+ac)%10;
        	else
        		m[i] = (m[i]+10-ac)%10;
        
        String s = "";
        for( int i=0; i<9; i++ )
        	s += (String) String.format("%c", m[i]%10+48);

    	return s;
    }

    /**
     * Needs at least 16 characters; for example "1234567890123456" becomes "1234-5678-9012-3456".
     */
    protected String makeSeperatedNum( String sNum ) 
    {    	
    	return sNum.subSequence(0, 4) + "-" + sNum.subSequence(4, 8) + "-" +
    			sNum.subSequence(8, 12) + "-" + sNum.subSequence(12, 16);
    }
}
