/*
 * Reports whether the running app was built as debuggable by testing the FLAG_DEBUGGABLE bit in
 * its application flags.
 */
package com.cyvidor.xycworkfile.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtil {

    /** 是否为可调试（debug）版本 */
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
