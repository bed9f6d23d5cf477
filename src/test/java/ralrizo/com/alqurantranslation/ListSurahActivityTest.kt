/*
 * Robolectric tests for the surah list screen: listing and opening surahs, the bookmark menu item,
 * search by name and the rate dialog. Most tests start ListSurahActivity on first use of activity
 * and read rows through its RecyclerView. They check what the screen opens through the Intent it
 * starts, which carries the surahTitle, surahId and verseId extras.
 */
package ralrizo.com.alqurantranslation

import android.content.DialogInterface
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.miguelcatalan.materialsearchview.MaterialSearchView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import ralrizo.com.alqurantranslation.Supports.Data.Session
import ralrizo.com.alqurantranslation.Views.Activities.ListSurahActivity

@RunWith(RobolectricTestRunner::class)
class ListSurahActivityTest {
    /**
     * lazy means the activity is launched the first time a test touches activity or list, not when
     * the test class is built.
     */
    private val activity by lazy { launch() }
    private val list by lazy { activity.findViewById<RecyclerView>(R.id.list_surah) }

    private fun launch() = Robolectric.buildActivity(ListSurahActivity::class.java).setup().get()

    /**
     * findViewHolderForAdapterPosition is null for rows that are not laid out, so the !! fails the
     * test at that point.
     */
    private fun name(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        .findViewById<TextView>(R.id.text_name_surah).text

    /**
     * performIdentifierAction runs the menu item as a tap would.
     */
    private fun menu(id: Int) = activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)

    // About one time in five the app shows an interstitial instead, so this tries again.
    private fun opened(action: () -> Unit): String {
        // nextStartedActivity removes the intent it returns, so each try sees only new starts. If
        // 30 tries start nothing, the test fails. The result looks like "Al-Baqarah 2:1", and a
        // missing int extra reads as 0.
        repeat(30) {
            action()
            shadowOf(activity).nextStartedActivity?.let {
                return "${it.getStringExtra("surahTitle")} ${it.getIntExtra("surahId", 0)}:${it.getIntExtra("verseId", 0)}"
            }
        }
        throw AssertionError()
    }

    @Test
    fun listsSurahsAndTapOpensOneAtVerse1() {
        assertEquals(114, list.adapter!!.itemCount)
        assertEquals("Al-Fatihah", name(0))
        // Child 1 is the second surah, which opens at verse 1.
        assertEquals("Al-Baqarah 2:1", opened { list.getChildAt(1).performClick() })
    }

    @Test
    fun bookmarkItemOpensBookmarkOrSurah1() {
        // With no bookmark saved, the item falls back to Al-Fatihah 1:1. After setBookmark(36, 12)
        // it opens Ya-Sin at verse 12.
        assertEquals("Al-Fatihah 1:1", opened { menu(R.id.action_bookmark) })
        Session(activity).setBookmark(36, 12)
        assertEquals("Ya-Sin 36:12", opened { menu(R.id.action_bookmark) })
    }

    @Test
    fun searchFiltersByName() {
        menu(R.id.action_search)
        val search = activity.findViewById<MaterialSearchView>(R.id.search_view).editText
        // "yasin" is expected to match "Ya-Sin", so the filter must ignore case and the hyphen.
        search.setText("yasin")
        // Idling the main looper runs posted work before the count is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Ya-Sin", name(0))
        // The full count is checked here without idling, so clearing the search must restore the
        // list at once.
        search.setText("")
        assertEquals(114, list.adapter!!.itemCount)
    }

    @Test
    fun rateDialogAfterEnoughLaunchesUntilNoThanks() {
        // Each launch() builds a new activity that adds one launch. Four stay below the five
        // RateThisApp needs, so there is no dialog; the fifth launch shows it.
        repeat(4) { launch() }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        launch()
        // "No thanks" saves the declined flag. reset clears the recorded dialog, so the null check
        // proves that a further launch, past the five-launch threshold, shows nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowAlertDialog.reset()
        launch()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
