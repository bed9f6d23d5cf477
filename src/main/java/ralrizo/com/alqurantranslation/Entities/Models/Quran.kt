/*
 * One verse as read from the quran table: surah number, verse number, Arabic text and its
 * translation.
 */
package ralrizo.com.alqurantranslation.Entities.Models

class Quran(val surahId: Int, val verseId: Int, val ayah: String, val translation: String)
