package com.jd.honeybee.model;

/**
 * One received order together with the user who took it.
 */
public class ComputeOrderBean {
    /**
     * id : string
     * order : {"area":null,"contacts":null,"createTime":null,"createUser":null,"floorPrice":0,"id":"string","location":"string","remark1":"string","remark2":"string","status":{"name":"string","value":"string"},"type":{"name":"string","value":"string"},"typeInfo":{"name":"string","value":"string"},"workerNum":0,"workingDayNum":0}
     * receiveOrderUser : {"area":null,"areaCity":null,"bindIP":null,"birthday":null,"cashPassword":null,"comment":"string","currentAddress":null,"disableTime":null,"email":null,"homeAddress":null,"id":"string","idCard":null,"mobileNumber":"string","nickname":null,"password":null,"photo":"string","qq":null,"realname":"string","referrer":null,"registerTime":null,"remarks":"string","roles":null,"securityAnswer1":null,"securityAnswer2":null,"securityQuestion1":null,"securityQuestion2":null,"sex":null,"status":null,"type":null}
     * receiveTime : string
     * remark : null
     * remark1 : null
     * remark2 : null
     * status : {"name":"string","value":"string"}
     */

    public String id;
    public OrderBean order;
    public ReceiveOrderUserBean receiveOrderUser;
    public String receiveTime;
    /**
     * Typed as Object because the sample shows null, so these fields can hold any value type.
     */
    public Object remark;
    public Object remark1;
    public Object remark2;
    public StatusBean status;

    /**
     * isSelect is not in the sample. It defaults to false and carries local selection state.
     */
    public boolean isSelect;

    /**
     * Fields the sample shows as null are declared Object. Primitive ones default to 0 when
     * absent.
     */
    public static class OrderBean {
        /**
         * area : null
         * contacts : null
         * createTime : null
         * createUser : null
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

        public Object accommodation;
        public Object area;
        public Object contacts;
        public Object createTime;
        public Object createUser;
        /**
         * floorPrice is double, so fractional prices fit.
         */
        public double floorPrice;
        public String id;
        public String location;
        public String remark1;
        public String remark2;
        public StatusBean status;
        /**
         * type uses the nested Type class, while status and typeInfo use StatusBean and
         * TypeInfoBean. All three have the same name/value shape.
         */
        public Type type;
        public TypeInfoBean typeInfo;
        /**
         * int fields default to 0 when the key is missing, so a missing value cannot be told apart
         * from a real 0.
         */
        public int workerNum;
        public int workingDayNum;
        public Object fare;
        public Object verifyUser;

        public Object workingHours;

        public Object verifyTime;

        public Object payTime;
        public Object remark;
        public Object remark3;
        public Object remark4;
        public Object remark5;

        public Object modeOfPayment;
        public Object startTime;
        public Object totalPrice;
        public Object verified;
        public Object verifyOpinion;

        public static class StatusBean {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

        public static class Type {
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

    /**
     * Mostly Object because the sample carries null for most keys. Only comment, id, mobileNumber,
     * photo, realname and remarks are String.
     */
    public static class ReceiveOrderUserBean {
        /**
         * area : null
         * areaCity : null
         * bindIP : null
         * birthday : null
         * cashPassword : null
         * comment : string
         * currentAddress : null
         * disableTime : null
         * email : null
         * homeAddress : null
         * id : string
         * idCard : null
         * mobileNumber : string
         * nickname : null
         * password : null
         * photo : string
         * qq : null
         * realname : string
         * referrer : null
         * registerTime : null
         * remarks : string
         * roles : null
         * securityAnswer1 : null
         * securityAnswer2 : null
         * securityQuestion1 : null
         * securityQuestion2 : null
         * sex : null
         * status : null
         * type : null
         */

        public Object area;
        public Object areaCity;
        public Object bindIP;
        public Object birthday;
        public Object cashPassword;
        public String comment;
        public Object currentAddress;
        public Object disableTime;
        public Object email;
        public Object homeAddress;
        public String id;
        public Object idCard;
        public String mobileNumber;
        public Object nickname;
        public Object password;
        public String photo;
        public Object qq;
        public String realname;
        public Object referrer;
        public Object registerTime;
        public String remarks;

        public Object roles;

        public Object securityAnswer1;
        public Object securityAnswer2;
        public Object securityQuestion1;
        public Object securityQuestion2;
        public Object sex;
        public Object status;
        public Object type;
    }

    /**
     * This outer StatusBean is separate from OrderBean.StatusBean, although both have the same
     * shape.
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
