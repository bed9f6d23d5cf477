/*
 * Shows the surah list in a RecyclerView, with a search box that filters it, an AppLovin banner, a
 * preloaded AppLovin interstitial and a rate-app prompt. onCreate must create the Session and the
 * adapter before the search callbacks or onResume can use them. bindView hands the activity to
 * each view holder as its MyInterface, and onClicked then either shows the preloaded interstitial
 * or starts SurahActivity at verse 1. The bookmark menu item instead reads the saved surah and
 * verse from Session. Showing an interstitial clears it and starts loading the next one.
 */
package ralrizo.com.alqurantranslation.Views.Activities

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils
import com.kobakei.ratethisapp.RateThisApp
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.startapp.sdk.adsbase.StartAppAd

import ralrizo.com.alqurantranslation.Entities.Lists.Surah
import ralrizo.com.alqurantranslation.Entities.Models.SurahModel
import ralrizo.com.alqurantranslation.Modules.MyInterface
import ralrizo.com.alqurantranslation.R
import ralrizo.com.alqurantranslation.Supports.Data.Session
import ralrizo.com.alqurantranslation.Supports.Utils.Adapter
import ralrizo.com.alqurantranslation.Views.ViewHolders.SurahViewHolder

import kotlin.random.Random

class ListSurahActivity : AppCompatActivity(), MyInterface {

    /**
     * dimView uses this value, setting a view's alpha to 0.1, which is 10% opacity.
     */
    private val ALPHA_DIM_VALUE = 0.1f // 10%
    lateinit var adapter: Adapter<SurahModel, SurahViewHolder>
    lateinit var session: Session
    lateinit var surahModel: SurahModel
    val randomInt = 10
    val surah = Surah()
    /**
     * Each read returns surah.surahList, the full unfiltered list. Search filters against it, and
     * the bookmark indexes into it.
     */
    val listSurah : ArrayList<SurahModel>
        get() {
            return surah.surahList
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // StartApp's automatic interstitials are turned off before the layout is set.
        StartAppAd.disableAutoInterstitial()
        setContentView(R.layout.activity_list_surah)

        // setList's bindView passes this session to every row, so it must exist before the list is
        // built.
        session = Session(applicationContext)
        setToolbar()
        setList()

        //Search View
        val searchView = findViewById<MaterialSearchView>(R.id.search_view)
        searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submitting does nothing here, because filtering already happens on every text
                // change.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Letters alone, ignoring case: "yasin" finds Ya-Sin.
                val query = newText.orEmpty().filter { it.isLetter() }
                // A name written "Al-Fatihah" is compared as "AlFatihah", so typing "al fat"
                // becomes "alfat" and matches. A query with no letters becomes "", which every
                // name contains, so the full list comes back.
                adapter.setData(listSurah.filter { it.nameSurah.filter { c -> c.isLetter() }.contains(query, true) })
                return false
            }

        })

        //applovin banner
        val appLovinAdView = AppLovinAdView(AppLovinAdSize.BANNER, this)
        val adViewLayout = this.findViewById<FrameLayout>(R.id.banner_layout)
        adViewLayout.addView(appLovinAdView)
        // The banner is 90 dp tall on tablets and 50 dp otherwise, converted to pixels, and its
        // width fills the frame.
        val heightPx = AppLovinSdkUtils.dpToPx(this, if (AppLovinSdkUtils.isTablet(this)) 90 else 50)
        appLovinAdView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, heightPx
        )
        appLovinAdView.loadNextAd()

        // The first interstitial starts loading here, so loadedAd may already be set by the time a
        // surah is clicked.
        initAds()

        //open store comment
        initReminder()
    }

    private fun initReminder() {
        //init reminder
        RateThisApp.onCreate(this)
        // RateThisApp.onCreate runs first so that this launch is counted before the dialog
        // condition is checked.
        RateThisApp.showRateDialogIfNeeded(this)
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // The toolbar has just been made the action bar, so the non-null assertion holds.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    private fun setList() {
        val layoutManager = LinearLayoutManager(this)
        adapter = object : Adapter<SurahModel, SurahViewHolder>(
            R.layout.list_surah,
            SurahViewHolder::class.java,
            SurahModel::class.java,
            listSurah) {
            // Binding is left to SurahViewHolder.onBind, which gets the session and this activity
            // as its click listener.
            override fun bindView(holder: SurahViewHolder, tipeData: SurahModel, position: Int) {
                holder.onBind(applicationContext, tipeData, session, this@ListSurahActivity)
            }
        }
        findViewById<RecyclerView>(R.id.list_surah).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.list_surah).adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_list, menu)

        val item = menu!!.findItem(R.id.action_search)
        // The search view is tied to the toolbar's search item, so tapping that item opens the
        // search box.
        findViewById<MaterialSearchView>(R.id.search_view).setMenuItem(item)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == R.id.action_bookmark) {
            openBookmark()
        }
        // Every item reports as handled, so none falls through to superclass handling.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Rows are rebound each time the screen returns, so whatever onBind reads from session is
        // refreshed.
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Holds at most one preloaded interstitial. Null means none is ready or the last one was just
     * shown.
     */
    private var loadedAd : AppLovinAd? = null
    fun initAds(){
        AppLovinSdk.getInstance(this).adService.loadNextAd(
            AppLovinAdSize.INTERSTITIAL,
            object : AppLovinAdLoadListener {
                override fun adReceived(ad: AppLovinAd) {
                    loadedAd = ad
                }
                // On failure loadedAd keeps its current value, so while it is null, clicks open
                // surahs directly.
                override fun failedToReceiveAd(errorCode: Int) {
                }
            })
    }

    fun showInterstial(){
        // The held ad is shown, then cleared, and the next one is requested, so each loaded ad is
        // shown once.
        AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this).showAndRender(loadedAd)
        loadedAd = null
        initAds()
    }

    override fun onClicked(model: SurahModel) {

        // nextInt(0, 5) yields 0 to 4, so about one click in five (value 3) shows a loaded
        // interstitial, and that click does not open the surah.
        val random = Random.nextInt(0, 5)
        surahModel = model
        if (random == 3 && loadedAd != null) {
            showInterstial()
        } else {
            openSurahActivity(model)
        }
    }

    fun openBookmark() {
        val random = Random.nextInt(0, 5)
        val intent = Intent(this, SurahActivity::class.java)
        // Saved surah ids start at 1, so surah 2 maps to listSurah[1]. With nothing saved,
        // getBookmark yields 1 and the first surah is used, even while a search is active.
        val model = listSurah[session.getBookmark()[0] - 1]
        intent.putExtra("surahTitle", model.nameSurah)
        intent.putExtra("surahId", session.getBookmark()[0])
        intent.putExtra("verseId", session.getBookmark()[1])
        // This uses the same one-in-five draw as onClicked. When the ad is shown, the intent built
        // above is not started.
        if (random == 3 && loadedAd != null) {
            //showing interstitial ad
            showInterstial()

        } else {
            startActivity(intent)
        }

    }

    fun openSurahActivity(model: SurahModel) {
        val intent = Intent(this, SurahActivity::class.java)
        intent.putExtra("surahTitle", model.nameSurah)
        intent.putExtra("surahId", model.idSurah)
        intent.putExtra("verseId", 1)
        // Unlike the intent in openBookmark, this one carries FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private fun dimView(view: View) {
        // The alpha is only applied on API 11 and above, and older versions leave the view
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.alpha = ALPHA_DIM_VALUE
        }
    }


}
