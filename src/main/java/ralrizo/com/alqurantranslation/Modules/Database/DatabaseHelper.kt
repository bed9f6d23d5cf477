/*
 * Keeps the bundled Quran text in a SQLite database and reads it back one surah at a time. The
 * first time quran.db is opened, onCreate fills the quran table from the quran_en.json asset.
 * After that, getDataBySurahId queries the table in verse order and maps each row to a Quran
 * object for DatabasePresenter.
 */
package ralrizo.com.alqurantranslation.Modules.Database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.json.JSONArray
import ralrizo.com.alqurantranslation.Entities.Models.Quran

// SurahActivity makes this before it has a base context, so context is used only once the database opens.
class DatabaseHelper(val context: Context) : SQLiteOpenHelper(context, "quran.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE quran (surah_id INTEGER, verse_id INTEGER, ayah TEXT, translation TEXT)")
        // One compiled statement is reused for every verse, and each bind call overwrites the
        // value last bound at that index.
        val insert = db.compileStatement("INSERT INTO quran VALUES (?, ?, ?, ?)")
        // The whole asset is read into memory. It must be a JSON array of surah objects, each with
        // an id and a verses array whose entries have id, text and translation. A missing key
        // throws JSONException out of onCreate, so the table is not created.
        val surahs = JSONArray(context.assets.open("quran_en.json").bufferedReader().use { it.readText() })
        for (i in 0 until surahs.length()) {
            val surah = surahs.getJSONObject(i)
            val verses = surah.getJSONArray("verses")
            for (j in 0 until verses.length()) {
                val verse = verses.getJSONObject(j)
                insert.bindLong(1, surah.getLong("id"))
                insert.bindLong(2, verse.getLong("id"))
                insert.bindString(3, verse.getString("text"))
                insert.bindString(4, verse.getString("translation"))
                insert.executeInsert()
            }
        }
    }

    /**
     * The version passed to the constructor is 1, so an installed database is never rebuilt:
     * onCreate runs only when quran.db does not exist yet.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun getDataBySurahId(surahId: Int): MutableList<Quran> {
        val hasil = ArrayList<Quran>()
        // The CREATE TABLE column order fixes what SELECT * returns: surah_id, verse_id, ayah and
        // translation at indexes 0 to 3. The first readableDatabase call on a new install runs
        // onCreate, which parses the whole asset.
        val cursor = readableDatabase.rawQuery("SELECT * FROM quran WHERE surah_id = ? ORDER BY verse_id", arrayOf("$surahId"))
        // use closes the cursor even if a getter throws. A surah id with no rows gives an empty
        // list.
        cursor.use { while (it.moveToNext()) hasil.add(Quran(it.getInt(0), it.getInt(1), it.getString(2), it.getString(3))) }
        return hasil
    }
}
