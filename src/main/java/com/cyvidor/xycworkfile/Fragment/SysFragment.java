/*
 * Settings screen as a support-library fragment. onCreateView inflates the layout, finds each row,
 * shows the installed version on the update row and wires up the clicks. Clicks are handled in two
 * ways: the share-list, share-SDK and exit views go through onClick, which dispatches on view id,
 * while the agreement, privacy, update, feedback and share rows get MyNameDetailView item
 * listeners in setClick. The handlers either open KyWebViewActivity with a title and a page under
 * ADSDK.HOST, or send system intents for the app market, mail and text sharing. Every handler and
 * getVersion dereference mContext, so it must be set before any of them runs.
 */
package com.cyvidor.xycworkfile.Fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.cyvidor.xycworkfile.AD.ADSDK;
import com.cyvidor.xycworkfile.AD.MyApp;
import com.cyvidor.xycworkfile.Activity.KyWebViewActivity;
import com.cyvidor.xycworkfile.Bean.QQBean;
import com.cyvidor.xycworkfile.R;
import com.cyvidor.xycworkfile.Util.LogUtil;
import com.cyvidor.xycworkfile.Util.PhoneUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 设置
 */
public class SysFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "SysFragment";
    /**
     * Set by the Context constructor, or to the hosting activity in onCreateView when still null;
     * the intent builders and getVersion all read it.
     */
    private Context mContext;
    private Activity mActivity;
    private MyNameDetailView mIdBtQuestion;
    private MyNameDetailView mIdPrivate;
    private MyNameDetailView mIdServer;
    private View mIdServerLine;
    /**
     * Shared by the agreement and privacy handlers; each click replaces it with a new intent
     * before starting it.
     */
    private Intent mIntent;
    private TextView mIdBtExit;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdBtShare;
    private LinearLayout mIdGdtLayout;
    private String mXYShortCutIMG;
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;

    public SysFragment() {
    }

    /**
     * Keeps the given context, so onCreateView does not fall back to getActivity().
     */
    public SysFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-argument constructor leaves mContext null, so the attached activity is used
        // instead.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Inflated with a null parent, so the view is not attached here; the fragment manager adds
        // the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_setting, null);
        mIdGdtLayout = view.findViewById(R.id.id_gdt_layout);
        mIdBtQuestion = view.findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = view.findViewById(R.id.id_bt_update);
        mIdBtShare = view.findViewById(R.id.id_bt_share);
        mIdServer = view.findViewById(R.id.id_server);
        mIdServerLine = view.findViewById(R.id.id_server_line);
        mIdPrivate = view.findViewById(R.id.id_private);
        mIdBtExit = view.findViewById(R.id.id_bt_exit);
        mBtShareList = view.findViewById(R.id.bt_share_list);
        mBtShareSdk = view.findViewById(R.id.bt_share_sdk);

        // These three views are routed to this fragment's onClick; the MyNameDetailView rows get
        // their own listeners in setClick.
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        // getVersion returns an empty string on failure, so the row then shows only the version
        // label.
        mIdBtUpdate.setDetail(getString(R.string.now_version) + getVersion());
        // Must run after the findViewById calls above, because it registers listeners on those
        // fields.
        setClick();

        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs; a change in visibility triggers no loading here.
        LogUtil.d(TAG, "setUserVisibleHint mName=");

    }

    /**
     * Each row gets an item listener whose onChecked is left empty, since only the item click is
     * used.
     */
    private void setClick() {
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(mContext, KyWebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // A check version that starts with "VV" selects the alternate page, e.g.
                // serverv.html instead of server.html; nowCheckVersion must be non-null, or
                // startsWith throws.
                if (ADSDK.nowCheckVersion.startsWith("VV"))
                    mIntent.putExtra("url", ADSDK.HOST + "/serverv.html");
                else
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(mContext, KyWebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                // Same "VV" switch as the agreement row, choosing privatev.html or private.html.
                if (ADSDK.nowCheckVersion.startsWith("VV"))
                    mIntent.putExtra("url", ADSDK.HOST + "/privatev.html");
                else
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Opens the store page for this package through a market URI; when no app handles
                // it, startActivity throws ActivityNotFoundException and the catch shows an error
                // toast.
                try {
                    //跳到应用市场
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + mContext.getPackageName()));
                    // NEW_TASK lets the store open in its own task; CLEAR_TOP removes any
                    // activities above an existing instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.err("搜索失败");
                }
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtQuestion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                shareApk();
            }


            @Override
            public void onChecked(boolean isChecked) {

            }
        });
    }



    /**
     * 复制文本到粘贴板
     *
     * @param text    文本
     */
    public void setCopyText(Context context, String text) {
        // Any failure, including a null clipboard service that would throw on setPrimaryClip, is
        // only printed, so the caller cannot tell whether the copy worked.
        try {
            ClipboardManager clip = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is fixed; only text is the copied content.
            ClipData clipData = ClipData.newPlainText("Label", text);
            clip.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送反馈邮件
     */
    private void sendMail() {
        // Builds a feedback mail whose body lists device brand, model, Android version and the
        // PhoneUtil.getIMEI value, then ends with the question prompt string.
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String textBody = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                    getString(R.string.pdn) + PhoneUtil.getModel() + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) +
                    "\n" + getString(R.string.qsn);
            // ACTION_SENDTO with a mailto URI limits the choice to mail apps; if none is installed
            // startActivity throws and the warning toast appears instead.
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            // The subject ends with the installed version name, so each report carries the app
            // version.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, textBody);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }


    }

    private void shareApk() {
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        // The shared text is an app-store page link built from this package name.
        textIntent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + mContext.getPackageName());
        textIntent.setType("text/plain");
        // createChooser makes the system show the share picker each time, even when the user has a
        // default app for plain text.
        startActivity(Intent.createChooser(textIntent, getString(R.string.share_to)));
    }

    /**
     * 获取本地版本号
     */
    private String getVersion() {
        // Reads versionName for this package with flags 0; any lookup failure is printed and falls
        // through to the empty-string return.
        try {
            return mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    private static void sortList(List<QQBean> list) {
        Collections.sort(list, new Comparator<QQBean>() {
            @Override
            public int compare(QQBean qqBean, QQBean t1) {
                if (qqBean.getLeve1() > t1.getLeve1()) {
                    return 1;
                } else if (qqBean.getLeve1() == t1.getLeve1()) {
                    return 0;
                }
                return -1;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; clicks on any other id do nothing.
        switch (view.getId()) {
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(mContext);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(mContext);
                break;
            case R.id.id_bt_exit:
                // Leaves the app through the MyApp singleton, not just this fragment.
                MyApp.getInstance().exit();
                break;
        }
    }
}
