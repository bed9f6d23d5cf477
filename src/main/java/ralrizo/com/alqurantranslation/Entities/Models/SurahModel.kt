/*
 * One surah row: its 1-based number and transliterated name.
 */
package ralrizo.com.alqurantranslation.Entities.Models

class SurahModel(val idSurah: Int, val nameSurah: String)
