// Stand-in for the StartApp ad SDK, which no registry serves: it shows no ads of its own.
package com.startapp.sdk.adsbase

object StartAppAd {
    /**
     * Empty here, where StartApp's call turns off its automatic interstitials.
     */
    fun disableAutoInterstitial() {
    }
}

open class Ad
