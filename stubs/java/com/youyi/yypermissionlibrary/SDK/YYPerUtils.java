// Stand-in for the maker's YYPermission SDK, written for this project.
package com.youyi.yypermissionlibrary.SDK;

import android.content.Context;

public class YYPerUtils {
    private static Context mContext;

    private YYPerUtils() {
    }

    public static void initContext(Context context) {
        mContext = context;
    }
}
