/*
 * Click callback for a surah row; SurahViewHolder passes it the tapped SurahModel.
 */
package ralrizo.com.alqurantranslation.Modules

import ralrizo.com.alqurantranslation.Entities.Models.SurahModel

interface MyInterface {
    fun onClicked(model: SurahModel)
}
