// Stand-in for the ad service's request: it carries nothing, since no server takes it.
package com.google.android.gms.ads;

public class AdRequest {
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
