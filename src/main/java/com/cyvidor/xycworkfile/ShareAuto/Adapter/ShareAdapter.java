/*
 * Binds a list of shared-file records to RecyclerView rows. Each row shows the name (with the
 * search term highlighted), a thumbnail, favourite state, comment count, points, lock state, size
 * and time, and download count. onBindViewHolder wires each row's actions. The favourite toggle
 * either downloads the file through ShareUtils or deletes the local record. A row click opens
 * DataDetailActivity, sometimes after an ad. The delete button asks the server to remove the file
 * and drops it from the list. The comment area fetches remote messages and opens a bottom dialog
 * for reading them and posting a rated comment. setData swaps in a new list and search term; the
 * favourite state of each row lives in the loveText view's tag.
 */
package com.cyvidor.xycworkfile.ShareAuto.Adapter;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.cyvidor.xycworkfile.AD.ADSDK;
import com.cyvidor.xycworkfile.AD.MyApp;
import com.cyvidor.xycworkfile.AD.OnBasicListener;
import com.cyvidor.xycworkfile.Bean.SQL.FileBean;
import com.cyvidor.xycworkfile.Bean.SQL.FileBeanSqlUtil;
import com.cyvidor.xycworkfile.Bean.XyProBean.Msg.SearchMsgListBeanRes;
import com.cyvidor.xycworkfile.R;
import com.cyvidor.xycworkfile.ShareAuto.DataDetailActivity;
import com.cyvidor.xycworkfile.ShareAuto.ShareUtils;
import com.cyvidor.xycworkfile.Util.ClickUtils;
import com.cyvidor.xycworkfile.Util.DataUtil;
import com.cyvidor.xycworkfile.Util.DebugUtil;
import com.cyvidor.xycworkfile.Util.HttpUtilXYPro;
import com.cyvidor.xycworkfile.Util.LayoutDialogUtil;
import com.cyvidor.xycworkfile.Util.LogUtil;
import com.cyvidor.xycworkfile.Util.PhoneUtil;
import com.cyvidor.xycworkfile.Util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享文件适配器
 */
