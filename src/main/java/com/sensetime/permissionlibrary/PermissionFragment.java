/*
 * Headless fragment that requests the permissions listed in its "PermissionNames" argument. It
 * passes the names and grant results to the IPermissionRequestResult it was built with, then
 * removes itself from its FragmentManager.
 */
package com.sensetime.permissionlibrary;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Invisible fragment that asks for the permissions named in its "PermissionNames" argument and
 * reports the answer to UnityAndroidPermissions' caller, then removes itself.
 */
public class PermissionFragment extends Fragment {
    /**
     * Request code checked in onRequestPermissionsResult, so results of other requests are
     * ignored.
     */
    private static final int REQUEST_CODE = 0x401;
    private final UnityAndroidPermissions.IPermissionRequestResult requestResult;

    public PermissionFragment(UnityAndroidPermissions.IPermissionRequestResult requestResult) {
        this.requestResult = requestResult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = getArguments() == null ? null : getArguments().getStringArray("PermissionNames");
        if (names == null || names.length == 0) {
            // With no names there is nothing to ask, so the callback gets empty arrays at once and
            // the fragment removes itself.
            onRequestPermissionsResult(REQUEST_CODE, new String[0], new int[0]);
        } else {
            requestPermissions(names, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        requestResult.OnRequstCompleted(permissions, grantResults);
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
