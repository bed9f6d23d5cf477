/*
 * Fills one surah-list row with its number and name. A mark is shown when the saved bookmark lies
 * in this surah, and taps on the row are reported to MyInterface.
 */
package ralrizo.com.alqurantranslation.Views.ViewHolders

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import ralrizo.com.alqurantranslation.Entities.Models.SurahModel
import ralrizo.com.alqurantranslation.Modules.MyInterface
import ralrizo.com.alqurantranslation.R
import ralrizo.com.alqurantranslation.Supports.Data.Session

class SurahViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Only the surah half of the bookmark is checked here. Session's default bookmark is [1, 1]
     * (see SurahActivityTest), so the Al-Fatihah row is marked while no bookmark is saved.
     */
    fun onBind(context: Context, model: SurahModel, session: Session, listener: MyInterface) {
        itemView.findViewById<TextView>(R.id.text_id_surah).text = model.idSurah.toString()
        itemView.findViewById<TextView>(R.id.text_name_surah).text = model.nameSurah
        // Marks the row of the bookmarked surah.
        itemView.findViewById<View>(R.id.text_bookmark).visibility =
            if (session.getBookmark()[0] == model.idSurah) View.VISIBLE else View.INVISIBLE
        // The listener is set again on each bind because holders are recycled; the lambda captures
        // this bind's model.
        itemView.setOnClickListener { listener.onClicked(model) }
    }
}
