/*
 * Gson model of a message reply, nested as data, then list, then infos, with each level reached
 * through its getter. Any level is null when its key is missing from the JSON.
 */
package com.quabetix.easyworker.gson;

import java.util.List;

/**
 * The whole sel_news reply: data.list.infos holds the messages.
 */
public class ContextGson {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {

            /**
             * When the key is absent, infos is null rather than an empty list.
             */
            private List<InfosBean> infos;

            public List<InfosBean> getInfos() {
                return infos;
            }

            public static class InfosBean {

                private int id;
                private String title;
                private String content;
                /** Unix seconds. */
                private long create_time;
                /** 1 hides the row's count badge. */
                private int type;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                /**
                 * Multiply by 1000 to get a Java millisecond time; for example, 1600000000 becomes
                 * 1600000000000.
                 */
                public long getCreate_time() {
                    return create_time;
                }

                public int getType() {
                    return type;
                }
            }
        }
    }
}
