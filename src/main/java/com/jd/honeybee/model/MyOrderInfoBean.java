package com.jd.honeybee.model;

/**
 * Detail of a single order. Amounts and workingHours are double.
 */
public class MyOrderInfoBean {

    /**
     * accommodation : {"name":"string","value":"string"}
     * area : null
     * contacts : string
     * createTime : string
     * createUser : {"area":null,"areaCity":null,"bindIP":null,"comment":"string","disableTime":null,"id":"string","idCard":"string","mobileNumber":"string","photo":"string","realname":"string","referrer":"string","registerTime":"string","remarks":"string","roles":null,"status":{"name":"string","value":"string"},"type":{"name":"string","value":"string"}}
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
     * totalPrice : 0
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
    /**
     * fare, floorPrice and totalPrice are double, so fractional values fit. They are 0.0 when
     * absent.
     */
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
     * Nullable keys are Object. status and type are nested name/value objects, unlike
     * HomeOrderBean's strings.
     */
    public static class CreateUserBean {
        /**
         * area : null
         * areaCity : null
         * bindIP : null
         * comment : string
         * disableTime : null
         * id : string
         * idCard : string
         * mobileNumber : string
         * photo : string
         * realname : string
         * referrer : string
         * registerTime : string
         * remarks : string
         * roles : null
         * status : {"name":"string","value":"string"}
         * type : {"name":"string","value":"string"}
         */

        public Object area;
        public Object areaCity;
        public Object bindIP;
        public String comment;
        public Object disableTime;
        public String id;
        public String idCard;
        public String mobileNumber;
        public String photo;
        public String realname;
        public String referrer;
        public String registerTime;
        public String remarks;
        public Object roles;
        public StatusBean status;
        public TypeBean type;

        /**
         * These StatusBean and TypeBean are scoped to CreateUserBean and are distinct from the
         * outer classes of the same name.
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
     * The order-level StatusBean and TypeBean are separate from the ones inside CreateUserBean.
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
