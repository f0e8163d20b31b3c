/*
 * Checks and requests Android runtime permissions. Below Marshmallow the check reports granted and
 * a request does nothing. A request passes the names through fragment arguments and the callback
 * through the constructor to a PermissionFragment, then adds that fragment to the activity.
 */
package com.sensetime.permissionlibrary;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

// 6.0以上权限获取
public class UnityAndroidPermissions {

    public interface IPermissionRequestResult {
        void OnRequstCompleted(String[] permissionNames, int[] grantResults);
    }

    public static boolean IsPermissionGranted(Context applicationContext, String permissionName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        // A null context reports not granted instead of throwing.
        if (applicationContext == null) return false;
        return applicationContext.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    // 权限申请调用
    public void RequestPermissionAsync(Activity activity, String[] permissionNames, IPermissionRequestResult requestResult) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;    //  低于6.0, 无动态申请权限动作
        // Any missing argument makes the request return silently, so the callback is never
        // invoked.
        if (activity == null || permissionNames == null || requestResult == null) return;

        PermissionFragment permissionFragment = new PermissionFragment(requestResult);    // fragment object
        Bundle bundle = new Bundle();    // set request permission names
        bundle.putStringArray("PermissionNames", permissionNames);
        permissionFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        // Container id 0 adds the fragment without placing it in any view.
        fragmentTransaction.add(0, permissionFragment);    // invisible fragment
        fragmentTransaction.commit();
    }
}
