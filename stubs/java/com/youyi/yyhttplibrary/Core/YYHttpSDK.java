// Stand-in for the maker's YYHttp SDK (keeps init values only), written for this project.
package com.youyi.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {
    private static final YYHttpSDK sInstance = new YYHttpSDK();
    private Context mContext;
    private String mVersion;
    private String mDevId;

    private YYHttpSDK() {
    }

    public static YYHttpSDK getInstance() {
        return sInstance;
    }

    public void init(Context context, String version, String devId) {
        mContext = context;
        mVersion = version;
        mDevId = devId;
    }
}