public class ShareAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ShareAdapter";
    private Context mContext;
    /**
     * Held by reference, so the removals in the delete callbacks also change the list the caller
     * passed in; setData may replace it, and getItemCount treats null as empty.
     */
    private List<FileBean> mList;
    /**
     * Null or empty means names are shown plainly; otherwise every exact, case-sensitive
     * occurrence in a name is drawn in red.
     */
    String          mSearchName;
    /**
     * Only matters for files whose dev_id matches this device; other users' files never show the
     * delete button.
     */
    boolean         mShowDel;

    /**
     * No search term is set here, so rows start unhighlighted until setData supplies one.
     */
    public ShareAdapter(Context mContext, boolean showDel, List<FileBean> list) {
        this.mContext = mContext;
        this.mList = list;
        this.mShowDel = showDel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params declared on the row's root element are not
        // applied by the RecyclerView.
        View view = View.inflate(mContext, R.layout.skv_share, null);
        return new MyViewHolder(view);
    }

    /**
     * Every row uses the same layout, so a single view type is enough.
     */
    @Override
    public int getItemViewType(int position) {
        // 此处可以根据position返回不同的ViewType
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;

        final FileBean fileBean = mList.get(position);
        String name = fileBean.getFile_name();
        if (TextUtils.isEmpty(mSearchName)) {
            viewHolder.name.setText(name);
        } else {
            // Both the term and the name are HTML-encoded before replacing, so markup characters
            // in either are shown literally and the match runs on the encoded text; e.g. name
            // "a<b" with term "<b" becomes "a&lt;b" with "&lt;b" wrapped in a red font tag.
            String searchName = TextUtils.htmlEncode(mSearchName);
            name = TextUtils.htmlEncode(name).replace(searchName, "<font color='#FF0000'>" + searchName + "</font>");
            viewHolder.name.setText(Html.fromHtml(name));
        }

        String file_img_url = fileBean.getFile_img_url();
        if (!TextUtils.isEmpty(file_img_url)) {
            // The relative image path from the record is appended to a fixed host plus this app's
            // package name; the application context keeps the Glide request independent of the
            // row's context.
            String httpUrl = "https://www.file-share.example/images/" + MyApp.getContext().getPackageName() + "/" + file_img_url;
            LogUtil.d(TAG, "script_img:" + httpUrl);
            RequestOptions options = new RequestOptions().fitCenter();
            Glide.with(MyApp.getContext())
                    .load(httpUrl)
                    .apply(options)
                    .into(viewHolder.autoIcon);

        } else {
            // Records with no image get the bundled small icon, which also replaces any image left
            // in a recycled holder.
            Glide.with(mContext)
                    .load(R.drawable.icon_small)
                    .into(viewHolder.autoIcon);
        }

        final String file_id = fileBean.getFile_id();

        // The favourite record's id is taken from after "_share"; e.g. "abc_sharexyz" splits into
        // ["abc","xyz"] and "xyz" is looked up locally. An id without "_share", or ending in it
        // (trailing empty parts are dropped by split), gives one part and counts as not
        // favourited.
        String[] fileIdSplit = file_id.split("_share");
        if (fileIdSplit.length == 2) {
            String shareId = fileIdSplit[1];
            FileBean favouriteBean = FileBeanSqlUtil.getInstance().searchByID(shareId);

            if (favouriteBean != null) {
                viewHolder.loveText.setText("已收藏");
                // The tag is the row's favourite state: a non-null tag holds the local record id
                // that the click handler deletes, null means not favourited.
                viewHolder.loveText.setTag(favouriteBean.getFile_id());
                Glide.with(mContext)
                        .load(R.drawable.ky_group_love_01)
                        .into(viewHolder.loveImg);
            } else {
                viewHolder.loveText.setText("未收藏");
                // Clearing the tag matters because holders are recycled and could otherwise keep
                // the previous row's favourite id.
                viewHolder.loveText.setTag(null);
                Glide.with(mContext)
                        .load(R.drawable.ky_group_love)
                        .into(viewHolder.loveImg);
            }
        } else {
            viewHolder.loveText.setText("未收藏");
            viewHolder.loveText.setTag(null);
            Glide.with(mContext)
                    .load(R.drawable.ky_group_love)
                    .into(viewHolder.loveImg);
        }

        viewHolder.loveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag, not the label text, decides whether the click adds or removes the
                // favourite.
                Object tag = viewHolder.loveText.getTag();
                if (tag == null) {
                    // The download is asynchronous; the row only switches to the favourited state
                    // in the callback, and the returned info string becomes the tag later passed
                    // to delByID.
                    ShareUtils.getInstance().downShareFile(mContext, fileBean, new OnBasicListener() {
                        @Override
                        public void result(boolean isSuccess, String info) {
                            if (isSuccess) {
                                ToastUtil.success("收藏成功！");
                                viewHolder.loveText.setText("已收藏");
                                viewHolder.loveText.setTag(info);
                                Glide.with(mContext)
                                        .load(R.drawable.ky_group_love_01)
                                        .into(viewHolder.loveImg);

                            } else {
                                ToastUtil.err(info);
                            }
                        }
                    });
                } else {
                    // Un-favouriting only deletes the local record by the id in the tag; no server
                    // call is made.
                    FileBeanSqlUtil.getInstance().delByID((String) tag);
                    viewHolder.loveText.setText("未收藏");
                    viewHolder.loveText.setTag(null);
                    Glide.with(mContext)
                            .load(R.drawable.ky_group_love)
                            .into(viewHolder.loveImg);
                }

            }
        });

        // Concatenating with "" turns the number into text, since TextView.setText(int) would
        // treat an int as a string resource id.
        viewHolder.msgText.setText("" + fileBean.getFile_comment_num());

        // A record counts as the user's own when its dev_id equals this device's IMEI; only then
        // can the delete button appear.
        String devID = PhoneUtil.getIMEI(MyApp.getContext());
        if (fileBean.getDev_id().equals(devID)) {
            if (mShowDel) {
                viewHolder.delBt.setVisibility(View.VISIBLE);
            } else {
                viewHolder.delBt.setVisibility(View.GONE);
            }
            String author = "作者：我";
            if (fileBean.getFile_check_state() != 1) {
                String authorNoCheck = "作者：我(审核中)";
                String replacement1 = "<font color='#FF0000'>我(审核中)</font>";
                authorNoCheck = authorNoCheck.replace("我(审核中)", replacement1);
            } else {
                String replacement = "<font color='#FF0000'>我</font>";
                author = author.replace("我", replacement);
            }
        } else {
            viewHolder.delBt.setVisibility(View.GONE);
        }
        viewHolder.detail.setText("简介：" + fileBean.getFile_detail());
        viewHolder.pointText.setText("" + fileBean.getFile_point());

        String password = fileBean.getFile_password();

        // Any non-empty password marks the file as encrypted, shown in red through Html.fromHtml.
        if (!TextUtils.isEmpty(password)) {
            String lock = "已加密";
            String replacement = "<font color='#FF0000'>已加密</font>";
            lock = lock.replace("已加密", replacement);
            viewHolder.lockText.setText(Html.fromHtml(lock));
        } else {
            viewHolder.lockText.setText("未加密");
        }

        // Size and time share one TextView, separated by two spaces and a carriage return.
        viewHolder.updateTime.setText(fileBean.getFile_size() + "  \r" + fileBean.getFile_time());
        viewHolder.downText.setText("" + fileBean.getFile_down_num());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection nothing opens, since the detail view and ads depend
                // on it.
                if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                    ToastUtil.warning("请先打开网络");
                    return;
                }
                // When ADSDK.mIsGDT is set, the detail page opens at once with no chance of an ad.
                if (ADSDK.mIsGDT) {
                    openDetail(fileBean);
                    return;
                }

                // An ad is shown only when the random number equals 3; the detail page opens after
                // the ad whatever isJump reports.
                int randomNum = RandomUtil.getRandomNum(1, 6);
                if (randomNum == 3) {
                    ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean isJump) {
                            openDetail(fileBean);
                        }
                    });
                } else {
                    openDetail(fileBean);
                }
            }
        });

        // In debug builds a long press on the icon deletes the file on the server using the
        // record's own dev_id, so any user's file can be removed; the press is consumed in every
        // build.
        viewHolder.autoIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (DebugUtil.isDebugVersion(MyApp.getContext())) {
                    HttpUtilXYPro.getInstance().delShareFile(file_id, fileBean.getDev_id(), new OnBasicListener() {
                        @Override
                        public void result(boolean isSuccess, String info) {
                            if (isSuccess) {
                                ToastUtil.success("删除成功！");
                                // Removal is by object and followed by a full refresh, so the
                                // position captured at bind time is never relied on.
                                mList.remove(fileBean);
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.err(info);
                            }
                        }
                    });
                }
                return true;
            }
        });

        // Deletion needs confirmation in a dialog before any request is sent.
        viewHolder.delBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "您确定要删除共享市场的文件吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            // This device's IMEI is sent as the owner id, which matches the record
                            // only because the button is visible just for the user's own files.
                            HttpUtilXYPro.getInstance().delShareFile(file_id, PhoneUtil.getIMEI(MyApp.getContext()), new OnBasicListener() {
                                @Override
                                public void result(boolean isSuccess, String info) {
                                    if (isSuccess) {
                                        ToastUtil.success("删除成功！");
                                        mList.remove(fileBean);
                                        notifyDataSetChanged();
                                    } else {
                                        ToastUtil.err(info);
                                    }
                                }
                            });
                        }
                    }
                });


            }
        });


        viewHolder.msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // file_id is final and captured per row, so the dialog always refers to the bound
                // record.
                showMsg(file_id);
            }
        });
    }

    /**
     * The record is handed to DataDetailActivity through the static DataUtil.mFileBean rather than
     * intent extras, so it must be set before startActivity.
     */
    private void openDetail(FileBean fileBean) {
        DataUtil.mFileBean = fileBean;
        Intent intent = new Intent(mContext, DataDetailActivity.class);
        if (mContext instanceof Application) {
            //needs to add this flag since we are starting an Activity from a non-Activity context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the row's child views once per holder so binding avoids repeated findViewById calls.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView autoIcon;
        TextView         name;
        TextView         updateTime;
        TextView         detail;
        TextView         downBt;
        TextView         pointText;
        TextView         loveText;
        TextView         lockText;
        TextView         msgText;
        TextView         downText;
        TextView         delBt;
        LinearLayout     loveLayout;
        LinearLayout     msgLayout;
        LinearLayout     pointLayout;
        LinearLayout     bottomLayout;
        ImageView        loveImg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            autoIcon = itemView.findViewById(R.id.auto_icon);
            name = itemView.findViewById(R.id.id_name);
            updateTime = itemView.findViewById(R.id.id_time);
            detail = itemView.findViewById(R.id.id_detail);
            downBt = itemView.findViewById(R.id.id_down);
            pointText = itemView.findViewById(R.id.id_point);
            lockText = itemView.findViewById(R.id.id_lock_text);
            downText = itemView.findViewById(R.id.id_down_num);
            loveLayout = itemView.findViewById(R.id.id_love_layout);
            loveText = itemView.findViewById(R.id.id_love_text);
            loveImg = itemView.findViewById(R.id.id_love_img);
            msgText = itemView.findViewById(R.id.id_msg_text);
            msgLayout = itemView.findViewById(R.id.id_msg_layout);
            delBt = itemView.findViewById(R.id.id_del);
            bottomLayout = itemView.findViewById(R.id.id_bottom_layout);
            pointLayout = itemView.findViewById(R.id.id_point_layout);
        }
    }

    /**
     * Replaces the list reference and search term together and redraws every row, so highlights
     * follow the new term.
     */
    public void setData(List<FileBean> searchList, String searchName) {
        this.mList = searchList;
        this.mSearchName = searchName;
        notifyDataSetChanged();
    }
