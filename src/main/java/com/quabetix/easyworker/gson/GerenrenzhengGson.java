/*
 * Gson model of a personal verification reply. The single data object carries the status, the
 * refusal reason, sex, the ID number and two image fields, all of them read only.
 */
package com.quabetix.easyworker.gson;

/**
 * The whole select_face reply (personal verification): status 1, 2 or 3, and the reason of a
 * refusal.
 */
public class GerenrenzhengGson {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Numeric fields stay 0 when their key is missing, so 0 cannot be told apart from an
         * absent value.
         */
        private int id;
        private String username;
        private int status;
        /**
         * Null when the reply has no reason key.
         */
        private String reason;
        /** 2 is female. */
        private int sex;
        /** The ID number. */
        private String pic_code;
        private String pic_left_img;
        private String pic_right_img;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public int getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public int getSex() {
            return sex;
        }

        public String getPic_code() {
            return pic_code;
        }

        public String getPic_left_img() {
            return pic_left_img;
        }

        public String getPic_right_img() {
            return pic_right_img;
        }
    }
}
