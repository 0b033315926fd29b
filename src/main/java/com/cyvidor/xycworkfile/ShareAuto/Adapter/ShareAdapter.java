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
    private List<FileBean> mList;
    String          mSearchName;
    boolean         mShowDel;

    public ShareAdapter(Context mContext, boolean showDel, List<FileBean> list) {
        this.mContext = mContext;
        this.mList = list;
        this.mShowDel = showDel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.skv_share, null);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // 此处可以根据position返回不同的ViewType
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder autoViewHolder = (MyViewHolder) holder;

        final FileBean fileBean = mList.get(position);
        String name = fileBean.getFile_name();
        if (TextUtils.isEmpty(mSearchName)) {
            autoViewHolder.name.setText(name);
        } else {
            String searchName = TextUtils.htmlEncode(mSearchName);
            name = TextUtils.htmlEncode(name).replace(searchName, "<font color='#FF0000'>" + searchName + "</font>");
            autoViewHolder.name.setText(Html.fromHtml(name));
        }

        String file_img_url = fileBean.getFile_img_url();
        if (!TextUtils.isEmpty(file_img_url)) {
            String httpUrl = "https://www.file-share.example/images/" + MyApp.getContext().getPackageName() + "/" + file_img_url;
            LogUtil.d(TAG, "script_img:" + httpUrl);
            RequestOptions options = new RequestOptions().fitCenter();
            Glide.with(MyApp.getContext())
                    .load(httpUrl)
                    .apply(options)
                    .into(autoViewHolder.autoIcon);

        } else {
            Glide.with(mContext)
                    .load(R.drawable.icon_small)
                    .into(autoViewHolder.autoIcon);
        }

        final String file_id = fileBean.getFile_id();

        String[] mFileIdSplit = file_id.split("_share");
        if (mFileIdSplit.length == 2) {
            String mFileIdSplit1 = mFileIdSplit[1];
            FileBean mFileBean = FileBeanSqlUtil.getInstance().searchByID(mFileIdSplit1);

            if (mFileBean != null) {
                autoViewHolder.loveText.setText("已收藏");
                autoViewHolder.loveText.setTag(mFileBean.getFile_id());
                Glide.with(mContext)
                        .load(R.drawable.ky_group_love_01)
                        .into(autoViewHolder.loveImg);
            } else {
                autoViewHolder.loveText.setText("未收藏");
                autoViewHolder.loveText.setTag(null);
                Glide.with(mContext)
                        .load(R.drawable.ky_group_love)
                        .into(autoViewHolder.loveImg);
            }
        } else {
            autoViewHolder.loveText.setText("未收藏");
            autoViewHolder.loveText.setTag(null);
            Glide.with(mContext)
                    .load(R.drawable.ky_group_love)
                    .into(autoViewHolder.loveImg);
        }

        autoViewHolder.loveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = autoViewHolder.loveText.getTag();
                if (tag == null) {
                    ShareUtils.getInstance().downShareFile(mContext, fileBean, new OnBasicListener() {
                        @Override
                        public void result(boolean isSuccess, String info) {
                            if (isSuccess) {
                                ToastUtil.success("收藏成功！");
                                autoViewHolder.loveText.setText("已收藏");
                                autoViewHolder.loveText.setTag(info);
                                Glide.with(mContext)
                                        .load(R.drawable.ky_group_love_01)
                                        .into(autoViewHolder.loveImg);

                            } else {
                                ToastUtil.err(info);
                            }
                        }
                    });
                } else {
                    String mTag = (String) tag;
                    FileBeanSqlUtil.getInstance().delByID(mTag);
                    autoViewHolder.loveText.setText("未收藏");
                    autoViewHolder.loveText.setTag(null);
                    Glide.with(mContext)
                            .load(R.drawable.ky_group_love)
                            .into(autoViewHolder.loveImg);
                }

            }
        });

        autoViewHolder.msgText.setText("" + fileBean.getFile_comment_num());

        String devID = PhoneUtil.getIMEI(MyApp.getContext());
        if (fileBean.getDev_id().equals(devID)) {
            if (mShowDel) {
                autoViewHolder.delBt.setVisibility(View.VISIBLE);
            } else {
                autoViewHolder.delBt.setVisibility(View.GONE);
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
            autoViewHolder.delBt.setVisibility(View.GONE);
        }
        autoViewHolder.detail.setText("简介：" + fileBean.getFile_detail());
        autoViewHolder.pointText.setText("" + fileBean.getFile_point());

        String password = fileBean.getFile_password();

        if (!TextUtils.isEmpty(password)) {
            String lock = "已加密";
            String replacement = "<font color='#FF0000'>已加密</font>";
            lock = lock.replace("已加密", replacement);
            autoViewHolder.lockText.setText(Html.fromHtml(lock));
        } else {
            autoViewHolder.lockText.setText("未加密");
        }

        autoViewHolder.updateTime.setText(fileBean.getFile_size() + "  \r" + fileBean.getFile_time());
        autoViewHolder.downText.setText("" + fileBean.getFile_down_num());

        autoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                    ToastUtil.warning("请先打开网络");
                    return;
                }
                if (ADSDK.mIsGDT) {
                    extracted(fileBean);
                    return;
                }

                int randomNum = RandomUtil.getRandomNum(1, 6);
                if (randomNum == 3) {
                    ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean isJump) {
                            extracted(fileBean);
                        }
                    });
                } else {
                    extracted(fileBean);
                }
            }
        });

        autoViewHolder.autoIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (DebugUtil.isDebugVersion(MyApp.getContext())) {
                    HttpUtilXYPro.getInstance().delShareFile(file_id, fileBean.getDev_id(), new OnBasicListener() {
                        @Override
                        public void result(boolean isSuccess, String mInfo) {
                            if (isSuccess) {
                                ToastUtil.success("删除成功！");
                                mList.remove(fileBean);
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.err(mInfo);
                            }
                        }
                    });
                }
                return true;
            }
        });

        autoViewHolder.delBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "您确定要删除共享市场的文件吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            HttpUtilXYPro.getInstance().delShareFile(file_id, PhoneUtil.getIMEI(MyApp.getContext()), new OnBasicListener() {
                                @Override
                                public void result(boolean isSuccess, String mInfo) {
                                    if (isSuccess) {
                                        ToastUtil.success("删除成功！");
                                        mList.remove(fileBean);
                                        notifyDataSetChanged();
                                    } else {
                                        ToastUtil.err(mInfo);
                                    }
                                }
                            });
                        }
                    }
                });


            }
        });


        autoViewHolder.msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsg(file_id);
            }
        });
    }

    private void extracted(FileBean fileBean) {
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
        return mList == null ? 0 : mList.size();
    }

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

    public void setData(List<FileBean> searchList, String searchName) {
        this.mList = searchList;
        this.mSearchName = searchName;
        notifyDataSetChanged();
    }
