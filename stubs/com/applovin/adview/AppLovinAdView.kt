// Stand-in for AppLovin's ad views, which no registry serves: local placeholders.
package com.applovin.adview

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import android.widget.Toast
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk

class AppLovinAdView(size: AppLovinAdSize, context: Context) : TextView(context) {
    /**
     * Shows a gray Ad label at once, where AppLovin's view fetches a real banner.
     */
    fun loadNextAd() {
        text = "Ad"
        setBackgroundColor(Color.LTGRAY)
    }
}

class AppLovinInterstitialAd(val context: Context) {
    fun showAndRender(ad: AppLovinAd?) {
        if (ad != null) Toast.makeText(context, "Ad", Toast.LENGTH_LONG).show()
    }

    companion object {
        fun create(sdk: AppLovinSdk, context: Context) = AppLovinInterstitialAd(context)
    }
}
