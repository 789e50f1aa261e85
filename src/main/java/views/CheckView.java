/*
 * Holds a game engine reference passed in after construction and adds no drawing or input handling
 * of its own.
 */
package views;

import android.content.Context;

import com.qualalio.uckstrategy.GameEngine;

import zalvaLio.iView;

public class CheckView extends iView 
{
	GameEngine m_pEngine;
	

	public CheckView(Context context) {
		super(context);
		 
	}
	
	public void initCheckView(GameEngine pEngine)
	{
		 m_pEngine = pEngine;
	}

}