////////////////////////////////////////////// 以下是评价详情 /////////////////////////////////////////

    private void showMsg(String id) {
        HttpUtilXYPro.getInstance().searchMsgList(id, new HttpUtilXYPro.OnMsgListListener() {
            @Override
            public void result(boolean isSuccess, String info, List<SearchMsgListBeanRes.DataBean> dataBeanList) {
                if (!isSuccess) {
                    ToastUtil.err(info);
                    return;
                }
                if (dataBeanList == null) dataBeanList = new ArrayList<>();

                showScriptMsgDialog(id, dataBeanList);
            }
        });
    }

    private void showScriptMsgDialog(String id, final List<SearchMsgListBeanRes.DataBean> dataBeanList) {

        final Dialog mDialog_msgList = LayoutDialogUtil.createBottomDialog(mContext, R.layout.dialog_msglist, mContext instanceof MyApp);
        mDialog_msgList.setCancelable(true);
        ((MyButtomView) mDialog_msgList.findViewById(R.id.id_my_buttomview)).setOnItemClickListener(new MyButtomView.onItemClickListener() {

            @Override
            public void onSureClick(View v) {
                mDialog_msgList.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                mDialog_msgList.dismiss();
            }
        });

        ListView listView = mDialog_msgList.findViewById(R.id.id_listivew);
        RatingBar mRatingBar = mDialog_msgList.findViewById(R.id.id_ratingbar);
        final EditText mEdit = mDialog_msgList.findViewById(R.id.id_edit);
        TextView mSendText = mDialog_msgList.findViewById(R.id.id_send);
        final ImageView closeEdit = mDialog_msgList.findViewById(R.id.img_close);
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

                String phone = s.toString();
                if (TextUtils.isEmpty(phone))
                    closeEdit.setVisibility(View.GONE);
                else
                    closeEdit.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final MsgAdapter mMsgAdapter = new MsgAdapter(mContext, dataBeanList);
        listView.setAdapter(mMsgAdapter);

        mSendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msgContent = mEdit.getText().toString();
                if (TextUtils.isEmpty(msgContent)) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    ToastUtil.warning("内容不能为空！");
                } else {
                    mDialog_msgList.dismiss();
                    // 星级限制在 1 到 5 之间
                    int starNum = (int) mRatingBar.getRating();
                    if (starNum < 1)
                        starNum = 1;
                    else if (starNum > 5)
                        starNum = 5;
                    final String mScriptId = id;

                    HttpUtilXYPro.getInstance().addMsg(mContext, mScriptId, msgContent, starNum, new OnBasicListener() {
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
