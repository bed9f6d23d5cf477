/*
 * A smoke run with no assertions: it passes unless the launcher activity throws during setup. The
 * activity class comes from the package manager's launch intent rather than being named here. show
 * walks the decor view tree depth first and prints one line for each view group whose visible
 * TextView children hold any text.
 */
package ralrizo.com.alqurantranslation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Starts the manifest's launcher activity on Robolectric and prints the texts on screen.
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the run if the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        show(Robolectric.buildActivity(type, intent).setup().get().window.decorView)
    }

    private fun show(view: View) {
        // Recursion stops at leaf views and hidden groups, so text inside hidden subtrees is never
        // printed; TextViews are printed by their parent group.
        if (view !is ViewGroup || !view.isShown) return
        val children = (0 until view.childCount).map { view.getChildAt(it) }
        // Only the direct TextView children of this group are joined, with two spaces between
        // them.
        val texts = children.filter { it is TextView && it.isShown }.map { (it as TextView).text }
        if (texts.any { it.isNotBlank() }) println(texts.joinToString("  "))
        children.forEach { show(it) }
    }
}
