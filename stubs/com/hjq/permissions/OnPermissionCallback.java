// Stand-in for the permissions library's result callback: that library is on no registry here.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The granted permissions; all tells whether every one asked for was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The refused permissions; never tells whether the system will no longer ask for them. */
    void onDenied(List<String> denied, boolean never);
}
