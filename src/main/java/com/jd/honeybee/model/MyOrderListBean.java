package com.jd.honeybee.model;

import java.util.List;

/**
 * Paged list of orders. Each row is a RowsBean.
 */
public class MyOrderListBean {

    /**
     * curPage : 0
     * limit : 0
     * maxPage : 0
     * rows : [{"accommodation":{"name":"string","value":"string"},"area":null,"contacts":"string","createTime":"string","createUser":{"comment":"string","id":"string","photo":"string","remarks":"string"},"fare":0,"floorPrice":0,"id":"string","location":"string","modeOfPayment":{"name":"string","value":"string"},"payTime":{"name":"string","value":"string"},"remark":"string","remark1":"string","remark2":"string","startTime":"string","status":{"name":"string","value":"string"},"totalPrice":null,"type":{"name":"string","value":"string"},"typeInfo":{"name":"string","value":"string"},"verified":{"name":"string","value":"string"},"workerNum":0,"workingDayNum":0,"workingHours":0}]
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
    /**
     * Null when the data has no rows.
     */
    public List<RowsBean> rows;

    /**
     * Row shape of the list, with a trimmed createUser.
     */
    public static class RowsBean {
        /**
         * accommodation : {"name":"string","value":"string"}
         * area : null
         * contacts : string
         * createTime : string
         * createUser : {"comment":"string","id":"string","photo":"string","remarks":"string"}
         * fare : 0
         * floorPrice : 0
         * id : string
         * location : string
         * modeOfPayment : {"name":"string","value":"string"}
         * payTime : {"name":"string","value":"string"}
         * remark : string
         * remark1 : string
         * remark2 : string
         * startTime : string
         * status : {"name":"string","value":"string"}
         * totalPrice : null
         * type : {"name":"string","value":"string"}
         * typeInfo : {"name":"string","value":"string"}
         * verified : {"name":"string","value":"string"}
         * workerNum : 0
         * workingDayNum : 0
         * workingHours : 0
         */

        public AccommodationBean accommodation;
        /**
         * area is Object because the sample shows null.
         */
        public Object area;
        public String contacts;
        public String createTime;
        public CreateUserBean createUser;
        public double fare;
        public double floorPrice;
        public String id;
        public String location;
        public ModeOfPaymentBean modeOfPayment;
        public PayTimeBean payTime;
        public String remark;
        public String remark1;
        public String remark2;
        public String startTime;
        public StatusBean status;
        /**
         * totalPrice is Object because the sample shows null, so it can hold a number or null.
         * Cast it before doing arithmetic.
         */
        public Object totalPrice;
        public TypeBean type;
        public TypeInfoBean typeInfo;
        public VerifiedBean verified;
        public int workerNum;
        public int workingDayNum;
        /**
         * workingHours is double, so fractional hours fit.
         */
        public double workingHours;

        public static class AccommodationBean {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

        /**
         * Only four user keys appear in list rows. The fuller user comes with the detail beans.
         */
        public static class CreateUserBean {
            /**
             * comment : string
             * id : string
             * photo : string
             * remarks : string
             */

            public String comment;
            public String id;
            public String photo;
            public String remarks;
        }

        /**
         * These name/value classes are scoped to RowsBean and are separate from the same-named
         * classes in MyOrderInfoBean.
         */
        public static class ModeOfPaymentBean {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

        public static class PayTimeBean {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

        public static class StatusBean {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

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

        public static class VerifiedBean {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }
    }
}
