// Stand-in for the AppLovin ad SDK, which no registry serves: every ad is a local placeholder.
package com.applovin.sdk

import android.content.Context
import kotlin.math.roundToInt

object AppLovinSdk {
    val adService = this

    fun getInstance(context: Context) = this

    /**
     * Always succeeds at once, where AppLovin loads over the network and may call
     * failedToReceiveAd.
     */
    fun loadNextAd(size: AppLovinAdSize, listener: AppLovinAdLoadListener) = listener.adReceived(AppLovinAd())
}

class AppLovinAd

enum class AppLovinAdSize { BANNER, INTERSTITIAL }

interface AppLovinAdLoadListener {
    fun adReceived(ad: AppLovinAd)
    fun failedToReceiveAd(errorCode: Int)
}

object AppLovinSdkUtils {
    fun dpToPx(context: Context, dp: Int) = (dp * context.resources.displayMetrics.density).roundToInt()

    fun isTablet(context: Context) = context.resources.configuration.smallestScreenWidthDp >= 600
}
