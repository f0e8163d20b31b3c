/*
 * Gives every subclass one setup order. createPresenter runs before inflation, so the presenter
 * already exists in initView and loadData. EventBus registration comes only after initView, so no
 * event reaches a view that is not built yet. Any RxBusEvent posted while the view exists runs
 * loadData again. onDestroyView unregisters, and the next onViewCreated registers again when the
 * fragment comes back from the back stack.
 */
package app.base.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.common.base.event.RxBusEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Fragment twin of base_module BaseActivity: inflates getLayoutId(), then initView(), registerEventBus(), loadData().
 */
abstract class BaseFragment<T> : Fragment() {
    var mPresenter: T? = null

    // Null until onCreateView (unchecked cast: callers' ?. calls skip it then).
    @Suppress("UNCHECKED_CAST")
    val presenter: T
        get() = mPresenter as T

    abstract fun getLayoutId(): Int

    abstract fun createPresenter(): T?

    open fun initView() {}

    open fun loadData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mPresenter = createPresenter()
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        registerEventBus()
        loadData()
    }

    open fun registerEventBus() {
        // The check makes a repeated call harmless; EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onEvent(rxBusEvent: RxBusEvent?) {
        // Any RxBusEvent (refresh on the failed-load page) reloads the fragment through loadData.
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so call
     * these helpers only while it is.
     */
    @JvmOverloads
    fun openActivity(cls: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(requireActivity(), cls)
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
    }

    fun openActivityForResult(cls: Class<*>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(requireActivity(), cls)
        if (bundle != null) intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }
}
