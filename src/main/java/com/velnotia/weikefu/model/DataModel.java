/*
 * Plain holder shaped like the JSON reply: data, then a member_count list of showtime and num
 * pairs. The field names must match the JSON keys for Gson to fill them.
 */
package com.velnotia.weikefu.model;

import java.util.List;

/**
 * The /api/message/list answer as DataFrament reads it with Gson: the daily member counts.
 */
public class DataModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MemberCountBean> member_count;

        public List<MemberCountBean> getMember_count() {
            return member_count;
        }
    }

    public static class MemberCountBean {
        /**
         * Kept as the server's string; nothing here parses it.
         */
        private String showtime;
        private int num;

        public String getShowtime() {
            return showtime;
        }

        public int getNum() {
            return num;
        }
    }
}