////////////////////////////////////////////// 以下是评价详情 /////////////////////////////////////////

    private void showMsg(String id) {
        // The message list is fetched asynchronously; on failure only an error toast appears and
        // no dialog opens.
        HttpUtilXYPro.getInstance().searchMsgList(id, new HttpUtilXYPro.OnMsgListListener() {
            @Override
            public void result(boolean isSuccess, String info, List<SearchMsgListBeanRes.DataBean> dataBeanList) {
                if (!isSuccess) {
                    ToastUtil.err(info);
                    return;
                }
                // A null list becomes empty, so the dialog still opens and the user can post the
                // first comment.
                if (dataBeanList == null) dataBeanList = new ArrayList<>();

                showScriptMsgDialog(id, dataBeanList);
            }
        });
    }

    private void showScriptMsgDialog(String id, final List<SearchMsgListBeanRes.DataBean> dataBeanList) {

        // The last argument tells the dialog helper whether mContext is the MyApp application
        // object rather than an Activity.
        final Dialog msgListDialog = LayoutDialogUtil.createBottomDialog(mContext, R.layout.dialog_msglist, mContext instanceof MyApp);
        msgListDialog.setCancelable(true);
        ((MyButtomView) msgListDialog.findViewById(R.id.id_my_buttomview)).setOnItemClickListener(new MyButtomView.onItemClickListener() {

            @Override
            public void onSureClick(View v) {
                // Both buttons of the bottom bar simply close the dialog.
                msgListDialog.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                msgListDialog.dismiss();
            }
        });

        ListView listView = msgListDialog.findViewById(R.id.id_listivew);
        RatingBar mRatingBar = msgListDialog.findViewById(R.id.id_ratingbar);
        final EditText mEdit = msgListDialog.findViewById(R.id.id_edit);
        TextView mSendText = msgListDialog.findViewById(R.id.id_send);
        // The clear icon empties the input; its visibility follows whether the input holds text.
        final ImageView closeEdit = msgListDialog.findViewById(R.id.img_close);
        closeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdit.setText("");
            }
        });
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Hides the clear icon once the input is empty, including after the icon itself
                // clears it.
                if (TextUtils.isEmpty(s))
                    closeEdit.setVisibility(View.GONE);
                else
                    closeEdit.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The adapter shows the list fetched when the dialog opened; a newly sent comment is not
        // added to it.
        final MsgAdapter mMsgAdapter = new MsgAdapter(mContext, dataBeanList);
        listView.setAdapter(mMsgAdapter);

        mSendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msgContent = mEdit.getText().toString();
                // Empty input only vibrates and warns, leaving the dialog open for another try.
                if (TextUtils.isEmpty(msgContent)) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    ToastUtil.warning("内容不能为空！");
                } else {
                    // The dialog closes before the request is sent, so the typed text is gone even
                    // if posting fails.
                    msgListDialog.dismiss();
                    // 星级限制在 1 到 5 之间
                    int starNum = (int) mRatingBar.getRating();
                    // The float rating is truncated by the cast, e.g. 3.7 becomes 3 and 0.5
                    // becomes 0, which is then raised to 1.
                    if (starNum < 1)
                        starNum = 1;
                    else if (starNum > 5)
                        starNum = 5;
                    // The comment is posted for the file's id with the clamped star count; only a
                    // toast reports the result.
                    HttpUtilXYPro.getInstance().addMsg(mContext, id, msgContent, starNum, new OnBasicListener() {
                        @Override
                        public void result(boolean isSuccess, String info) {
                            if (isSuccess) {
                                ToastUtil.success("评价成功！");
                            } else {
                                ToastUtil.err(info);
                            }
                        }
                    });

                }

            }
        });

    }

}
