// Replacement for RateThisApp (io.github.kobakei), which no registry serves: counts launches and
// days from the first launch, and asks for a rating once enough of either have passed.
package com.kobakei.ratethisapp

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

object RateThisApp {
    /**
     * These limits are fixed here, where the library takes them from a Config passed to init.
     */
    private const val MIN_LAUNCHES = 5
    private const val MIN_DAYS = 7

    private fun prefs(context: Context) = context.getSharedPreferences("rate_this_app", Context.MODE_PRIVATE)

    fun onCreate(context: Context) {
        val prefs = prefs(context)
        val editor = prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1)
        if (!prefs.contains("since")) editor.putLong("since", System.currentTimeMillis())
        editor.apply()
    }

    fun showRateDialogIfNeeded(context: Context) {
        val prefs = prefs(context)
        val days = (System.currentTimeMillis() - prefs.getLong("since", 0)) / 86_400_000
        if (prefs.getBoolean("declined", false) || prefs.getInt("launches", 0) < MIN_LAUNCHES && days < MIN_DAYS) return
        val decline = prefs.edit().putBoolean("declined", true)
        AlertDialog.Builder(context).setMessage("Enjoying the app? Please rate it.")
            .setPositiveButton("Rate") { _, _ ->
                decline.apply()
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
            }
            // Later counts launches and days again from now.
            .setNeutralButton("Later") { _, _ ->
                prefs.edit().putInt("launches", 0).putLong("since", System.currentTimeMillis()).apply()
            }
            .setNegativeButton("No thanks") { _, _ -> decline.apply() }
            .show()
    }
}
