package com.jd.honeybee.model;

/**
 * A received order with a nested order. This order carries more fields than the one in
 * OrderListBean.
 */
public class OrderSimpleInfoBean {


    /**
     * id : string
     * order : {"accommodation":{"name":"string","value":"string"},"area":null,"contacts":"string","createTime":"string","createUser":{"comment":"string","id":"string","idCard":"string","mobileNumber":"string","photo":"string","realname":"string","registerTime":"string","remarks":"string","status":{"name":"string","value":"string"},"type":{"name":"string","value":"string"}},"fare":0,"floorPrice":0,"id":"string","location":"string","modeOfPayment":{"name":"string","value":"string"},"payTime":{"name":"string","value":"string"},"remark":"string","remark1":"string","remark2":"string","startTime":"string","status":{"name":"string","value":"string"},"totalPrice":null,"type":{"name":"string","value":"string"},"typeInfo":{"name":"string","value":"string"},"verified":{"name":"string","value":"string"},"workerNum":0,"workingDayNum":0,"workingHours":0}
     * receiveOrderUser : {"id":"string"}
     * receiveTime : string
     * status : {"name":"string","value":"string"}
     */

    public String id;
    public OrderBean order;
    public ReceiveOrderUserBean receiveOrderUser;
    public String receiveTime;
    public StatusBean status;

    /**
     * The order part of the received order. Its fields follow the sample below.
     */
    public static class OrderBean {
        /**
         * accommodation : {"name":"string","value":"string"}
         * area : null
         * contacts : string
         * createTime : string
         * createUser : {"comment":"string","id":"string","idCard":"string","mobileNumber":"string","photo":"string","realname":"string","registerTime":"string","remarks":"string","status":{"name":"string","value":"string"},"type":{"name":"string","value":"string"}}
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
         * area is String here, although the sample shows null. It stays null when absent.
         */
        public String area;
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
         * totalPrice is a primitive double. A null in the data cannot be held, so it stays 0.0 and
         * reads the same as a real zero.
         */
        public double totalPrice;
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
         * status and type use the classes nested in CreateUserBean, not the order-level ones.
         */
        public static class CreateUserBean {
            /**
             * comment : string
             * id : string
             * idCard : string
             * mobileNumber : string
             * photo : string
             * realname : string
             * registerTime : string
             * remarks : string
             * status : {"name":"string","value":"string"}
             * type : {"name":"string","value":"string"}
             */

            public String comment;
            public String id;
            public String idCard;
            public String mobileNumber;
            public String photo;
            public String realname;
            public String registerTime;
            public String remarks;
            public StatusBean status;
            public TypeBean type;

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
        }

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

        /**
         * The order-level StatusBean and TypeBean are distinct from those in CreateUserBean and
         * from the outer StatusBean.
         */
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

    /**
     * Only the receiver's id is carried.
     */
    public static class ReceiveOrderUserBean {
        /**
         * id : string
         */

        public String id;
    }

    /**
     * Status of the received order itself, separate from OrderBean.StatusBean.
     */
    public static class StatusBean {
        /**
         * name : string
         * value : string
         */

        public String name;
        public String value;
    }
}
