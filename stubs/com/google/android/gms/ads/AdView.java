// Stand-in for the ad service's banner: an empty view that the layout inflates. No ad server is
// reachable, so every load fails with a network error, reported to the listener after the call
// returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	AdListener m_listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		m_listener = listener;
	}

	public void loadAd(AdRequest request) {
		post(new Runnable() {
			public void run() {
				if (m_listener != null)
					m_listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
			}
		});
	}
}
