/*
 * ListView adapter over a list of comment entries. Each row shows a device ID, a row of star
 * characters, the comment text and a time. The list reference is kept as given, so changes made
 * elsewhere appear once the adapter is notified. getView inflates a new row on each call.
 */
package com.cyvidor.xycworkfile.ShareAuto.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvidor.xycworkfile.Bean.XyProBean.Msg.SearchMsgListBeanRes;
import com.cyvidor.xycworkfile.R;

import java.util.List;

/**
 * 评论列表适配器
 */
public class MsgAdapter extends BaseAdapter {
    private Context mContext;
    private List<SearchMsgListBeanRes.DataBean> mList;

    public MsgAdapter(Context context, List<SearchMsgListBeanRes.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID, so IDs follow list order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_msg, null);
        SearchMsgListBeanRes.DataBean dataBean = mList.get(position);
        // Appends one star character per point, so a star value of 3 becomes "★★★". For zero or
        // negative values the loop never runs, and the field is empty.
        StringBuilder star = new StringBuilder();
        for (int i = 0; i < dataBean.getStar(); i++) {
            star.append("★");
        }
        ((TextView) view.findViewById(R.id.id_name)).setText(dataBean.getDev_id());
        ((TextView) view.findViewById(R.id.id_star)).setText(star);
        ((TextView) view.findViewById(R.id.id_content)).setText(dataBean.getContent());
        ((TextView) view.findViewById(R.id.id_time)).setText(dataBean.getTime());
        return view;
    }
}
