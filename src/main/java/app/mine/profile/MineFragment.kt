/*
 * Renders the profile screen from the shared UserSession singleton and keeps it in step with the
 * server. MinePresenter loads profile and version data: onGetUserProfile writes the profile into
 * UserSession, and onGetAppVersion may open a confirm dialog. Almost every path ends in
 * refreshLoginState, which redraws the views from UserSession. Confirm dialogs and the nickname
 * editor report back through onActivityResult with request codes 100, 101 and 102. Changing the
 * avatar runs, in order: the permission step, ImagePickerLauncher, CropCompleteListener,
 * uploadAvatar, AvatarUploadObserver, updateUserDetail and UserDetailObserver.
 */
package app.mine.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.base.fragment.BaseFragment
import app.home.feed.action.CertifyHandler
import app.login.ResultEvent
import app.login.isSessionValid
import app.login.openLoginPage
import app.login.request.AccountRequests
import app.prefs.delegate.UserSession
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.sensetime.aicity.R
import com.sensetime.aicity.model.User
import com.sensetime.aicity.model.Version
import com.sensetime.aicity.ui.mine.AboutUsActivity
import com.sensetime.aicity.ui.login.password.ModifyPasswordActivity
import com.sensetime.aicity.ui.mine.FeedbackActivity
import com.sensetime.aicity.ui.mine.MinePresenter
import com.sensetime.aicity.ui.mine.NickNameActivity
import com.sensetime.aicity.ui.permission.PermissionAcquireActivity
import com.sensetime.aicity.utils.CacheDataManager
import com.sensetime.aicity.utils.download.DownloadUtils
import com.sensetime.base_module.ui.ConfirmActivity
import kotlinx.android.synthetic.main.fragment_mine.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment<MinePresenter>(), MineView {

    /**
     * The version offered by the last update prompt. It stays null until the server reports a
     * version name that differs from the installed one, and onActivityResult reads it for request
     * 100.
     */
    private var appVersion: Version? = null
    /**
     * The path of the last avatar file given to uploadAvatar, kept so that a repeat of the same
     * path is ignored.
     */
    private var avatarPath = ""

    override fun createPresenter(): MinePresenter {
        return MinePresenter(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun loadData() {
        loadUserInfo()
    }

    /**
     * The phone and face rows bound here are bound again in refreshLoginState for logged-in users,
     * so the values set there win whenever the session is valid.
     */
    override fun initView() {


        refreshLoginState()
        login_btn.setOnClickListener { activity?.let { openLoginPage(it) } }
        user_icon_view.setOnClickListener { changeAvatar() }
        nick_name_view.setOnClickListener { openNickNameEditor() }
        tvAuthStatus.setOnClickListener { requestFaceSetup() }

        bind_phone_item.bindData(R.drawable.ic_mine_phone, R.string.mine_bind_phone,
                "" + UserSession.instance.username, 0)
        face_set_item.bindData(R.drawable.ic_mine_face, R.string.mine_face_set,
                if (UserSession.instance.is_set_face) "" else "",
                R.drawable.ic_arrow_right)
        face_set_item.setOnClickListener { requestFaceSetup() }

        change_password_item.bindData(R.drawable.ic_mine_password, R.string.mine_change_password, "", R.drawable.ic_arrow_right)
        change_password_item.setOnClickListener { startActivity(Intent(requireActivity(), ModifyPasswordActivity::class.java)) }
        suggestion_feedback_item.bindData(R.drawable.ic_mine_feedback, R.string.mine_feedback,
                "",
                R.drawable.ic_arrow_right)
        suggestion_feedback_item.setOnClickListener { startActivity(Intent(requireActivity(), FeedbackActivity::class.java)) }
        about_us_item.bindData(R.drawable.ic_mine_about_us, R.string.mine_about_us, "",
                R.drawable.ic_arrow_right)
        about_us_item.setOnClickListener { startActivity(Intent(requireActivity(), AboutUsActivity::class.java)) }
        check_version_item.bindData(R.drawable.ic_mine_version, R.string.mine_check_version,
                AppUtils.getAppVersionName(), R.drawable.ic_arrow_right)
        check_version_item.setOnClickListener {
            // The result comes back through onGetAppVersion.
            mPresenter?.checkUpdate(1)
        }

        clear_cache_item.bindData(R.drawable.ic_mine_cache, R.string.mine_clear_cache,
                CacheDataManager.getTotalCacheSize(requireActivity()),
                R.drawable.ic_arrow_right)
        clear_cache_item.setOnClickListener { clearCache() }
        // Opens a confirm dialog with request code 101; an OK result clears the session in
        // onActivityResult.
        logout_item.setOnClickListener {
            ConfirmActivity.startActivity(
                    this,
                    "",
                    getString(R.string.sure_logout),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    true,
                    101)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Requests the profile only when a token is stored; the result arrives in onGetUserProfile.
     */
    fun loadUserInfo() {
        val token = UserSession.instance.token
        if (TextUtils.isEmpty(token)) {
            return
        }
        try {
            mPresenter?.loadUserInfo(UserSession.instance.userId)
        } catch (e: Exception) {

        }
    }

    /**
     * Clears caches in a GlobalScope coroutine, which runs on a background dispatcher. The
     * application context is taken before launching because requireActivity throws once the
     * fragment is detached.
     */
    private fun clearCache() {
        ToastUtils.showShort("")
        val context = requireActivity().applicationContext
        GlobalScope.launch {
            CacheDataManager.clearAllCache(context)
            // After a one-second pause the size string is read again. If it contains a 0, the row
            // is refreshed on the UI thread; if the fragment has lost its activity by then,
            // nothing is shown.
            Thread.sleep(1000)
            //如果获取的数据是 0K 表示清理成功
            val totalCacheSize = CacheDataManager.getTotalCacheSize(context)
            if (totalCacheSize.contains("0")) {
                activity?.runOnUiThread { showCacheSize() }
            }
        }
    }

    /**
     * Reads the cache size again and writes it into the description TextView inside the
     * clear-cache row.
     */
    private fun showCacheSize() {
        val cacheSizeView = clear_cache_item.findViewById<TextView>(R.id.item_description_view)
        cacheSizeView.text = CacheDataManager.getTotalCacheSize(requireActivity())
    }

    /**
     * Redraws the header and account rows from UserSession. When logged in, the login views are
     * hidden, Glide loads the avatar as a circle, and the name falls back from nickname to
     * username to account, so an empty nickname and empty username show the account. When logged
     * out, the account views are hidden, the placeholder avatar is shown and the session is
     * cleared.
     */
    fun refreshLoginState() {
        if (isSessionValid()) {
            ll_user_configure_container.visibility = View.VISIBLE
            login_btn.visibility = View.GONE
            tv_login_hint.visibility = View.GONE
            nick_name_view.visibility = View.VISIBLE
            tvAuthStatus.visibility = View.VISIBLE
            logout_item.visibility = View.VISIBLE
            Glide.with(this).load(UserSession.instance.user_logo).placeholder(R.drawable.ic_default_avatar).transform(CircleCrop()).into(user_icon_view)
            if (!TextUtils.isEmpty(UserSession.instance.nickname)) {
                nick_name_view.text = UserSession.instance.nickname
            } else {
                if (!TextUtils.isEmpty(UserSession.instance.username)) {
                    nick_name_view.text = UserSession.instance.username
                } else {
                    nick_name_view.text = UserSession.instance.account
                }
            }
            tvAuthStatus.text = if (UserSession.instance.is_certified) "已认证" else "未认证"



            bind_phone_item.bindData(R.drawable.ic_mine_phone, R.string.mine_bind_phone,
                    "" + UserSession.instance.username, 0)
            face_set_item.bindData(R.drawable.ic_mine_face, R.string.mine_face_set,
                    if (UserSession.instance.is_set_face) "已设置" else "未设置",
                    R.drawable.ic_arrow_right)
        } else {
            ll_user_configure_container.visibility = View.GONE
            login_btn.visibility = View.VISIBLE
            tv_login_hint.visibility = View.VISIBLE
            nick_name_view.visibility = View.GONE
            tvAuthStatus.visibility = View.GONE
            logout_item.visibility = View.GONE

            Glide.with(this).load("").placeholder(R.drawable.ic_default_avatar).transform(CircleCrop()).into(user_icon_view)
            UserSession.instance.clearSession()
        }

    }

    /**
     * Any result other than RESULT_OK is ignored for all codes. Code 100 is the update prompt, 101
     * the logout confirmation and 102 the nickname editor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            100 -> {
                // Nothing is downloaded if appVersion is null.
                appVersion?.apply {
                    DownloadUtils.getInstance().downloadAPK(app_url, version)
                }
            }
            101 -> {
                UserSession.instance.clearSession()
                // The session is cleared before redrawing, so refreshLoginState takes the
                // logged-out branch.
                refreshLoginState()
            }
            // Only redraws from UserSession; nothing is read from the returned intent.
            102 -> refreshLoginState()
        }
    }


    //更新

    override fun onGetAppVersion(version: Version?) {

        // A null version only shows a toast.
        if (version == null) {
            ToastUtils.showShort("")
            return
        }
        // Version names are compared only for inequality. Installed 1.2.0 against server 1.3.0
        // prompts, and so would server 1.1.0. If either name is empty, the else toast appears
        // instead.
        if (!TextUtils.isEmpty(AppUtils.getAppVersionName())
                && !TextUtils.isEmpty(version.version)
                && AppUtils.getAppVersionName() != version.version) {
            // Kept so that request 100 in onActivityResult knows what to download.
            appVersion = version
            ConfirmActivity.startActivity(
                    this,
                    "" + version.version + "",
                    version.note,
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    true,
                    100)
        } else {
            ToastUtils.showShort("\u60a8\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c")
        }
    }


    /**
     * Copies the loaded profile into UserSession, storing null strings as empty, then redraws. The
     * nickname is not updated here.
     */
    override fun onGetUserProfile(user: User) {
        UserSession.instance.setUsername(user.username ?: "")
        UserSession.instance.setUserLogo(user.user_logo ?: "")
        UserSession.instance.is_set_face = user.is_set_face
        UserSession.instance.is_certified = user.is_certified
        UserSession.instance.is_set_passwd = user.is_set_passwd
        UserSession.instance.mobile = user.mobile ?: ""
        UserSession.instance.setIdcard(user.idcard ?: "")
        refreshLoginState()
    }

    /**
     * EventBus delivers this on the main thread. Only a successful login (value true) reloads the
     * profile, redraws and reloads students through CertifyHandler.repository.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: ResultEvent) {
        if (loginEvent.value) {
            loadUserInfo()
            refreshLoginState()
            CertifyHandler.repository.loadStudents()
        }
    }

    /**
     * Redraws on every resume so that UserSession changes made in other screens show up.
     */
    override fun onResume() {
        super.onResume()
        refreshLoginState()
    }

    /**
     * Ignores null and the last uploaded path. The path is recorded before the request, so the
     * same path given again after a failed upload does nothing. The upload result goes to
     * AvatarUploadObserver, while the file is decoded at once and shown as a local preview through
     * IconDrawableSetter on the UI thread.
     */
    fun uploadAvatar(path: String?) {
        if (path == null || avatarPath == path) {
            return
        }
        avatarPath = path
        activity?.let {
            AccountRequests.uploadImage(it, UserSession.instance.userId, path, AvatarUploadObserver(it, this, path))
        }
        val drawable = Drawable.createFromPath(path)
        activity?.runOnUiThread(IconDrawableSetter(this, drawable))
    }

    /**
     * Sends the username and avatar URL to the server; UserDetailObserver applies the non-empty
     * values to UserSession on success. AvatarUploadObserver calls this with an empty username.
     */
    fun updateUserDetail(username: String, avatarUrl: String) {
        activity?.let {
            AccountRequests.updateUserInfo(
                    it,
                    UserSession.instance.userId,
                    username,
                    avatarUrl,
                    UserDetailObserver(it, this, username, avatarUrl)
            )
        }
    }

    /**
     * Logged-out users go to the login page. Logged-in users must first pass the camera and
     * storage permission step, after which ImagePickerLauncher opens the picker.
     */
    private fun changeAvatar() {
        if (!isSessionValid()) {
            activity?.let {
                openLoginPage(it)
            }
        } else {
            activity?.let {
                PermissionAcquireActivity.start(
                        it,
                        arrayListOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        ImagePickerLauncher(this))
            }
        }
    }

    /**
     * Uses request code 102, handled in onActivityResult.
     */
    private fun openNickNameEditor() {
        activity?.let {
            val intent = Intent()
            intent.setClass(it, NickNameActivity::class.java)
            startActivityForResult(intent, 102)
        }
    }

    /**
     * Asks for camera permission, then LivenessStarter opens face setup. Both the status label and
     * the face row call this.
     */
    private fun requestFaceSetup() {
        activity?.let {
            PermissionAcquireActivity.start(
                    it,
                    arrayListOf(Manifest.permission.CAMERA),
                    LivenessStarter(it))
        }
    }
}
