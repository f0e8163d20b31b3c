/*
 * Hosts three tab fragments in one container and swaps them by hiding all and showing one.
 * Fragments are added under their class simple name, which lets initView find them again after the
 * activity is recreated. The presenter checks for an update, and onGetAppVersion opens a confirm
 * screen with request code 100 whose result onActivityResult handles. A network receiver
 * registered in initListener is unregistered in onDestroy. Network events and a return from the
 * no-network screen both make all three fragments reload.
 */
package com.sensetime.aicity.ui.common

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.common.listener.DismissDialogClickListener
import app.common.listener.EmptyInAppMsgCloseListener
import app.common.listener.GoSettingClickListener
import app.common.listener.MainTabClickListener
import app.common.listener.MessageClickListener
import app.common.listener.NoOpCallback
import app.common.listener.RecordClickListener
import app.home.HomeFragment
import app.mine.profile.MineFragment
import app.mine.profile.MineView
import app.news.NewsFragment
import com.sensetime.aicity.NetWorkChangReceiver
import com.sensetime.aicity.R
import com.sensetime.aicity.event.NetworkConnectedEvent
import com.sensetime.aicity.model.User
import com.sensetime.aicity.model.Version
import com.sensetime.aicity.ui.mine.MinePresenter
import com.sensetime.aicity.ui.permission.PermissionAcquireActivity
import com.sensetime.aicity.utils.ACache
import com.sensetime.aicity.utils.PushManager
import com.sensetime.aicity.utils.download.DownloadUtils
import com.sensetime.base_module.base.BaseActivity
import com.sensetime.base_module.ui.ConfirmActivity
import com.sensetime.base_module.ui.NoneNetworkActivity
import com.sensetime.xrengine.XREngineActivity
import com.umeng.message.inapp.InAppMessageManager
import app.statusbar.StatusBarUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseActivity<MinePresenter>(), MineView {

    /**
     * These stay null until initView creates them or recovers them from the fragment manager.
     */
    var homeFragment: HomeFragment? = null
    var newsFragment: NewsFragment? = null
    var mineFragment: MineFragment? = null

    // 版本信息实体
    private var version: Version? = null
    // 网络监听
    private var networkReceiver: BroadcastReceiver? = null
    // 当前选项卡的index
    private var currentIndex: Int = 0

    // 第一次点击退出时间
    private var lastBackPressTime = 0L

    override fun createPresenter(): MinePresenter {
        return MinePresenter(this)
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_main
    }

    override fun initData() {
        mPresenter?.checkUpdate(0)
    }

    /**
     * Hides every known fragment in one transaction, then shows the target. If the target is not
     * yet attached, it is first added to fl_content with its class simple name as the tag.
     */
    fun switchFragment(targetFragment: Fragment?) {
        targetFragment ?: return

        val transaction = supportFragmentManager.beginTransaction()
        homeFragment?.let {
            transaction.hide(it)
        }
        newsFragment?.let {
            transaction.hide(it)
        }
        mineFragment?.let {
            transaction.hide(it)
        }

        if (!targetFragment.isAdded) {
            // The tag must match the names used by findFragmentByTag in initView, or a recreated
            // activity would build duplicate fragments.
            transaction.add(R.id.fl_content, targetFragment, targetFragment.javaClass.simpleName)
            transaction.show(targetFragment)
            transaction.commit()
        } else {
            transaction.show(targetFragment)
            transaction.commit()
        }
    }

    fun initFragment() {
        homeFragment = HomeFragment()
        newsFragment = NewsFragment()
        mineFragment = MineFragment()
    }

    override fun initListener() {
        super.initListener()
        networkReceiver = NetWorkChangReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkReceiver, intentFilter)
    }

    /**
     * On a fresh start it creates the fragments. After recreation it reuses each fragment found by
     * tag and builds a new one only when the lookup returns null. Either way the home tab is shown
     * first.
     */
    override fun initView(savedInstanceState: Bundle?) {
        showToolBar(false)
        if (savedInstanceState == null) {
            initFragment()
            switchFragment(homeFragment)
        } else {
            // currentIndex is restored here, but the home fragment is still the one shown below.
            currentIndex = savedInstanceState.getInt("SaveIndex", 0)
            savedInstanceState.getBoolean("isHomeActDestroy", false)
            val fragmentManager = supportFragmentManager
            var tempFragment = fragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)
            homeFragment = if (tempFragment != null) {
                tempFragment as HomeFragment
            } else {
                HomeFragment()
            }
            tempFragment = fragmentManager.findFragmentByTag(NewsFragment::class.java.simpleName)
            newsFragment = if (tempFragment != null) {
                tempFragment as NewsFragment
            } else {
                NewsFragment()
            }
            tempFragment = fragmentManager.findFragmentByTag(MineFragment::class.java.simpleName)
            mineFragment = if (tempFragment != null) {
                tempFragment as MineFragment
            } else {
                MineFragment()
            }
            switchFragment(homeFragment)
        }

        // Marks the home tab as selected so it matches the fragment shown above.
        iv_home.isSelected = true

        // One listener instance serves all three tab buttons.
        val tabClickListener = MainTabClickListener(this)
        iv_home.setOnClickListener(tabClickListener)
        iv_news.setOnClickListener(tabClickListener)
        iv_mine.setOnClickListener(tabClickListener)

        StatusBarUtil.setTranslucentView(this@MainActivity, 0, null)

        val metric = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metric)
        // Stored in the static sScreenHeight, so other code can read the height without a Context.
        sScreenHeight = metric.heightPixels
        InAppMessageManager.getInstance(this@MainActivity).setInAppMsgDebugMode(true)
        InAppMessageManager.getInstance(this).showCardMessage(this, "main", EmptyInAppMsgCloseListener)

        mBadgeView.setOnClickListener(MessageClickListener(this))

        btnTest.setOnClickListener(RecordClickListener(this))
        updateUnreadBadge()
        PermissionAcquireActivity.start(this, arrayListOf<String>(), NoOpCallback())
    }

    // 更新未读角标
    fun updateUnreadBadge() {
        val unReadCount = SPUtils.getInstance().getInt("unread_num", 0)
        mBadgeView.setBadgeNum(unReadCount)
    }

    /**
     * Acts only when the server version string is non-empty and differs from the installed version
     * name. Both branches use request code 100; the forced branch offers an exit button in place
     * of a later option.
     */
    override fun onGetAppVersion(version: Version?) {
        version?.let {
            if (AppUtils.getAppVersionName() != version.version && !TextUtils.isEmpty(version.version)) {
                this.version = it
                if (version.is_forced) {
                    ConfirmActivity.startActivity(
                        this,
                        "${version.version}",
                        it.note,
                        "立即更新",
                        "退出应用",
                        false,
                        100
                    )
                } else {
                    ConfirmActivity.startActivity(
                        this,
                        "${version.version}",
                        it.note,
                        "立即更新",
                        "以后再说",
                        true,
                        100
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The user accepted the update: the download starts from app_url, and for a forced
                // update a blocking progress dialog is also shown.
                100 -> {
                    version?.let {
                        DownloadUtils.getInstance().downloadAPK(it.app_url, it.version)
                        if (version!!.is_forced) {
                            DownloadUtils.getInstance().showUpdatingDialog(this@MainActivity)
                        }
                    }
                }
                // Coming back from the no-network screen with RESULT_OK reloads all three
                // fragments.
                NoneNetworkActivity.REQUEST_CODE_NONE_NETWORK -> {
                    homeFragment?.loadData()
                    newsFragment?.loadData()
                    mineFragment?.loadData()
                }
                else -> {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        } else {
            // The update screen was dismissed without RESULT_OK. For a forced update the activity
            // finishes and the process exits, so an outdated app cannot stay open.
            if (requestCode == 100) {
                if (version != null && version!!.is_forced) {
                    finish()
                    System.exit(0)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Refreshes user info and the unread badge each time the activity returns to the
        // foreground.
        mineFragment?.loadUserInfo()
        updateUnreadBadge()
    }

    //显示当天第一次和第二次通知信息
    fun showTodayNoticeIfNeeded() {
        // Nothing is shown when PushManager.checkPush returns true.
        if (PushManager.checkPush(this)) {
            return
        }
        //获取当天日期
        val todayTime = PushManager.getTodayTime()
        val aCache = ACache.get(this)
        //从缓存读取该日期缓存信息
        val cacheTimes = aCache.getAsString(todayTime)
        when {
            // Not shown yet today, so it is shown now.
            cacheTimes.isNullOrBlank() -> {
                showNoticeDialog()
            }
            // Shown once so far. For example, with a stored "t1", a second dialog appears only
            // after isMore4Hour(t1) is true. Two or more entries match no branch, which limits the
            // dialog to twice a day.
            cacheTimes.split(",").size < 2 -> {
                val cacheTime = cacheTimes.split(",")[0]
                //缓存时间距当前已经大于4小时
                if (PushManager.isMore4Hour(cacheTime.toLong())) {
                    showNoticeDialog()
                }
            }
        }
    }

    //显示通知提示框
    fun showNoticeDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("打开通知提醒")
        builder.setMessage("身边新鲜事，第一时间知道")
        builder.setPositiveButton("去设置", GoSettingClickListener(this@MainActivity))
        builder.setNegativeButton("取消", DismissDialogClickListener)
        builder.setCancelable(false)
        builder.create()
        builder.show()

        // Records this showing by writing the first timestamp or appending ",now" to the list,
        // which showTodayNoticeIfNeeded reads back.
        val todayTime = PushManager.getTodayTime()
        val aCache = ACache.get(this)
        val cacheTimes = aCache.getAsString(todayTime)
        if (cacheTimes.isNullOrBlank()) {
            aCache.put(todayTime, System.currentTimeMillis().toString())
        } else {
            aCache.put(todayTime, "$cacheTimes,${System.currentTimeMillis()}")
        }
    }

    override fun onBackPressed() {
        val thisTime = System.currentTimeMillis()
        // Exits only on a second press within 2000 ms. For example, a press at 10000 shows the
        // toast and stores 10000; a press at 11500 (a 1500 ms gap) exits. Because
        // lastBackPressTime starts at 0, the first press always shows the toast.
        if (thisTime - lastBackPressTime > 2000) {
            ToastUtils.showShort("再按一次，退出应用")
            lastBackPressTime = thisTime
        } else {
            // XREngineActivity gets the back press first, when its instance exists, before this
            // activity's dispatcher handles it.
            XREngineActivity.instance?.onBackPressed()
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the tab index that initView reads back when the activity is recreated.
        outState.putInt("SaveIndex", currentIndex)
        outState.putBoolean("isHomeActDestroy", true)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Matches the registerReceiver call in initListener.
        unregisterReceiver(networkReceiver)
    }

    /**
     * EventBus handler: when network connectivity returns, it reloads the data of all three
     * fragments.
     */
    @Subscribe
    fun onEvent(event: NetworkConnectedEvent) {
        homeFragment?.loadData()
        newsFragment?.loadData()
        mineFragment?.loadData()
    }

    override fun onGetUserProfile(user: User) {

    }

    fun onUploadImage(imageUrl: String?) {

    }

    fun switchToNewFragment() {
        // Simulates a tap on the news tab, so the shared tab listener does the switch just as for
        // a real tap.
        iv_news.performClick()
    }

    companion object {
        @JvmField
        var sScreenHeight: Int = 0
    }
}
