/*
 * Runs the navigation drawer and its dialogs for one host activity. Each sidebar row gets a
 * listener object built from this controller and a numeric code. The controller also opens the
 * affiliate and rate dialogs, shares the app, and opens URLs and other screens. Network calls go
 * through sendRequest, which sets a retry policy and enqueues on a single request queue. That
 * queue lives in the companion object and is created on first use. The banner and download URLs
 * start from Base64-encoded base addresses, which are decoded when each URL is built, and both
 * read the store name through getStore.
 */
package app.drawer

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.listeners.BuyOkListener
import app.listeners.DialogDismissListener
import app.listeners.FcmTokenHandler
import app.listeners.NavigationClickListener
import app.listeners.SplashErrorLogger
import app.base.HostActivity
import app.store.AppPreferences
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.gms.security.ProviderInstaller
import com.google.android.material.navigation.NavigationView
import java.io.File
import java.net.URLEncoder
import dalderel.com.riazi_question.activities.BuyActivity
import dalderel.com.riazi_question.activities.TypeActivity
import dalderel.com.riazi_question8.R

/**
 * Every view lookup, dialog, resource read and startActivity call goes through the held activity,
 * so view ids must exist in whichever layout that activity has set.
 */
class SidebarController(@JvmField var activity: HostActivity) {
    /**
     * These are kept as Base64 text. buildDownloadUrl and buildBannerUrl decode theirs with
     * Base64.DEFAULT on every call.
     */
    val createUrl = "aHR0cDovL2FwaS5pd2VicHJvLmlyL2FwaS9wYXkvY3JlYXRlLw"
    val checkUrl = "aHR0cDovL2FwaS5pd2VicHJvLmlyL2FwaS9wYXkvY2hlY2s" + "v"
    @JvmField val versionUrl = "aHR0cDovL2FwaS5pd2VicHJvLmlyL2FwaS9hcHAvdmVyc2lvbi8"
    @JvmField val orderCreateUrl = "aHR0cDovL2FwaS5pd2VicHJvLmlyL2FwaS9wYXkvb3JkZXIvY3JlYXRl"
    @JvmField val signupUrl = "aHR0cDovL2FwaS5pd2VicHJvLmlyL2FwaS9nYW1iZWdhbS9zaWdudXA"
    @JvmField val videosUrl =
        "aHR0cDovL2FwaS5pd2VicHJvLmlyL2FwaS9zaGFnZXJkYXZhbGhhL3ZpZGVvcw"

    val showBannerUrl = "aHR0cDovL2FwaS5pd2VicHJvLmlyL2Fkcy9zaG93"

    /**
     * This is read once at construction. shareApp puts it into the store links.
     */
    @JvmField val packageName: String =
        activity.applicationContext.packageName.toString()
    val bazaarPackage: String = "com.farsitel.bazaar"

    val apiKey =
        "YOUR_API_KEY"

    /**
     * Returns the active_store value from buy_shared_pref, or "google" when the key is absent or
     * holds an empty string. buildBannerUrl, buildDownloadUrl and shareApp each call it again, so
     * a changed preference shows up on their next call.
     */
    fun getStore(): String {
        val context: Context = activity.applicationContext
        val data = context.getSharedPreferences("buy_shared_pref", Context.MODE_PRIVATE)
        val id = context.getSharedPreferences("user_id_shared_pref", Context.MODE_PRIVATE)
        val first = context.getSharedPreferences("first_user_view", Context.MODE_PRIVATE)
        val update = context.getSharedPreferences("update_app", Context.MODE_PRIVATE)
        val db_update =
            context.getSharedPreferences("db_update_app", Context.MODE_PRIVATE)
        var store = data.getString("active_store", "").toString()
        // Only an empty value triggers the fallback. Any non-empty value is returned unchanged,
        // even one that no caller matches.
        if (store.length > 0) {

        } else {
            store = "google"
        }
        return store
    }

