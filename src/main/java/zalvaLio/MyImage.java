/*
 * Stateless helpers for drawing onto a Canvas and for animating Views. The draw methods paint
 * text, rectangles and bitmaps. Each uses either a new Paint or the caller's, and bitmaps are
 * positioned by a packed anchor value. The load methods render a Drawable into a new ARGB_8888
 * bitmap and can rescale it. The animation methods build alpha, translate and scale animations and
 * start them on the View at once. All but the int-repeat TransAnimation wrap them in an
 * AnimationSet that carries the listener.
 */
package zalvaLio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class MyImage {

    
	/**
	 * Color.parseColor runs on every call and throws IllegalArgumentException for an unrecognised
	 * colour string; y is the text baseline.
	 */
	public void drawString(Canvas canvas, String str, int x, int y, int nSize, String strColor) {
		Paint mPaint = new Paint();

		mPaint.setTextSize(nSize);
		mPaint.setColor(Color.parseColor(strColor));
		canvas.drawText(str, x, y, mPaint);
	}	
	
	/**
	 * Copying mPaint leaves the caller's paint colour unchanged. The shadow is drawn first, one
	 * pixel right and down, so the foreground pass covers it.
	 */
	public void drawShadowText(Canvas canvas , String str , int x , int y, int forcolor, int shcolor, Paint mPaint)
	{
		Paint paint = new Paint(mPaint);
		
		paint.setColor(shcolor);
		canvas.drawText(str , x+1 , y+1 , paint);
		
		paint.setColor(forcolor);
		canvas.drawText(str , x , y , paint);
	}
	
	public void drawCustomText(Canvas canvas , String str , int x , int y, int forcolor, int shcolor, int nSize)
	{
		Paint paint = new Paint();
		paint.setTextSize(nSize);
		
		paint.setColor(shcolor);
		// Same shadow-then-text order as drawShadowText, with the size applied to both passes.
		canvas.drawText(str , x+1 , y+1 , paint);
		
		paint.setColor(forcolor);
		canvas.drawText(str , x , y , paint);
	}
	
	public void drawRect(Canvas canvas, int left, int top, int right, int bottom, int color)
	{
		Paint paint = new Paint();
		paint.setColor(color);
		
		canvas.drawRect(left, top, right, bottom, paint);
	}
	
	/**
	 * The anchor packs a horizontal factor in its high nibble and a vertical factor in its low
	 * nibble. Each factor is multiplied by half the bitmap size and subtracted from the point. For
	 * a 64x32 image, 0x00 puts the top-left at (x, y), 0x11 centres it at (x-32, y-16), and 0x22
	 * puts the bottom-right corner at (x, y). A null bitmap draws nothing.
	 */
	public void drawImage(Canvas canvas, Bitmap img, int x, int y, int anchor, Paint mPaint) {
		if(img!=null) {
			canvas.drawBitmap(img, x-(img.getWidth()>>1)*(anchor>>4), y-(img.getHeight()>>1)*(anchor &0x0F), mPaint);
		}
	}

	/**
	 * The anchor rule is the same as in the other overload, but the halves come from the srcw x
	 * srch tile, which is drawn unscaled at the anchored spot.
	 */
	void drawImage(Canvas canvas, Bitmap img, int x, int y, int srcx,
			int srcy, int srcw, int srch, int anchor, Paint mPaint) {
		if(img!=null) 
		{ 
			x = x-(srcw>>1)*(anchor>>4);
			y = y-(srch>>1)*(anchor &0x0F);
			Rect srcRt = new Rect(srcx, srcy, srcx+srcw, srcy+srch);
			Rect dstRt = new Rect(x,y,x+srcw,y+srch);
			canvas.drawBitmap(img, srcRt, dstRt, mPaint);
		}
	}

	public Bitmap loadBitmap(Drawable drawable, int nWidth, int nHeight)
	{
		Bitmap bitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// setBounds changes the passed drawable itself, which keeps these bounds after the call.
		drawable.setBounds(0, 0, nWidth, nHeight);
		drawable.draw(canvas);
		
		return bitmap;
	}
	
	public Bitmap loadScaledBitmap(Drawable drawable, int nsrcWidth, int nsrcHeight, int ndstWidth, int ndstHeight)
	{
		Bitmap bitmap = Bitmap.createBitmap(nsrcWidth, nsrcHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		
		drawable.setBounds(0, 0, nsrcWidth, nsrcHeight);
		drawable.draw(canvas);

		// Rendering happens at the source size first, then the result is resampled with filtering
		// to the destination size.
		return Bitmap.createScaledBitmap(bitmap, ndstWidth, ndstHeight, true);
	}
	
	public void drawRegion(Canvas canvas, Bitmap bmp, int x_src, int y_src,
			int width, int height, int x_dest, int y_dest, Paint mPaint)
	{
		Rect srcRt = new Rect(x_src, y_src, x_src+width, y_src+height);
		// Source and destination rectangles have the same size, so the block is copied 1:1.
		Rect dstRt = new Rect(x_dest, y_dest, x_dest+width, y_dest+height);
		
		canvas.drawBitmap(bmp, srcRt, dstRt, mPaint);
	}
	
	public Bitmap getRegionImage(Bitmap bmp, int x_src, int y_src,
			int width, int height)
	{
		// Bitmap.createBitmap throws IllegalArgumentException if the block reaches past bmp's
		// edges.
		return Bitmap.createBitmap(bmp, x_src, y_src, width, height);
	}
	
	public void setColor(Canvas canvas, int rr, int gg, int bb)
	{
		// Fills the whole canvas, within its clip, with an opaque colour; no paint state is kept.
		canvas.drawRGB(rr, gg, bb);
	}
	
	public void FadeAnimation(View view, float fromAlpha, float toAlpha, int nDuration, int nRepeat, int nFlag, Animation.AnimationListener listener)
	{
		if(view != null)
		{
			AlphaAnimation aniFade = new AlphaAnimation(fromAlpha, toAlpha);
			aniFade.setDuration(nDuration);
			aniFade.setRepeatCount(nRepeat);
			// nFlag 1 sets reverse repeat mode, so alternate repeats run from toAlpha back to
			// fromAlpha.
			if(nFlag == 1)
			{
				aniFade.setRepeatMode(Animation.REVERSE);
			}
			
			
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(aniFade);
			animationSet.setDuration(nDuration);
			animationSet.setRepeatCount(nRepeat);
			animationSet.setAnimationListener(listener);
			
			view.startAnimation(animationSet);
		}
	}
	
	/**
	 * sType must be non-null. "accelerate" or "bound", in any case, selects the platform
	 * interpolator for the translation; other values set none. bAfterFlag true keeps the end
	 * offset after finishing, and a null activity or view does nothing.
	 */
	public void TransAnimation(Activity activity, View view, String sType, Animation.AnimationListener listener, float fFromX, float fToX, float fFromY, float fToY, boolean bAfterFlag,
			int nDuration, int nRepeat)
	{
		if(activity != null && view != null)
		{
			TranslateAnimation ani = new TranslateAnimation(fFromX, fToX, fFromY, fToY);    
			ani.setDuration(nDuration);
			ani.setRepeatCount(nRepeat);
			if(bAfterFlag == true)
				ani.setFillAfter(true);
			
			if(sType.equalsIgnoreCase("accelerate"))
			{
				ani.setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.anim.accelerate_interpolator));
			}
			else if(sType.equalsIgnoreCase("bound"))
			{
				ani.setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.anim.bounce_interpolator));
			}
			
			view.setAnimation(ani);
			
			
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(ani);
			animationSet.setDuration(nDuration);
			animationSet.setRepeatCount(nRepeat);
			
			animationSet.setAnimationListener(listener);

			if(bAfterFlag == true)
				animationSet.setFillAfter(true);
			
			view.startAnimation(animationSet);
			
		}
	}
	
	public void ScaleAnimation(View view, float FromXScale, float ToXScale, float FromYScale, float ToYScale, int nDur, Animation.AnimationListener listener)
	{
		AnimationSet animationSet = new AnimationSet(true);
		// The pivot is the view's own centre. The scale waits 500 ms after the set starts, and
		// fill-after keeps the final size. view must be non-null.
		ScaleAnimation scale = new ScaleAnimation(FromXScale, ToXScale, FromYScale, ToYScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setFillAfter(true);
		scale.setDuration(nDur);
		scale.setStartOffset(500);
		
		animationSet.addAnimation(scale);
		animationSet.setDuration(nDur);
		animationSet.setAnimationListener(listener);
		animationSet.setFillAfter(true);
		
		view.startAnimation(animationSet);		
	}
	
	public void ScaleAnimation1(View view, float FromXScale, float ToXScale, float FromYScale, float ToYScale, int nDur, Animation.AnimationListener listener)
	{
		AnimationSet animationSet = new AnimationSet(true);
		// A pivot of 1.0 on both axes fixes the bottom-right corner, so the view grows or shrinks
		// toward it.
		ScaleAnimation scale = new ScaleAnimation(FromXScale, ToXScale, FromYScale, ToYScale, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		scale.setFillAfter(true);
		scale.setDuration(nDur);
		scale.setStartOffset(500);
		
		animationSet.addAnimation(scale);
		animationSet.setDuration(nDur);
		animationSet.setAnimationListener(listener);
		animationSet.setFillAfter(true);
		
		view.startAnimation(animationSet);		
	}
	
	public void FadeTranAnimation(View view, float fromAlpha, float toAlpha, 
			float fFromX, float fToX, float fFromY, float fToY, 
			int nDuration, int nRepeat, Animation.AnimationListener listener)
	{
		if(view != null)
		{
			
			AnimationSet animationSet = new AnimationSet(true);
			
			AlphaAnimation aniFade = new AlphaAnimation(fromAlpha, toAlpha);
			aniFade.setDuration(nDuration);
			aniFade.setRepeatCount(nRepeat);
			
			TranslateAnimation aniTran = new TranslateAnimation(fFromX, fToX, fFromY, fToY);
			aniTran.setDuration(nDuration);
			aniTran.setRepeatCount(nRepeat);
			aniTran.setFillAfter(true);
			
			
			// The fade and the move run together over the same duration, so the listener sees one
			// animation.
			animationSet.addAnimation(aniFade);
			animationSet.addAnimation(aniTran);
			animationSet.setDuration(nDuration);
			animationSet.setRepeatCount(nRepeat);
			animationSet.setAnimationListener(listener);
			animationSet.setFillAfter(true);
			
			view.startAnimation(animationSet);
		}
	}
	
	/**
	 * No set is used here: the listener sits on the translation itself, and REVERSE mode makes
	 * nRepeat 1 move the view out and back.
	 */
	public void TransAnimation(Activity activity, View view, int nRepeat, Animation.AnimationListener listener, float fFromX, float fToX, float fFromY, float fToY,
			int nDuration)
	{
		if(activity != null && view != null)
		{
			TranslateAnimation ani = new TranslateAnimation(fFromX, fToX, fFromY, fToY);    
			ani.setDuration(nDuration);
			ani.setRepeatCount(nRepeat);
			ani.setRepeatMode(Animation.REVERSE);
			
			ani.setAnimationListener(listener);
			view.startAnimation(ani);
		}
	}
	
	
}
