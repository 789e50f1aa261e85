/*
 * Keeps the game engine it is given after construction and otherwise behaves exactly like its base
 * view.
 */
package views;

import android.content.Context;

import com.qualalio.uckstrategy.GameEngine;

import zalvaLio.iView;

public class HelpView extends iView 
{
	GameEngine m_pEngine;
	

	public HelpView(Context context) {
		super(context);
		 
	}
	
	public void initHelpView(GameEngine pEngine)
	{
		 m_pEngine = pEngine;
	}

}