    /**
     * Shows a cancelable, untitled dialog at 90% of screen width and height, showing the stored
     * ref_code after a fixed label. A missing code shows nothing after the label. The OK button
     * and the link get BuyOkListener with codes 1 and 2, and the close icon gets a
     * DialogDismissListener.
     */
    fun showAffiliateDialog() {
        val dialog = Dialog(activity, R.style.MyDialog)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // For example, a 1080x2340 px screen gives a 972x2106 px dialog.
        val dialogSize = getDialogSize(0.9, 0.9)
        val width = dialogSize.first
        val height = dialogSize.second
        val window = dialog.window
        if (window != null) window.setLayout(width, height)
        dialog.setContentView(R.layout._affiliate)
        val dialogButton = dialog.findViewById<Button>(R.id.dialogButtonOK)
        val dialogClose = dialog.findViewById<ImageView>(R.id.dialogClose)
        val dialogText = dialog.findViewById<TextView>(R.id.dialogTextBold)
        val dialogLink = dialog.findViewById<TextView>(R.id.dialogLink)
        val context: Context = activity.applicationContext
        val data = context.getSharedPreferences("buy_shared_pref", Context.MODE_PRIVATE)
        val id = context.getSharedPreferences("user_id_shared_pref", Context.MODE_PRIVATE)
        val first = context.getSharedPreferences("first_user_view", Context.MODE_PRIVATE)
        val update = context.getSharedPreferences("update_app", Context.MODE_PRIVATE)
        val db_update =
            context.getSharedPreferences("db_update_app", Context.MODE_PRIVATE)
        val refCode = data.getString("ref_code", "").toString()
        dialogText.text = "کد معرف شما : $refCode"
        dialogButton.setOnClickListener(
            BuyOkListener(
                this,
                1
            )
        )
        dialogLink.setOnClickListener(
            BuyOkListener(
                this,
                2
            )
        )
        dialogClose.setOnClickListener(
            DialogDismissListener(
                dialog,
                1
            )
        )
        dialog.show()
    }

    /**
     * Avoids repeating the maker when the model already starts with it. The check is
     * case-sensitive. MANUFACTURER "maker" with MODEL "maker x1" gives "Maker X1", while MODEL
     * "m-100" gives "Maker m-100" with the model left as is.
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            capitalizeWords(model)
        } else {
            capitalizeWords(manufacturer) + " " + model
        }
    }

    /**
     * Works out whether the user has bought, builds the URL with buildBannerUrl, and hands a GET
     * JsonObjectRequest to sendRequest. BannerImageCallback receives both the passed container and
     * the activity's imgTopBanner view. Errors go to SplashErrorLogger.silentListener.
     */
    fun loadBanner(position: String?, containerImg: ImageView?) {
        val context = activity.applicationContext
        val buy = context.getSharedPreferences("buy_shared_pref", Context.MODE_PRIVATE)
        val id = context.getSharedPreferences("user_id_shared_pref", Context.MODE_PRIVATE)
        val first = context.getSharedPreferences("first_user_view", Context.MODE_PRIVATE)
        val update = context.getSharedPreferences("update_app", Context.MODE_PRIVATE)
        val db_update =
            context.getSharedPreferences("db_update_app", Context.MODE_PRIVATE)
        val img = activity.findViewById<ImageView>(R.id.imgTopBanner)
        val packageName = context.packageName
        val deviceId = id.getString("uid", "").toString()
        // A missing status reads as the empty string, which gives userRegistered 0.
        val status = buy.getString("status", "")!!
        // A stored status that decodes to this device's id marks the user as a buyer
        val userRegistered: Int = if (status.isEmpty()) {
            0
        } else {
            // The stored text is decoded as UTF-8 and then reversed. For example, a decoded "cba"
            // becomes "abc" and matches uid "abc". Text that isn't valid Base64 makes
            // Base64.decode throw IllegalArgumentException, and nothing here catches it.
            val reversed = Base64.decode(
                status.toByteArray(charset = Charsets.UTF_8),
                Base64.DEFAULT
            ).toString(Charsets.UTF_8)
                .reversed()
            if (reversed == deviceId) 1 else 0
        }
        val url =
            this.buildBannerUrl(packageName, deviceId, userRegistered, position)

        val bannerRequest = JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            BannerImageCallback(containerImg, img, context),
            SplashErrorLogger.silentListener
        )

