// Stand-in for the Google Mobile Ads SDK: a load finishes once the main thread has run it, and a
// shown ad counts as closed by the viewer at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {}

	/**
	 * The id is dropped; the SDK keeps it and refuses loadAd until it is set.
	 */
	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		// Every load succeeds here, ignoring the request, and no failure callback is ever made.
		handler.post(() -> loaded = true);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		// Unlike the SDK, onAdOpened is never called first.
		if (adListener != null)
			adListener.onAdClosed();
	}
}
