/*
 * Shows the verses of one surah in a scrolling list and lets the user bookmark or share a verse,
 * with banner, native and interstitial ads mixed in. onCreate reads the title and ids from the
 * launching intent and asks the presenter for that surah's rows. The presenter answers through
 * successGetDataBySurahId, which builds the adapter, scrolls to the stored bookmark and then
 * requests a native ad. The adapter reports bookmark and share taps back to this activity. Session
 * keeps the single saved bookmark that the menu icon and scrolling both read, and loadedAd holds
 * one preloaded interstitial that is replaced after each show.
 */
package ralrizo.com.alqurantranslation.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils
import com.startapp.sdk.ads.nativead.NativeAdPreferences
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import ralrizo.com.alqurantranslation.Entities.Models.Quran
import ralrizo.com.alqurantranslation.Modules.Database.BookmarkListener
import ralrizo.com.alqurantranslation.Modules.Database.DatabaseHelper
import ralrizo.com.alqurantranslation.Modules.Database.DatabasePresenter
import ralrizo.com.alqurantranslation.Modules.Database.DatabaseView
import ralrizo.com.alqurantranslation.Modules.Database.ShareListener
import ralrizo.com.alqurantranslation.R
import ralrizo.com.alqurantranslation.Supports.Data.Session
import ralrizo.com.alqurantranslation.Supports.Utils.AdapterNativeAds
import kotlin.random.Random

class SurahActivity : AppCompatActivity(), DatabaseView, BookmarkListener, ShareListener {
    var surahTitle = ""
    var surahId = 1
    var verseId = 1
    /**
     * The presenter gets this activity as its view, so query results come back through
     * successGetDataBySurahId rather than as a return value.
     */
    var presenter = DatabasePresenter(DatabaseHelper(this), this)
    lateinit var bundle: Bundle
    var totalAyah = 0
    var randomInt = 10
    lateinit var adapter: AdapterNativeAds
    lateinit var menuItem: MenuItem
    lateinit var session: Session
    /**
     * Null until initAds receives an interstitial, and set back to null as soon as one is shown.
     */
    private var loadedAd: AppLovinAd? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Automatic interstitials are turned off so that only the ones this activity triggers
        // itself appear.
        StartAppAd.disableAutoInterstitial()
        setContentView(R.layout.activity_surah)
        setToolbar()
        session = Session(applicationContext)

