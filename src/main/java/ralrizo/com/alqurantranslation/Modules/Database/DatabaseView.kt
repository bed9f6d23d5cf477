/*
 * Callbacks for the verse screen: the first receives a surah's verses from DatabasePresenter, and
 * the others receive the bookmark and share taps from AdapterNativeAds rows.
 */
package ralrizo.com.alqurantranslation.Modules.Database

import ralrizo.com.alqurantranslation.Entities.Models.Quran

interface DatabaseView {
    fun successGetDataBySurahId(list: MutableList<Quran>)
}

interface BookmarkListener {
    fun onBookmarked(suraId: Int, verseId: Int)
}

interface ShareListener {
    fun onShareClick(ayah: String, verse: String)
}
