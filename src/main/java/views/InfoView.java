/*
 * Stores a game engine reference set by initInfoView and adds no behavior beyond its base view.
 */
package views;

import android.content.Context;

import com.qualalio.uckstrategy.GameEngine;

import zalvaLio.iView;

public class InfoView extends iView 
{
	GameEngine m_pEngine;
	

	public InfoView(Context context) {
		super(context);
		 
	}
	
	public void initInfoView(GameEngine pEngine)
	{
		 m_pEngine = pEngine;
	}

}
