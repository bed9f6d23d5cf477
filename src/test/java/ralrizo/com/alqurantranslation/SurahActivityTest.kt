/*
 * Robolectric tests for the verse screen SurahActivity and for Session. open starts the activity
 * with the same surahTitle, surahId and verseId extras the surah list sends. The session field is
 * made from the application context, and the tests expect it to see the bookmarks the activity
 * saves. Rows are reached through row, which idles the main looper first.
 */
package ralrizo.com.alqurantranslation

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ralrizo.com.alqurantranslation.Supports.Data.Session
import ralrizo.com.alqurantranslation.Views.Activities.SurahActivity

@RunWith(RobolectricTestRunner::class)
class SurahActivityTest {
    /**
     * Robolectric gives each test a new application, so every test starts with default Session
     * values.
     */
    private val session = Session(RuntimeEnvironment.getApplication())
    private lateinit var activity: SurahActivity
    /**
     * This is a getter rather than a stored value, so it always reads from the latest activity
     * made by open.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.list_surah_by_verse)
    private val menu get() = activity.findViewById<Toolbar>(R.id.toolbar).menu

    private fun open(id: Int) {
        val intent = Intent(RuntimeEnvironment.getApplication(), SurahActivity::class.java)
            .putExtra("surahTitle", "Surah $id").putExtra("surahId", id).putExtra("verseId", 1)
        activity = Robolectric.buildActivity(SurahActivity::class.java, intent).setup().get()
    }

    private fun row(position: Int): View? {
        // Idling lets pending layout and scrolling finish. The result is null for rows that are
        // not laid out.
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }

    private fun text(position: Int, id: Int) = row(position)!!.findViewById<TextView>(id).text.toString()

    private fun tap(position: Int, id: Int) = row(position)!!.findViewById<View>(id).performClick()

    @Test
    fun showsTitleVersesAndNativeAd() {
        open(1)
        assertEquals("Surah 1", activity.findViewById<TextView>(R.id.text_title_surah).text)
        assertEquals(7, activity.totalAyah)
        // Eight rows are the 7 verses plus one native ad row after them.
        assertEquals(8, list.adapter!!.itemCount)
        // Only the first characters of the Arabic text are checked.
        assertTrue(text(0, R.id.text_ayah).startsWith("\u0628\u0650\u0633"))
        assertEquals("In the name of Allah, the Entirely Merciful, the Especially Merciful", text(0, R.id.text_translation))
    }

    @Test
    fun bookmarkSavesVerseMovesMarkerAndShowsItem() {
        open(2)
        // The bookmark item shows only when the bookmark is in the open surah; the default [1, 1]
        // is in surah 1, so the item is hidden here.
        assertFalse(menu.findItem(R.id.action_bookmark).isVisible)
        tap(0, R.id.button_bookmark)
        assertTrue(menu.findItem(R.id.action_bookmark).isVisible)
        // Bookmarking verse 2 replaces verse 1, because Session holds one bookmark. After the
        // rebind, only row 1 shows the marker.
        tap(1, R.id.button_bookmark)
        assertEquals(listOf(2, 2), session.getBookmark())
        assertTrue(row(1)!!.findViewById<View>(R.id.text_marker).isShown)
        assertFalse(row(0)!!.findViewById<View>(R.id.text_marker).isShown)
    }

    @Test
    fun bookmarkItemScrollsToVerseOnlyOnItsSurah() {
        session.setBookmark(2, 200)
        open(3)
        assertFalse(menu.findItem(R.id.action_bookmark).isVisible)
        open(2)
        // Opening surah 2 lays out row 199 (verse 200) without any scrolling in the test, so the
        // screen has moved to the bookmarked verse on its own.
        assertEquals("200", text(199, R.id.text_verse_id))
        list.scrollToPosition(0)
        assertEquals(null, row(199))
        menu.performIdentifierAction(R.id.action_bookmark, 0)
        assertEquals("200", text(199, R.id.text_verse_id))
    }

    @Test
    fun shareSendsVerseAndTranslation() {
        open(1)
        var chooser: Intent? = null
        // About one share in five shows an interstitial instead.
        repeat(30) {
            tap(1, R.id.button_share)
            // After the first chooser is caught, the elvis skips nextStartedActivity, and the
            // remaining taps only run.
            chooser = chooser ?: shadowOf(activity).nextStartedActivity
        }
        // The chooser intent wraps the real ACTION_SEND intent in EXTRA_INTENT.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text is the ayah of row 1 (verse 2), a newline, then its translation.
        assertEquals(text(1, R.id.text_ayah) + "\n[All] praise is [due] to Allah, Lord of the worlds",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun sessionRules() {
        // With new preferences the bookmark is [1, 1], and isFirstOpened gives 1 until setOpened,
        // then 0. removeBookmark goes back to [1, 1] rather than to an empty list.
        assertEquals(listOf(1, 1), session.getBookmark())
        assertEquals(1, session.isFirstOpened())
        session.setOpened()
        assertEquals(0, session.isFirstOpened())
        session.setBookmark(5, 6)
        session.removeBookmark()
        assertEquals(listOf(1, 1), session.getBookmark())
    }
}
