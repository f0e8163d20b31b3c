/*
 * Declares the callbacks a Tagged view implements to receive the app version, which may be null,
 * and a non-null user profile.
 */
package app.mine.profile

import app.base.fragment.Tagged
import com.sensetime.aicity.model.User
import com.sensetime.aicity.model.Version

interface  MineView: Tagged {
    fun onGetAppVersion(version: Version?)
    fun onGetUserProfile(user: User)
}
