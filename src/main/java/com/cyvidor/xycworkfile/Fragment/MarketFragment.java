/*
 * Loads the shared-file list from the server each time the view is created and filters it locally
 * as the user types. mList holds the full downloaded list. The adapter receives either that list
 * or a filtered copy, together with the search text. The text watcher and the load callback both
 * go through searchList, so a response that arrives after typing is still filtered by the current
 * text.
 */
package com.cyvidor.xycworkfile.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.cyvidor.xycworkfile.Bean.SQL.FileBean;
import com.cyvidor.xycworkfile.R;
import com.cyvidor.xycworkfile.ShareAuto.Adapter.ShareAdapter;
import com.cyvidor.xycworkfile.Util.HttpUtilXYPro;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享市场：服务器上的共享文件，可按文件名搜索
 */
public class MarketFragment extends Fragment {
    private static final String TAG = "MarketFragment";
    private Context mContext;
    private EditText mIdSearch;
    private RecyclerView mIdRecyclerview;
    private ShareAdapter mShareAdapter;
    private List<FileBean> mList = new ArrayList<>();

    /**
     * An empty constructor lets the system recreate the fragment. mContext then stays null until
     * onCreateView falls back to the host activity.
     */
    public MarketFragment() {
    }

    public MarketFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_market, null);
        mIdSearch = view.findViewById(R.id.id_search);
        mIdRecyclerview = view.findViewById(R.id.id_recyclerview);
        mIdRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mShareAdapter = new ShareAdapter(mContext, true, mList);
        mIdRecyclerview.setAdapter(mShareAdapter);
        mIdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchList(s.toString());
            }
        });
        loadData();
        return view;
    }

    /**
     * A successful response replaces mList wholesale. On failure the previous list stays in place
     * and the message is shown as an error toast.
     */
    private void loadData() {
        HttpUtilXYPro.getInstance().searchShareList(new HttpUtilXYPro.OnShareListListener() {
            @Override
            public void result(boolean isSuccess, String msg, List<FileBean> list) {
                if (isSuccess && list != null) {
                    mList = list;
                    // Re-applies the current search text, so a query typed before the response
                    // arrived still filters the new data.
                    searchList(mIdSearch.getText().toString());
                } else {
                    ToastUtil.err(msg);
                }
            }
        });
    }

    /**
     * 按文件名筛选已加载的列表
     */
    private void searchList(String searchName) {
        // Empty or null text shows the full list without copying it.
        if (TextUtils.isEmpty(searchName)) {
            mShareAdapter.setData(mList, searchName);
            return;
        }
        // Matching is a case-sensitive substring test on the file name; for example, "rep" matches
        // "report.pdf" but not "Report.pdf". A new list is built on each change, and mList is left
        // untouched.
        List<FileBean> found = new ArrayList<>();
        for (FileBean fileBean : mList) {
            if (fileBean.getFile_name().contains(searchName)) {
                found.add(fileBean);
            }
        }
        mShareAdapter.setData(found, searchName);
    }
}