        sendRequest(bannerRequest)


    }

    /**
     * Sets a retry policy and adds the request to the shared queue. The request is sent whether or
     * not the provider step below succeeds.
     */
    fun sendRequest(request: JsonObjectRequest) {
        // On API 19 and lower, installIfNeeded runs synchronously on the calling thread. Any
        // exception it throws is caught and only kept in a local variable.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                ProviderInstaller.installIfNeeded(this.activity.applicationContext)

            } catch (e: Exception) {
                var err = e.message
            }
        }

        // Volley's DefaultRetryPolicy adds timeout times multiplier after each failure. With 3
        // retries and multiplier 1, the four attempts wait 7000, 14000, 28000 and 56000 ms.
        val socketTimeout = 7000

        val policy = DefaultRetryPolicy(
            socketTimeout,
            3,
            1f
        )
        request.setRetryPolicy(policy)

        // Build the request queue once, start its dispatchers and enqueue the request
        var queue = SidebarController.queue
        if (queue == null) {
            val context = this.activity.applicationContext
            val network =
                BasicNetwork(HurlStack())
            val applicationContext = context.applicationContext
            // Responses are cached on disk in a volley folder under the app's cache directory,
            // with DiskBasedCache's default size limit.
            val cacheDir =
                File(applicationContext.cacheDir, "volley")
            val cache = DiskBasedCache(cacheDir)
            queue = RequestQueue(cache, network)
            queue.start()
            SidebarController.queue = queue
        }
        queue.add(request)
    }

    /**
     * Must run after the activity's layout is set, since every view is looked up by id and used
     * without a null check. It sets the toolbar as the action bar and sends menu selections to
     * FcmTokenHandler. The hamburger toggle is added only when disabled is false. Rows other than
     * home, about and site get a BuyOkListener with codes 5 to 13, and the back button gets code
     * 4.
     */
    fun setupDrawer(disabled: Boolean, forTypeActivity: Boolean) {
        val mToolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        activity.setSupportActionBar(mToolbar)
        val supportActionBar = activity.supportActionBar
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val navigationView: NavigationView = activity.findViewById(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(
            FcmTokenHandler(this)
        )

        if (!disabled) {

            val drawer: DrawerLayout = activity.findViewById(R.id.drawer_layout)
            // Add hamburger icon
            val drawerToggle = ActionBarDrawerToggle(
                activity,
                drawer,
                mToolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )
            drawer.addDrawerListener(drawerToggle)
            // syncState matches the icon to the drawer's current open or closed state. Without it,
            // the icon may not show at first.
            drawerToggle.syncState()
        }

        val drawer: DrawerLayout = activity.findViewById(R.id.drawer_layout)
        val stored = AppPreferences(activity.applicationContext)

        val header = navigationView.getHeaderView(0)

        val headerAffiliateText: TextView =
            header.findViewById(R.id.nav_header_affiliate_text)
        headerAffiliateText.text = ""

        val homeSidebar: LinearLayout = activity.findViewById(R.id.sidebar_home)
        val homeClickListener: NavigationClickListener
        val sidebar: View.OnClickListener
        // Compares the runtime class's simple name, so a subclass of MainActivity takes the else
        // branch. Only in MainActivity does home get NavigationClickListener and the
        // sidebar_active highlight. Elsewhere it gets DrawerNavClickListener with index 0.
        if (activity::class.java.simpleName == "MainActivity") {
            homeClickListener = NavigationClickListener(drawer)
            sidebar = homeClickListener

            homeSidebar.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.sidebar_active
                )
            )
        } else {
            sidebar = DrawerNavClickListener(this, activity, drawer, 0)
        }
        homeSidebar.setOnClickListener(sidebar)

        val aboutSidebar: LinearLayout = activity.findViewById(R.id.sidebar_about_us)
        aboutSidebar.setOnClickListener(DrawerNavClickListener(this, activity, drawer, 1))
        val ourAppsSidebar: LinearLayout = activity.findViewById(R.id.sidebar_our_apps)
        ourAppsSidebar.setOnClickListener(
            BuyOkListener(
                this,
                7
            )
        )
        val shareAppSidebar: LinearLayout = activity.findViewById(R.id.sidebar_share_app)
        shareAppSidebar.setOnClickListener(
            BuyOkListener(
                this,
                8
            )
        )

        val rateSidebar: LinearLayout = activity.findViewById(R.id.sidebar_rate)
        rateSidebar.setOnClickListener(
            BuyOkListener(
                this,
                9
            )
        )
        val buySidebar: LinearLayout = activity.findViewById(R.id.sidebar_buy)
        buySidebar.setOnClickListener(
            BuyOkListener(
                this,
                10
            )
        )
        val supportSidebar: LinearLayout = activity.findViewById(R.id.sidebar_support)
        supportSidebar.setOnClickListener(
            BuyOkListener(
                this,
                11
            )
        )

        val instaSidebar: LinearLayout = activity.findViewById(R.id.sidebar_insta)
        instaSidebar.setOnClickListener(
            BuyOkListener(
                this,
                12
            )
        )
        val channelSidebar: LinearLayout = activity.findViewById(R.id.sidebar_channel)
        channelSidebar.setOnClickListener(
            BuyOkListener(
                this,
                13
            )
        )
        val specialChannelSidebar: LinearLayout =
            activity.findViewById(R.id.sidebar_special_channel)

        // This row is made visible on every setup, whatever its layout default.
        specialChannelSidebar.visibility = View.VISIBLE
        specialChannelSidebar.setOnClickListener(
            BuyOkListener(
                this,
                5
            )
        )

        val affiliateSidebar: LinearLayout = activity.findViewById(R.id.sidebar_affiliate)
        affiliateSidebar.setOnClickListener(
            BuyOkListener(
                this,
                6
            )
        )

        val siteSidebar: LinearLayout = activity.findViewById(R.id.sidebar_site)
        // Hide the site entry when no site address is stored
        if (stored.getSite().length == 0) {
            siteSidebar.visibility = View.GONE
        } else {
            siteSidebar.visibility = View.VISIBLE
            // OpenLinkClickListener gets the same AppPreferences instance that was used for the
            // check above.
            siteSidebar.setOnClickListener(OpenLinkClickListener(this, stored))
        }
        // toolbar_back_button is looked up and wired with code 4 only when forTypeActivity is
        // true.
        if (forTypeActivity) {
            val back = activity.findViewById<Button>(R.id.toolbar_back_button)
            back.setOnClickListener(
                BuyOkListener(
                    this,
                    4
                )
            )
        }
    }

    /**
     * Builds a Persian plain-text message ending in a store-specific link and opens the system
     * chooser with ACTION_SEND. When refClicked is true, the message also names the stored
     * ref_code. Any exception is printed and dropped, so the caller never sees a failure.
     */
    fun shareApp(refClicked: Boolean) {
        try {
            val store = getStore()
            var link = "https://apps.example/store"
            // Two store names select their own app page built from packageName. Any other name,
            // including the "google" fallback, keeps the default link.
            if (store == "myket") {
                link = "https://myket.ir/app/$packageName"
            } else if (store == "bazar") {
                link = "https://cafebazaar.ir/app/$packageName"
            }
            val context: Context = activity.applicationContext
            val data = context.getSharedPreferences("buy_shared_pref", Context.MODE_PRIVATE)
            val id = context.getSharedPreferences("user_id_shared_pref", Context.MODE_PRIVATE)
            val first = context.getSharedPreferences("first_user_view", Context.MODE_PRIVATE)
            val update = context.getSharedPreferences("update_app", Context.MODE_PRIVATE)
            val db_update =
                context.getSharedPreferences("db_update_app", Context.MODE_PRIVATE)
            var txt: String
            if (refClicked) {
                txt = "✅ اگه میخوای مجموعه نمونه سوالات نوبت اول و دوم رو همراه با پاسخنامه داخل گوشیت داشته باشی، برنامه "
                txt += "${activity.getString(R.string.app_name)} را نصب کن و از کد معرف " + data.getString(
                    "ref_code",
                    ""
                ) + " در ثبت نامش استفاده کن. \n دانلود برنامه : \n \n"
                txt += link
            } else {
                txt = "✅ اگه میخوای مجموعه نمونه سوالات نوبت اول و دوم رو همراه با پاسخنامه داخل گوشیت داشته باشی، برنامه ${activity.getString(R.string.app_name)} را از طریق لینک زیر دانلود و نصب کن :\n \n"
                txt += link
            }
            txt += "\n \uD83D\uDDE3" + "برای دوستاتون بفرستید."
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "معرفی برنامه به دوستان")
            shareIntent.putExtra(Intent.EXTRA_TEXT, txt)
            activity.startActivity(Intent.createChooser(shareIntent, "Share"))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like showAffiliateDialog, but at 90% width and 80% height with the _dialog layout. OK
     * uses code 3 and close uses DialogDismissListener code 2. A 1080x2340 px screen gives
     * 972x1872 px.
     */
    fun showRateDialog() {
        val dialog = Dialog(activity, R.style.MyDialog)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogSize = getDialogSize(0.9, 0.8)
        val width = dialogSize.first
        val height = dialogSize.second
        val window = dialog.window
        if (window != null) window.setLayout(width, height)
        dialog.setContentView(R.layout._dialog)
        val dialogButton = dialog.findViewById<Button>(R.id.dialogButtonOK)
        val dialogClose = dialog.findViewById<ImageView>(R.id.dialogClose)
        dialogButton.setOnClickListener(
            BuyOkListener(
                this,
                3
            )
        )
        dialogClose.setOnClickListener(
            DialogDismissListener(
                dialog,
                2
            )
        )
        dialog.show()
    }

    /**
     * Decodes showBannerUrl on each call and appends the query without URL-encoding, so a null
     * position becomes the text "null". For example, packageName "a.b", deviceId "d1", isBuy 1 and
     * position "top", with no saved store, give
     * ?source=a.b&device_id=d1&store=google&is_buy=1&position=top.
     */
    fun buildBannerUrl(packageName: String, deviceId: String, isBuy: Int, position: String?): String {
        val decode = Base64.decode(showBannerUrl, Base64.DEFAULT)
        val bannerUrl: String = decode.toString(Charsets.UTF_8)
        return bannerUrl + "?source=" + packageName + "&device_id=" + deviceId + "&store=" + getStore() + "&is_buy=" + isBuy + "&position=" + position
    }

    /**
     * Uppercases the first letter at the start and after each whitespace, and keeps every other
     * character. A non-letter does not use up the pending capital. For example, " ab  1cd" becomes
     * " Ab  1Cd", and an empty string comes back unchanged.
     */
    fun capitalizeWords(text: String): String {
        if (TextUtils.isEmpty(text)) {
            return text
        }
        var result = ""
        var capitalizeNext = true
        for (ch in text.toCharArray()) {
            if (capitalizeNext && Character.isLetter(ch)) {
                result += Character.toUpperCase(ch)
                capitalizeNext = false
                continue
            } else if (Character.isWhitespace(ch)) {
                capitalizeNext = true
            }
            result += ch
        }
        return result
    }

    fun buildDownloadUrl(deviceId: String): String {
        val deviceName = URLEncoder.encode(this.getDeviceName(), "utf-8")
        val decode = Base64.decode(createUrl, Base64.DEFAULT)
        val createUrl: String = decode.toString(Charsets.UTF_8)
        val androidVersion = Build.VERSION.SDK_INT
        val store = getStore()
        return "$createUrl" + "48?device_id=" + deviceId + "&v=1&device_name=" + deviceName + "&store=" + store + "&android=" + androidVersion + "&new_gam=1"
    }

    /**
     * Scales the full display size and truncates toward zero. For example, 1081 px × 0.9 = 972.9
     * gives 972.
     */
    fun getDialogSize(
        widthMultiplier: Double,
        heightMultiplier: Double
    ): Pair<Int, Int> {
        val displayMetrics = activity.resources.displayMetrics
        val width = (displayMetrics.widthPixels * widthMultiplier).toInt()
        val height = (displayMetrics.heightPixels * heightMultiplier).toInt()
        return Pair(width, height)
    }


    /**
     * paid_access is put as the string "1", so a reader using getIntExtra or getBooleanExtra would
     * get its default instead.
     */
    fun openTypeActivity() {
        val typeIntent = Intent(activity.applicationContext, TypeActivity::class.java)
        typeIntent.putExtra("paid_access", "1")
        activity.startActivity(typeIntent)
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Any exception while starting BuyActivity is caught and ignored, so the call always returns
     * normally.
     */
    fun openBuyActivity() {
        try {
            val buyIntent = Intent(activity.applicationContext, BuyActivity::class.java)
            activity.startActivity(buyIntent)
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

        } catch (error: Exception) {
        }
    }

    /**
     * On API 29 and up, returns true when the active network has a cellular, Wi-Fi or Ethernet
     * transport. No active network, or only other transports, gives false. Below 29, it relies on
     * NetworkInfo.isConnected of the active network.
     */
    @SuppressLint("MissingPermission")
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (networkCapabilities != null) {
                return if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) true
                else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) true
                else networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET
                )
            }
        } else {
            val activeNetwork = connectivityManager.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnected) {
                return true
            }
        }
        return false
    }

    /**
     * A null or empty txt leaves the text parameter empty. Otherwise Uri.encode escapes it, so "a
     * b" becomes "a%20b".
     */
    fun openWhatsApp(txt: String?) {
        var quote = ""
        if (txt != null && txt.isNotEmpty()) quote = Uri.encode(txt)
        val url = "https://wa.me/10000000000?text=$quote"
        openUrl(url)
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task. A null url makes Uri.parse throw,
     * and if no app handles the URI, startActivity throws ActivityNotFoundException. Neither is
     * caught here.
     */
    fun openUrl(url: String?) {
        val i = Intent(Intent.ACTION_VIEW)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.data = Uri.parse(url)
        activity.startActivity(i)
    }

    /**
     * Returns <data dir>/pdf/<fileId> without creating or checking the file. On API 17 and up, the
     * data dir comes from ApplicationInfo, and below that it is a fixed /data/data/<package> path.
     * For example, fileId 12 with package a.b on an old device gives /data/data/a.b/pdf/12.
     */
    fun getPdfPath(fileId: Int): String {
        val path: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            path = activity.applicationContext.applicationInfo.dataDir + "/pdf"

        } else {
            path = "/data/data/" + activity.applicationContext.packageName + "/pdf"
        }
        return "$path/$fileId"
    }

    companion object {
        // One queue serves every request, so its dispatcher threads are started only once.
        private var queue: RequestQueue? = null
    }
}
