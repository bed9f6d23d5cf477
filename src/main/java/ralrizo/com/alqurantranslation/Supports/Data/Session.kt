/*
 * Keeps a reading bookmark (surah and verse numbers), a first-open flag and an ad-display flag in
 * a private SharedPreferences file named "session". Every setter writes through the one shared
 * editor and commits at once, and each getter falls back to a fixed default when its key is
 * absent.
 */
package ralrizo.com.alqurantranslation.Supports.Data

import android.content.Context
import android.content.SharedPreferences

class Session(context: Context) {
    var session: SharedPreferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)
    var editor: SharedPreferences.Editor = session.edit()

    val SURAHID = "SURAHID"
    val VERSEID = "VERSEID"
    val FIRST_OPENED = "FIRST_OPENED2"

    fun setBookmark(surahId: Int, verseId: Int) {
        editor.putInt(SURAHID, surahId)
        editor.putInt(VERSEID, verseId)
        editor.commit()
    }

    //cek apakah baru membuka aplikasi
    fun isFirstOpened(): Int {
        // Returns 1 until setOpened stores 0, so a fresh install reports 1.
        return session.getInt(FIRST_OPENED, 1)
    }

    fun setOpened() {
        editor.putInt(FIRST_OPENED, 0)
        editor.commit()
    }

    fun getBookmark(): List<Int> {
        val hasil = ArrayList<Int>()
        // Index 0 holds the surah and index 1 the verse; with nothing saved, both default to 1.
        hasil.add(session.getInt(SURAHID, 1))
        hasil.add(session.getInt(VERSEID, 1))
        return hasil
    }

    fun removeBookmark() {
        // Both keys go in one commit, so getBookmark falls back to its defaults afterwards.
        editor.remove(SURAHID).remove(VERSEID)
        editor.commit()
    }

    fun tampilIklan(boleh:Boolean){
        editor.putBoolean("tampiliklan",boleh)
        editor.commit()
    }

    fun bolehNgiklan():Boolean{
        // Stays false until tampilIklan has stored a value.
        return session.getBoolean("tampiliklan",false)
    }
}
