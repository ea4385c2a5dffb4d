/*
 * Mutable data holders nested three levels deep. The outer object has an int ret, a msg string and
 * one DataBean; DataBean carries four int totals and a list of InfosBean rows. Every field has a
 * plain getter and setter with no checks, so unset ints read 0 and unset strings, beans and lists
 * read null. Only the two nested classes implement Serializable; the outer DiamondList does not.
 */
package com.quabetix.easyworker.gson;

import java.io.Serializable;
import java.util.List;

public class DiamondList {


    private int ret;
    private String msg;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so instances exist without an outer DiamondList; it is Serializable on its
     * own, and serializing it also writes the infos list, whose InfosBean elements are
     * Serializable too.
     */
    public static class DataBean implements Serializable {
        private int count;
        private int sum;
        private int index;
        private int count_money;
        private List<InfosBean> infos;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getCount_money() {
            return count_money;
        }

        public void setCount_money(int count_money) {
            this.count_money = count_money;
        }

        /**
         * Returns the stored list itself, not a copy, so edits made through it change this bean;
         * it is null until setInfos is called.
         */
        public List<InfosBean> getInfos() {
            return infos;
        }

        public void setInfos(List<InfosBean> infos) {
            this.infos = infos;
        }


        public static class InfosBean implements Serializable {
            /**
             * Held as a long because an int tops out at 2,147,483,647, so any 11-digit value such
             * as 10,000,000,000 would not fit in an int.
             */
            private long mobile;
            private int invite_uid;
            private int sum_money;
            private int createtime;
            private int uid;

            public long getMobile() {
                return mobile;
            }

            public void setMobile(long mobile) {
                this.mobile = mobile;
            }

            public int getInvite_uid() {
                return invite_uid;
            }

            public void setInvite_uid(int invite_uid) {
                this.invite_uid = invite_uid;
            }

            public int getSum_money() {
                return sum_money;
            }

            public void setSum_money(int sum_money) {
                this.sum_money = sum_money;
            }

            public int getCreatetime() {
                return createtime;
            }

            public void setCreatetime(int createtime) {
                this.createtime = createtime;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }
}
