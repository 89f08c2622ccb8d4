package com.jd.honeybee.model;

import java.util.List;

/**
 * Paged bill listing. Unlike the other paged beans, it has no totalRecords field.
 */
public class BillBean {

    /**
     * curPage : 0
     * limit : 0
     * maxPage : 0
     * rows : [{"detail":"string","frozenMoney":0,"id":"string","money":0,"time":"string","type":{"name":"string","value":"string"},"typeInfo":{"name":"string","value":"string"}}]
     * size : 0
     * start : 0
     */

    public int curPage;
    public int limit;
    public int maxPage;
    public int size;
    public int start;
    /**
     * Null when the data has no rows.
     */
    public List<RowsBean> rows;

    public static class RowsBean {
        /**
         * detail : string
         * frozenMoney : 0
         * id : string
         * money : 0
         * time : string
         * type : {"name":"string","value":"string"}
         * typeInfo : {"name":"string","value":"string"}
         */

        public String detail;
        public String id;
        public String time;
        public TypeBean type;
        public TypeInfoBean typeInfo;
        /**
         * money and frozenMoney are double, although the sample shows 0, so fractional amounts
         * fit.
         */
        public double money;
        public double frozenMoney;
        /**
         * balance is not in the sample above. It stays 0.0 when absent.
         */
        public double balance;

        public static class TypeBean {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

        public static class TypeInfoBean {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

    }
}
