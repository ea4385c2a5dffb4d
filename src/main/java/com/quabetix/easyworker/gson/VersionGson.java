package com.quabetix.easyworker.gson;

/**
 * The whole getupdate reply: msg holds the release notes, data the latest version name (sum) and
 * its download URL (filed).
 */
public class VersionGson {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sum;
        private String filed;

        public String getSum() {
            return sum;
        }

        public String getFiled() {
            return filed;
        }
    }
}
