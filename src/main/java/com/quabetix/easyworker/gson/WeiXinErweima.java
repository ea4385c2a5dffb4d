package com.quabetix.easyworker.gson;

/**
 * The whole two_dimension reply: data.ercode is the URL of the invitation QR image, possibly empty.
 */
public class WeiXinErweima {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String ercode;

        public String getErcode() {
            return ercode;
        }
    }
}
