/*
 * Holds one page of banner entries: paging counters sit at the top level, and the rows list holds
 * Rows items that carry picture, text, type and link fields, each with a nested Target name and
 * value pair.
 */
package com.jd.honeybee.model;

import com.jd.honeybee.base.BaseBean;

import java.util.List;

public class BannerBean extends BaseBean<BannerBean> {

    /**
     * curPage : 0
     * limit : 0
     * maxPage : 0
     * rows : [{"id":"string","outId":"string","pictureUrl":"string","remarks":"string","seqNum":"string"}]
     * size : 0
     * start : 0
     * totalRecords : 0
     */

    public int curPage;
    public int limit;
    public int maxPage;
    public int size;
    public int start;
    public int totalRecords;
    public List<Rows> rows;

    /**
     * Rows is a non-static inner class, so each instance is tied to an enclosing BannerBean
     * object.
     */
    public class Rows {
        /**
         * id : string
         * outId : string
         * pictureUrl : string
         * remarks : string
         * seqNum : string
         */

        public String id;
        public String outId;
        public String pictureUrl;
        public String remarks;
        public String seqNum;
        public Target tarsget;
        public String title;
        public String type;
        public String url;

        public class Target{
            private String name;
            private String value;
        }
    }
}
