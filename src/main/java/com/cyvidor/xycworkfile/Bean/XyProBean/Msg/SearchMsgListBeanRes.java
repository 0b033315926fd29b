/*
 * Response model for a comment list: a success flag, a message and a list of entries. Each entry
 * carries a device ID, text, an integer star count and a time string. HttpUtilXYPro parses it
 * directly with Gson and passes getData to its listener.
 */
package com.cyvidor.xycworkfile.Bean.XyProBean.Msg;

import java.util.List;

/**
 * 评论列表的应答
 */
public class SearchMsgListBeanRes {
    private boolean success;
    private String msg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dev_id;
        private String content;
        private int star;
        private String time;

        public String getDev_id() {
            return dev_id;
        }

        public String getContent() {
            return content;
        }

        public int getStar() {
            return star;
        }

        public String getTime() {
            return time;
        }
    }
}
