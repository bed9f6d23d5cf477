/*
 * Backs the verse screen's list: one row for each verse of the surah, followed by native ad rows.
 * Verses and ads are set separately, and each setter redraws the whole list. Item count, view type
 * and binding all split positions at listQuran.size. Verse rows read the saved bookmark from
 * Session to show a marker, and they forward bookmark and share taps to the two listeners.
 */
package ralrizo.com.alqurantranslation.Supports.Utils

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.startapp.sdk.ads.nativead.NativeAdDetails
import ralrizo.com.alqurantranslation.Entities.Models.Quran
import ralrizo.com.alqurantranslation.Modules.Database.BookmarkListener
import ralrizo.com.alqurantranslation.Modules.Database.ShareListener
import ralrizo.com.alqurantranslation.R
import ralrizo.com.alqurantranslation.Supports.Data.Session

// A row for each verse, then the native ads after the last verse, so verse n stays at position n - 1.
class AdapterNativeAds(
    context: Context,
    val bookmarkListener: BookmarkListener,
    val shareListener: ShareListener,
    val session: Session
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both lists start empty, so the list shows nothing until setData or setNativeAd is called.
     */
    private var listQuran: List<Quran> = ArrayList()
    private var nativeAds: List<NativeAdDetails> = ArrayList()

    fun setData(list: List<Quran>) {
        listQuran = list
        notifyDataSetChanged()
    }

    fun setNativeAd(ads: List<NativeAdDetails>) {
        nativeAds = ads
        notifyDataSetChanged()
    }

    override fun getItemCount() = listQuran.size + nativeAds.size

    /**
     * The layout id doubles as the view type, so onCreateViewHolder can inflate it directly. With
     * 7 verses and 1 ad, positions 0 to 6 use list_verse and position 7 uses list_ad.
     */
    override fun getItemViewType(position: Int) = if (position < listQuran.size) R.layout.list_verse else R.layout.list_ad

    /**
     * The holder caches no child views, so every bind looks them up again with findViewById.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Ad rows are offset by the verse count: with 7 verses, position 7 shows nativeAds[0]. The
        // root view of list_ad must be a TextView, or the cast throws ClassCastException.
        if (position >= listQuran.size) {
            (view as TextView).text = nativeAds[position - listQuran.size].title
            return
        }
        val quran = listQuran[position]
        view.findViewById<TextView>(R.id.text_verse_id).text = quran.verseId.toString()
        view.findViewById<TextView>(R.id.text_ayah).text = quran.ayah
        view.findViewById<TextView>(R.id.text_translation).text = quran.translation
        // The bookmark is compared as the pair [surahId, verseId], so only the exact verse is
        // marked. The marker is set only at bind time, so a new bookmark appears only after the
        // rows rebind.
        val bookmarked = session.getBookmark() == listOf(quran.surahId, quran.verseId)
        // INVISIBLE rather than GONE keeps the marker's space, so text does not shift when the
        // bookmark moves.
        view.findViewById<View>(R.id.text_marker).visibility = if (bookmarked) View.VISIBLE else View.INVISIBLE
        // Holders are recycled across verses, so both click listeners are replaced on every bind
        // and capture the verse bound this time.
        view.findViewById<View>(R.id.button_bookmark).setOnClickListener {
            bookmarkListener.onBookmarked(quran.surahId, quran.verseId)
        }
        view.findViewById<View>(R.id.button_share).setOnClickListener {
            shareListener.onShareClick(quran.ayah, quran.translation)
        }
    }
}
