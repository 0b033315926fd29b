/*
 * Shows the saved-file records held by SaveBeanSqlUtil as a list, reloading them from the database
 * on every onResume, and swaps in an empty placeholder view when there are none. Each row is built
 * by the inner MyAdapter from one SaveBean and shows an image loaded with Glide, the file name,
 * and its size and time. A row's share button sends the file through an ACTION_SEND chooser, its
 * more button deletes the record after a confirmation dialog, and tapping the row opens
 * FileReaderActivity for that file. The adapter and showListView share one list object, so a
 * deletion changes what both see.
 */
package com.cyvidor.xycworkfile.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.cyvidor.xycworkfile.AD.MyApp;
import com.cyvidor.xycworkfile.Bean.SQL.SaveBean;
import com.cyvidor.xycworkfile.Bean.SQL.SaveBeanSqlUtil;
import com.cyvidor.xycworkfile.R;
import com.cyvidor.xycworkfile.ShareAuto.FileReaderActivity;
import com.cyvidor.xycworkfile.Util.LayoutDialogUtil;

import java.io.File;
import java.util.List;

public class HomeFragment extends Fragment {

    private static final String TAG = "HomeFragment";
    private View mView;
    /**
     * Comes from the second constructor or, when that was not used, from the attached activity in
     * onCreateView; the adapter uses it for inflation, Glide, dialogs and intents.
     */
    private Context mContext;
    TitleBarView mIdTitleBar;
    LinearLayout mIdEmpty;
    ListView mIdListview;

    /**
     * The system re-creates fragments through a public no-argument constructor, which leaves
     * mContext null until onCreateView fills it.
     */
    public HomeFragment(){

    }

    public HomeFragment(Context context) {
        this.mContext = context;
    }

    Activity mActivity;
    private Intent mIntent;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity so onCreateView has a Context to fall back on when none was passed
        // in.
        this.mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Detach a previously created view from its old parent
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            // Removing the old view from its parent first avoids the IllegalStateException Android
            // throws when a view that already has a parent is added again; a fresh view is then
            // inflated.
            mView = null;
        }
        // onAttach runs before onCreateView, so mActivity is already set when this fallback is
        // used.
        if (mContext == null) {
            mContext = getMyActivity();
        }
        mView = View.inflate(mContext, R.layout.fragment_home, null);
        mIdTitleBar = mView.findViewById(R.id.id_title_bar);
        mIdEmpty = mView.findViewById(R.id.id_empty);
        mIdListview = mView.findViewById(R.id.id_listview);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes records added or removed while another screen was open show up on
        // return; each call builds a new adapter.
        showListView();
    }

    /**
     * 展示列表
     */
    private void showListView() {
        // 显示列表
        List<SaveBean> list = SaveBeanSqlUtil.getInstance().searchAll();
        // With 0 records the placeholder is shown and the list hidden; with 3 records the
        // placeholder is hidden and the list gets an adapter over those 3.
        if (list.size() == 0){
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setVisibility(View.GONE);
        }else {
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setVisibility(View.VISIBLE);
            // The adapter receives this same list object, so its deletions change the list without
            // another database query.
            mIdListview.setAdapter(new MyAdapter(list));
        }
    }

    /**
     * 分享文件
     */
    private void shareFile(Context ctx, String path) {
        // A null or empty path stops here with an error toast and no intent is sent.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri uri = Uri.fromFile(new File(path));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    ctx,
                    ctx.getPackageName() + ".fileprovider",
                    new File(path));
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // A wildcard type lets any share target that accepts streams appear in the chooser.
        intent.setType("*/*");
        if (ctx instanceof MyApp){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 非activity中跳转添加此项
        }
        ctx.startActivity(Intent.createChooser(intent, "分享到"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    private class MyAdapter extends BaseAdapter{

        private List<SaveBean> mList;

        /**
         * Keeps the caller's list reference, not a copy, so removals here also change the list
         * passed in by showListView.
         */
        public MyAdapter(List<SaveBean> list){
            this.mList = list;
        }
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each row's
            // listeners always bind to the record at the current position.
            View view = View.inflate(mContext, R.layout.item_save, null);
            RoundedImageView icon = view.findViewById(R.id.auto_icon);
            TextView name = view.findViewById(R.id.id_name);
            TextView detail = view.findViewById(R.id.id_detail);
            ImageView share = view.findViewById(R.id.bt_share);
            ImageView more = view.findViewById(R.id.bt_more);
            final SaveBean saveBean = mList.get(position);
            Glide.with(mContext).load(saveBean.getFile_img_url()).into(icon);
            name.setText(saveBean.getFile_name());
            // Size and time are joined by two spaces; for example size "12KB" and time "T" display
            // as "12KB  T".
            detail.setText(saveBean.getFile_size() + "  " + saveBean.getTime());
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareFile(mContext,saveBean.getFile_path());
                }
            });
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(mContext, true,"温馨提示",
                            "您确定要删除该文件吗？",true,true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean b) {
                                    // Only a true result from the dialog callback deletes; any
                                    // other result leaves the record and the list untouched.
                                    if (b){
                                        ToastUtil.success("删除成功！");
                                        // The database row is removed by file id first, then the
                                        // in-memory entry at the position captured when this row
                                        // was built.
                                        SaveBeanSqlUtil.getInstance().delByID(saveBean.getFile_id());
                                        mList.remove(position);
                                        // Removing the last entry makes showListView reload from
                                        // the database and show the placeholder; for example 1
                                        // record deleted leaves size 0. Otherwise
                                        // notifyDataSetChanged rebuilds the rows so positions are
                                        // renumbered.
                                        if (mList.size() == 0){
                                            showListView();
                                        } else {
                                            notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                }
            });
            // 打开文件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the file path, its id and showDown set to false to the reader screen.
                    Intent intent = new Intent(mContext, FileReaderActivity.class);
                    // 文件全路径
                    intent.putExtra("filePath", saveBean.getFile_path());
                    intent.putExtra("file_id", saveBean.getFile_id());
                    intent.putExtra("showDown",false);
                    // Calls the fragment's own startActivity, so the fragment must still be
                    // attached when the row is tapped.
                    startActivity(intent);
                }
            });
            return view;
        }
    }

}
