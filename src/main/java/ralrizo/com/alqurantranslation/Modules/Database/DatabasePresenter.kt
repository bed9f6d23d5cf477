/*
 * Runs the surah query on the caller's thread and hands the verse list straight to the view.
 */
package ralrizo.com.alqurantranslation.Modules.Database

class DatabasePresenter(val helper: DatabaseHelper, val view: DatabaseView) {
    fun getDataBySurahId(id: Int) {
        view.successGetDataBySurahId(helper.getDataBySurahId(id))
    }
}
