/*
 * Stores the logged-in user's fields in a private SharedPreferences file through property
 * delegates, one key per value. Kotlin and Java callers reach them under several accessor names,
 * and every alias reads the same delegate. saveLoginResponse fills the token fields after login.
 * clearSession empties those fields, while the phone and profile names stay. The singleton is
 * rebuilt whenever BaseApplication returns a different application object.
 */
package app.prefs.delegate

import android.content.Context
import android.content.SharedPreferences
import com.dallelix.base_module.model.LoginResponse
import com.sensetime.base_module.base.BaseApplication
import kotlin.properties.ReadWriteProperty

/** The logged-in user's data, kept encrypted in the "user_session" preferences. */
fun sessionUserInfo(): UserSession = UserSession.instance

/**
 * One stored value is one key; the other names the callers use read and write the same key.
 */
class UserSession private constructor(private val app: Context) {
    /**
     * MODE_PRIVATE makes the file readable only by this app.
     */
    private val prefs: SharedPreferences = app.getSharedPreferences("user_session", Context.MODE_PRIVATE)

    /**
     * Text fields default to the empty string, which also means "unset" throughout this class.
     */
    private fun text(key: String) = StringPreferenceDelegate(prefs, key, "", false)
    private fun flag(key: String, default: Boolean = false) = BooleanPreferenceDelegate(prefs, key, default, false)

    var token: String by text("token")
    /** "yyyy-MM-dd HH:mm:ss", as the server sends expire_date and isSessionValid parses it. */
    var expireTime: String by text("expire_date")
    /**
     * The Java getter is renamed so it does not clash with getUserId(), declared below.
     */
    @get:JvmName("userIdValue")
    var userId: String by text("user_id")
    var phoneNumber: String by text("phone")
    var papersnumber: String by text("idcard")
    /**
     * The user type defaults to 1 when it has never been saved.
     */
    var usertype: Int by IntPreferenceDelegate(prefs, "usertype", 1, false)
    /**
     * The Java setter is renamed because setUsername(String) is declared below.
     */
    @set:JvmName("usernameValue")
    var username: String by text("username")
    var user_logo: String by text("user_logo")
    var nickname: String by text("nickname")
    var signature: String by text("signature")
    var is_set_passwd: Boolean by flag("is_set_passwd")
    var is_set_face: Boolean by flag("is_set_face")
    var is_certified: Boolean by flag("is_certified")
    /**
     * This uses the same is_certified key as is_certified, so the two always agree. Its getter is
     * renamed to leave isParentCertified() free.
     */
    @get:JvmName("parentCertifiedValue")
    var isParentCertified: Boolean by flag("is_certified")
    /**
     * Defaults to true, unlike the other flags.
     */
    var isTipShown: Boolean by flag("tip_shown", true)
    var guideShown: Boolean by flag("guide_shown")
    var privacyAgreed: Boolean by flag("privacy_agreed")
    /**
     * The unchecked cast lets LongPrefDelegate act as a delegate on this class.
     */
    @Suppress("UNCHECKED_CAST")
    var installTime: Long by LongPrefDelegate(prefs, "install_time", 0L, false) as ReadWriteProperty<Any, Long>

    init {
        // 0 means nothing is stored yet, so only the first session object created on an install
        // records the time, and later ones keep it.
        if (installTime == 0L) installTime = System.currentTimeMillis()
    }

    var mobile: String
        get() = phoneNumber
        set(value) { phoneNumber = value }
    /**
     * Renamed because getPhone() below would clash with it.
     */
    @get:JvmName("phoneValue")
    val phone: String get() = phoneNumber
    val account: String get() = phoneNumber
    var hasPassword: Boolean
        get() = is_set_passwd
        set(value) { is_set_passwd = value }
    var isFaceVerified: Boolean
        get() = is_set_face
        set(value) { is_set_face = value }
    /**
     * Renamed because isCertified() is declared below.
     */
    @get:JvmName("isCertifiedValue")
    val isCertified: Boolean get() = is_certified
    /**
     * Renamed because getNickName() is declared below.
     */
    @get:JvmName("nickNameValue")
    val nickName: String get() = nickname
    val user_id_card: String get() = papersnumber

    /**
     * Returns this object itself, so callers that chain instance.get() keep working.
     */
    fun get(): UserSession = this
    fun getUserId(): String = userId
    fun getPhone(): String = phoneNumber
    fun getSavedPhone(): String? = phoneNumber
    fun getSavedIdCard(): String? = papersnumber
    fun getAvatarUrl(): String? = user_logo
    fun getNickName(): String? = nickname
    fun isCertified(): Boolean = is_certified
    fun isParentCertified(): Boolean = isParentCertified

    /** Someone has logged in on this device (a phone is kept): the login page offers the saved user. */
    fun isLoggedIn(): Boolean = phoneNumber.isNotEmpty()

    fun savePhoneNumber(phone: String) {
        phoneNumber = phone
    }

    fun saveLoginPhone(phone: String) = savePhoneNumber(phone)
    fun saveLoginType(type: Int) {
        usertype = type
    }

    fun setIdcard(idCard: String) {
        papersnumber = idCard
    }

    fun setUsername(name: String) {
        username = name
    }

    fun setUserLogo(url: String) {
        user_logo = url
    }

    fun saveNickName(name: String) {
        nickname = name
    }

    fun saveSignature(text: String) {
        signature = text
    }

    fun saveLoginResponse(response: LoginResponse) {
        // Null login fields are stored as empty strings, the same value clearSession writes.
        token = response.jwt_token ?: ""
        expireTime = response.expire_date ?: ""
        userId = response.user_id ?: ""
        // Only the exact string "true" sets the flag; null, "1" or "TRUE" give false.
        is_set_passwd = response.is_set_pwd == "true"
    }

    fun saveLoginInfo(response: LoginResponse) = saveLoginResponse(response)

    /** Ends the session; the phone, avatar and names stay for the next login page. */
    fun clearSession() {
        token = ""
        expireTime = ""
        userId = ""
        // The ID card number is cleared with the session, unlike the phone.
        papersnumber = ""
        is_set_passwd = false
        is_set_face = false
        is_certified = false
    }

    fun logout() = clearSession()

    companion object {
        // The cached instance; instance compares its Context with the current application.
        private var session: UserSession? = null

        @get:JvmName("instanceValue")
        val instance: UserSession
            // The getter is synchronized on the companion, so concurrent first calls create only
            // one instance.
            @Synchronized get() {
                val app = BaseApplication.getInstance()
                // This is an identity check. If BaseApplication now returns a different object, a
                // fresh session is built on it and cached; otherwise the cached session is reused.
                return session?.takeIf { it.app === app } ?: UserSession(app).also { session = it }
            }

        @JvmStatic
        fun getInstance(): UserSession = instance

        @JvmStatic
        fun current(): UserSession = instance

        fun instance(): UserSession = instance
    }
}
