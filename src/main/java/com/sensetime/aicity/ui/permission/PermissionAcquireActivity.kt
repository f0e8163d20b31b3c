package com.sensetime.aicity.ui.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import app.base.PermissionListener
import java.util.ArrayList

class PermissionAcquireActivity : Activity() {

    companion object {
        val PERMISSION_REQUEST_CODE_FOR_FACE_SETTING = 0x400

        var KEY_PERMISSION_LIST = "key_permission_list"

        /**
         * A single static listener: each start() call replaces it, so only the latest caller is
         * notified.
         */
        lateinit var sPermissionListener: PermissionListener

        fun start(context: Context, permissionList: ArrayList<String>, permissionListener: PermissionListener) {
            sPermissionListener = permissionListener
            val intent = Intent()
            intent.putStringArrayListExtra(KEY_PERMISSION_LIST, permissionList)
            intent.setClass(context, PermissionAcquireActivity::class.java)
            context.startActivity(intent)
        }
    }

    // 关闭此Activity的同时，回调结果
    fun finishWithResult(permissionsGranted: Boolean) {
        // The listener is told only on success. A denial closes the activity without any callback.
        finish()
        if (permissionsGranted) {
            sPermissionListener.onFinished()
        }
    }

    /**
     * Check if all permissions acquired
     *
     * @param grantResults result for acquiring
     * @return true for acquiring all permissions
     */
    fun hasAllPermissionsGranted(grantResults: IntArray): Boolean {
        // An empty result array counts as all granted.
        for (grantResult in grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = window.attributes
        params.alpha = 1.0f
        window.attributes = params

        if (intent != null) {
            val permissions: ArrayList<String>? = intent.getStringArrayListExtra(KEY_PERMISSION_LIST)
            var isAllGranted = true

            // 征求权限申请
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 是否应该显示权限的申请
                val toApplyList = ArrayList<String>()
                // A missing list extra requests nothing and also finishes as granted.
                permissions?.forEach { perm ->
                    if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                        toApplyList.add(perm)
                    }
                }
                // Only permissions not yet held are requested. The answer arrives in
                // onRequestPermissionsResult, which closes the activity.
                if (toApplyList.size != 0) {
                    requestPermissions(toApplyList.toTypedArray(), PERMISSION_REQUEST_CODE_FOR_FACE_SETTING)
                    isAllGranted = false
                }
            }
            if (isAllGranted) {
                finishWithResult(true)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code are ignored.
        if (requestCode == PERMISSION_REQUEST_CODE_FOR_FACE_SETTING) {
            if (hasAllPermissionsGranted(grantResults)) {
                finishWithResult(true)
            } else {
                finishWithResult(false)
            }
        }
    }
}
