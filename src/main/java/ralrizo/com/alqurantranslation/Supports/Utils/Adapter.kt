/*
 * Generic RecyclerView adapter in which subclasses write only bindView; inflation, item count and
 * list replacement are done here. Because the holder is built by reflection, VH must have a public
 * constructor that takes a single View.
 */
package ralrizo.com.alqurantranslation.Supports.Utils

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class Adapter<M, VH : RecyclerView.ViewHolder>(
    val layout: Int,
    val viewHolderClass: Class<VH>,
    val modelClass: Class<M>,
    private var listData: List<M>
) : RecyclerView.Adapter<VH>() {

    abstract fun bindView(holder: VH, tipeData: M, position: Int)

    /**
     * Keeps the given list reference rather than a copy, then redraws every row.
     */
    fun setData(list: List<M>) {
        listData = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = listData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // getConstructor throws NoSuchMethodException when VH has no public (View) constructor;
        // SurahViewHolder(itemView: View) fits.
        return viewHolderClass.getConstructor(View::class.java).newInstance(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = bindView(holder, listData[position], position)
}
