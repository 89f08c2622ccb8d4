/*
 * Maps one page of an order list. Paging counters sit at the top level. Each RowsBean pairs its
 * own id, receiveTime and status with the OrderBean it refers to and the id of the receiving user.
 * Small name and value types repeat at several nesting levels. Which of them a field uses follows
 * Java's scope rules, as noted below.
 */
package com.jd.honeybee.model;

import java.util.List;

public class OrderListBean {

    /**
     * curPage : 0
     * limit : 0
     * maxPage : 0
     * rows : [{"id":"string","order":{"area":null,"createUser":{"comment":"string","id":"string","photo":"string","remarks":"string"},"floorPrice":0,"id":"string","location":"string","remark1":"string","remark2":"string","status":{"name":"string","value":"string"},"type":{"name":"string","value":"string"},"typeInfo":{"name":"string","value":"string"},"workerNum":0,"workingDayNum":0},"receiveOrderUser":{"id":"string"},"receiveTime":"string","status":{"name":"string","value":"string"}}]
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
     * One RowsBean per element of the rows array shown in the sample.
     */
    public List<RowsBean> rows;

    /**
     * Order details nest inside order instead of being flattened, so this row's status and
     * order.status are separate name and value pairs.
     */
    public static class RowsBean {
        /**
         * id : string
         * order : {"area":null,"createUser":{"comment":"string","id":"string","photo":"string","remarks":"string"},"floorPrice":0,"id":"string","location":"string","remark1":"string","remark2":"string","status":{"name":"string","value":"string"},"type":{"name":"string","value":"string"},"typeInfo":{"name":"string","value":"string"},"workerNum":0,"workingDayNum":0}
         * receiveOrderUser : {"id":"string"}
         * receiveTime : string
         * status : {"name":"string","value":"string"}
         */

        public String id;
        public OrderBean order;
        /**
         * Carries only the receiving user's id; the sample shows no other user fields.
         */
        public ReceiveOrderUserBean receiveOrderUser;
        public String receiveTime;
        public StatusBean status;

        /**
         * StatusBean and TypeInfoBean are declared inside OrderBean, but TypeBean is not. So
         * status uses OrderBean.StatusBean, which shadows RowsBean.StatusBean, while type resolves
         * to RowsBean.TypeBean.
         */
        public static class OrderBean {
            /**
             * area : null
             * createUser : {"comment":"string","id":"string","photo":"string","remarks":"string"}
             * floorPrice : 0
             * id : string
             * location : string
             * remark1 : string
             * remark2 : string
             * status : {"name":"string","value":"string"}
             * type : {"name":"string","value":"string"}
             * typeInfo : {"name":"string","value":"string"}
             * workerNum : 0
             * workingDayNum : 0
             */

            public Object area;

            /**
             * A short creator summary of four strings, not a full user record.
             */
            public CreateUserBean createUser;
            /**
             * Declared double even though the sample shows 0, so fractional prices fit.
             */
            public double floorPrice;
            public String id;
            public String location;
            public String remark1;
            public String remark2;
            public StatusBean status;
            /**
             * Resolves to RowsBean.TypeBean because OrderBean has no TypeBean of its own; moving
             * or renaming that class changes this field's type.
             */
            public TypeBean type;
            public TypeInfoBean typeInfo;
            public int workerNum;
            public int workingDayNum;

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

            public static class StatusBean {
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

        public static class ReceiveOrderUserBean {
            /**
             * id : string
             */

            public String id;
        }

        /**
         * Used only by RowsBean.status; OrderBean.status binds to OrderBean's own StatusBean,
         * which has the same shape.
         */
        public static class StatusBean {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

        /**
         * No RowsBean field uses it; it exists for OrderBean.type, which finds it through the
         * enclosing scope.
         */
        public static class TypeBean {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }
    }
}
