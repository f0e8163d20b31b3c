/*
 * Base class for screens that own an optional presenter tied to their lifecycle. onCreate locks
 * portrait orientation, creates the presenter and sets the layout. It then runs initView, initData
 * and initListener in that order, so the view is built before data loads and event registration
 * comes last. Any posted RxBusEvent reruns initData through onRefresh. The companion tracks the
 * resumed activity, and onResume opens the no-network screen whenever the network is down.
 */
package com.sensetime.base_module.base

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.base.PermissionListener
import app.common.base.event.RxBusEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import app.common.widget.loading.LoadingUtils
import com.sensetime.base_module.R
import com.sensetime.base_module.ui.NoneNetworkActivity
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseActivity<T> : AppCompatActivity() {
    var mToolbar: Toolbar? = null
    var mPermissionListener: PermissionListener? = null

    /**
     * Must implement LifecycleObserver when non-null, because onCreate casts it.
     */
    var mPresenter: T? = null

    @JvmField
    var mHandler: Handler = Handler()

    open var useCommonToolbar=true

    open fun initListener() {
        // Called last in onCreate; onDestroy undoes this registration.
        EventBus.getDefault().register(this)
    }

    open fun initView() {
        // Subclasses set useCommonToolbar to false to keep their own layout without the shared
        // toolbar.
        if (useCommonToolbar.not()) {
            return
        }
        try {
            val contentView = findViewById<View>(android.R.id.content) as ViewGroup
            // Takes the root view of the layout set by setContentView; for a scroll or drawer
            // root, its first child is used instead, so the toolbar goes inside it.
            var vg = contentView.getChildAt(0) as ViewGroup
            if (vg is ScrollView || vg is NestedScrollView || vg is DrawerLayout) {
                vg = vg.getChildAt(0) as ViewGroup
            }
            layoutInflater.inflate(R.layout.layout_toolbar, vg, true)
            mToolbar = findViewById(R.id.toolbar)
            setSupportActionBar(mToolbar)
            supportActionBar!!.setTitle("")
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_black)
            mToolbar?.setNavigationOnClickListener { finish() }
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    fun isEventBusRegisted(subscribe: Any?): Boolean {
        return EventBus.getDefault().isRegistered(subscribe)
    }

    abstract fun createPresenter(): T?
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Added as a lifecycle observer here, so it receives this activity's lifecycle events from
        // creation on.
        mPresenter = createPresenter()
        if (mPresenter != null) {
            lifecycle.addObserver(mPresenter as LifecycleObserver)
        }
        setContentView(provideContentViewId())
        currentActivity = this
        initView(savedInstanceState)
        initData()
        initListener()
        // Reports an app start to the push agent each time an activity is created.
        PushAgent.getInstance(this).onAppStart()

    }

    abstract fun provideContentViewId(): Int

    open fun initView(savedInstanceState: Bundle?) {
        initView()
    }

    open fun initData() {

    }

    /**
     * 全局刷新方法
     */
    fun onRefresh() {
        initData()
    }

    @Subscribe
    fun onEvent(rxBusEvent: RxBusEvent?) {
        // Any RxBusEvent posted on the default bus reloads data in every registered activity.
        onRefresh()
    }

    fun registerEventBus(obj: Any?) {
        if (isEventBusRegisted(obj).not()) {
            EventBus.getDefault().register(obj)
        }
    }

    fun unregisterEventBus(obj: Any?) {
        if (isEventBusRegisted(obj)) {
            EventBus.getDefault().unregister(obj)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause and set again in onResume.
        currentActivity = null
        MobclickAgent.onPause(this)
    }


    override fun onResume() {
        super.onResume()
        currentActivity = this
        MobclickAgent.onResume(this)
        // The no-network screen is excluded; otherwise it would relaunch itself on every resume.
        if (LoadingUtils.isNetworkAvailable().not() && this !is NoneNetworkActivity) {
            NoneNetworkActivity.startNoneNetworkActivity(this)
        }

    }

    @JvmOverloads
    fun startActivity(cls: Class<*>?, bundle: Bundle? = null) {
        val intent = Intent()
        // cls must be non-null, or this throws.
        intent.setClass(this, cls!!)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    fun startActivity(action: String?, bundle: Bundle? = null) {
        val intent = Intent()
        intent.action = action
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    fun startActivityForResult(cls: Class<*>?, requestCode: Int) {
        startActivityForResult(cls, null, requestCode)
    }

    fun startActivityForResult(cls: Class<*>?, bundle: Bundle?, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, cls!!)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivityForResult(intent, requestCode)
    }

    fun requestRuntimePermission(permissions: Array<String>, permissionListener: PermissionListener) {
        mPermissionListener = permissionListener
        val permissionList: MutableList<String> = ArrayList()
        for (permission in permissions) {
            // Only permissions not yet granted are requested; if all are already granted, the
            // listener finishes at once with no system dialog.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission)
            }
        }
        if (permissionList.isNotEmpty()) {
            // The request code is fixed at 1 for every call.
            ActivityCompat.requestPermissions(
                this,
                permissionList.toTypedArray(),
                1
            )
        } else {
            permissionListener.onFinished()
        }
    }

    fun setTitle(title: String?) {
        // findViewById returns null when the id is not in the current layout, and the title is
        // then left unchanged.
        val tvTitle = findViewById<TextView>(R.id.toolbar_title)

        tvTitle?.text=title
    }

    fun addFragment(containerViewId: Int, fragment: Fragment?) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction =
            fragmentManager.beginTransaction()
        // Adds without replacing, so two calls for one container stack fragments; a null fragment
        // throws.
        fragmentTransaction.add(containerViewId, fragment!!)
        fragmentTransaction.commit()
    }

    fun showToolBar(show: Boolean) {
        if (show) {
            supportActionBar?.show()
        } else {
            supportActionBar?.hide()
        }
    }

    companion object {
        /**
         * Set in onCreate and onResume and cleared in onPause; holds a strong reference to the
         * activity.
         */
        var currentActivity: Activity? = null
    }
}