        // The extras must carry surahTitle, surahId and verseId. getInt gives 0 for a missing id.
        bundle = intent.extras
        surahTitle = bundle.getString("surahTitle")
        surahId = bundle.getInt("surahId")
        verseId = bundle.getInt("verseId")
        presenter.getDataBySurahId(surahId)
        val title = findViewById<TextView>(R.id.text_title_surah)
        title.text = surahTitle
        val adView = AppLovinAdView(AppLovinAdSize.BANNER, this)
        val layoutContainer = findViewById<FrameLayout>(R.id.banner_layout)
        layoutContainer.addView(adView)
        // The banner is 90 dp tall on tablets and 50 dp otherwise, converted to pixels for the
        // layout params.
        val heightPx: Int = AppLovinSdkUtils.dpToPx(
                this,
                if (AppLovinSdkUtils.isTablet(this)) 90 else 50
        )
        adView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx)
        adView.loadNextAd()
        // Preloads the interstitial that sharing and bookmarking may show later.
        initAds()
    }

    fun setToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun successGetDataBySurahId(list: MutableList<Quran>) {
        setList(list)
    }

    fun setList(list: MutableList<Quran>) {
        val layoutManager = LinearLayoutManager(this)
        val recyclerView = findViewById<RecyclerView>(R.id.list_surah_by_verse)
        recyclerView.layoutManager = layoutManager
        // A new adapter is built for each result. loadNativeAd's callback and setBookmark both use
        // this lateinit field, so they depend on this line having run.
        adapter = AdapterNativeAds(this, this, this, session)
        adapter.setData(list)
        recyclerView.adapter = adapter
        totalAyah = list.size
        // Scrolling happens only after the adapter is attached, so the target row exists.
        scrollToBookmark()
        loadNativeAd()
    }

    fun loadNativeAd() {
        val nativeAd = StartAppNativeAd(this)
        nativeAd.loadAd(
                NativeAdPreferences()
                        .setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2),
                object : AdEventListener {
                    override fun onReceiveAd(ad: Ad) {
                        // The received native ads go to the adapter, which places them among the
                        // verse rows.
                        if (adapter != null) adapter.setNativeAd(nativeAd.nativeAds)
                    }

                    override fun onFailedToReceiveAd(ad: Ad) {
                    }
                })
    }

    public override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_list, menu)
        // The item is kept so setBookmark can reveal the icon later without rebuilding the menu.
        menuItem = menu!!.findItem(R.id.action_bookmark)
        // session.getBookmark() holds the surah at index 0 and the verse at index 1. The bookmark icon
        // shows only when the saved bookmark belongs to this surah.
        menuItem.isVisible = (surahId == session.getBookmark()[0])
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_bookmark -> {
                scrollToBookmark()
            }

        }
        return true
    }

    fun scrollToBookmark() {
        // Verse numbers start at 1 and list positions at 0. For example, a bookmark of surah 2,
        // verse 5 scrolls surah 2's list to position 4. A verse of 1 or less needs no scroll,
        // because the list already starts at the top.
        val idVers = session.getBookmark()[1]
        if (idVers > 1) {
            if (surahId == session.getBookmark()[0]) {
                findViewById<RecyclerView>(R.id.list_surah_by_verse).scrollToPosition(idVers - 1)
            }
        }
    }

    public fun initAds() {
        // A received ad is stored in loadedAd. On failure loadedAd keeps its previous value.
        val sdk = AppLovinSdk.getInstance(this)
        sdk.adService.loadNextAd(
                AppLovinAdSize.INTERSTITIAL,
                object : AppLovinAdLoadListener {
                    override fun adReceived(ad: AppLovinAd) {
                        loadedAd = ad
                    }

                    override fun failedToReceiveAd(errorCode: Int) {
                    }
                })
    }

    fun showInterstial() {
        // After the stored ad is shown it is cleared and the next one is requested, so at most one
        // ad is held at a time.
        val interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this)
        interstitialAd.showAndRender(loadedAd)
        loadedAd = null
        initAds()
    }

    override fun onBookmarked(suraId: Int, verseId: Int) {
        // The activity's fields take the tapped surah and verse before the bookmark is saved.
        this.surahId = suraId
        this.verseId = verseId
        setBookmark(suraId, verseId)
    }

    override fun onShareClick(ayah: String, verse: String) {
        val random = Random.nextInt(0, 5)

        // Random.nextInt(0, 5) yields 0 to 4, so this branch runs about one share in five. On that
        // call a loaded interstitial is shown instead of the share sheet.
        if (random == 3 && loadedAd != null) {
            showInterstial()
        } else {
            val message = ayah + "\n" + verse
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Convey, even if it is one verse")
            shareIntent.putExtra(Intent.EXTRA_TEXT, message)
            startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.share_using)))
        }
    }

    fun setBookmark(suraId: Int, verseId: Int) {
        // In one call out of five on average, an interstitial is shown before the bookmark is
        // saved.
        val random = Random.nextInt(0, 5)

        if (random == 3) {
            showInterstial()
        }
        // Only one bookmark is kept. The old one is removed before the new pair is stored.
        session.removeBookmark()
        session.setBookmark(suraId, verseId)
        // The rows are redrawn so the adapter can reflect the new bookmark. The icon is shown
        // because surahId now matches the saved surah.
        adapter.notifyDataSetChanged()
        menuItem.isVisible = (true)
    }

}
