// Stand-in for StartApp's native ads, which no registry serves: local placeholder ads.
package com.startapp.sdk.ads.nativead

import android.content.Context
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

class StartAppNativeAd(context: Context) : Ad() {
    val nativeAds = ArrayList<NativeAdDetails>()

    /**
     * Reports success at once with placeholders, where StartApp loads asynchronously and can fail.
     */
    fun loadAd(preferences: NativeAdPreferences, listener: AdEventListener) {
        for (i in 1..preferences.count) nativeAds.add(NativeAdDetails("Ad $i"))
        listener.onReceiveAd(this)
    }
}

class NativeAdDetails(val title: String)

class NativeAdPreferences {
    var count = 1

    fun setAdsNumber(number: Int) = apply { count = number }

    fun setAutoBitmapDownload(auto: Boolean) = this

    fun setPrimaryImageSize(size: Int) = this
}
