package com.jd.honeybee.model;

import com.jd.honeybee.base.BaseBean;

import java.util.List;

/**
 * Paged home-order listing. Rows is a non-static inner class, so constructing one needs an
 * enclosing instance.
 */
public class HomeOrderBean extends BaseBean<HomeOrderBean>{

    /**
     * curPage : 0
     * limit : 0
     * maxPage : 0
     * rows : [{"area":"string","contacts":"string","createTime":"string","createUser":{"area":"string","areaCity":"string","bindIP":"string","birthday":"string","cashPassword":"string","comment":"string","currentAddress":"string","disableTime":"string","email":"string","homeAddress":"string","id":"string","idCard":"string","mobileNumber":"string","nickname":"string","password":"string","photo":"string","qq":"string","realname":"string","referrer":"string","registerTime":"string","remarks":"string","roles":"string","securityAnswer1":"string","securityAnswer2":"string","securityQuestion1":"string","securityQuestion2":"string","sex":"string","status":"string","type":"string"},"fare":0,"floorPrice":0,"id":"string","location":"string","modeOfPayment":{"name":"string","value":"string"},"payTime":{"name":"string","value":"string"},"remark":"string","remark1":"string","remark2":"string","remark3":0,"remark4":"string","remark5":"string","startTime":"string","status":{"name":"string","value":"string"},"totalPrice":0,"type":{"name":"string","value":"string"},"typeInfo":{"name":"string","value":"string"},"verified":{"name":"string","value":"string"},"verifyOpinion":"string","verifyTime":"string","verifyUser":"string","workerNum":0,"workingDayNum":0,"workingHours":0}]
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
    public List<Rows> rows;

    /**
     * Every nested class here is non-static, so each needs an enclosing instance to construct.
     */
    public class Rows {
        /**
         * area : string
         * contacts : string
         * createTime : string
         * createUser : {"area":"string","areaCity":"string","bindIP":"string","birthday":"string","cashPassword":"string","comment":"string","currentAddress":"string","disableTime":"string","email":"string","homeAddress":"string","id":"string","idCard":"string","mobileNumber":"string","nickname":"string","password":"string","photo":"string","qq":"string","realname":"string","referrer":"string","registerTime":"string","remarks":"string","roles":"string","securityAnswer1":"string","securityAnswer2":"string","securityQuestion1":"string","securityQuestion2":"string","sex":"string","status":"string","type":"string"}
         * fare : 0
         * floorPrice : 0
         * id : string
         * location : string
         * modeOfPayment : {"name":"string","value":"string"}
         * payTime : {"name":"string","value":"string"}
         * remark : string
         * remark1 : string
         * remark2 : string
         * remark3 : 0
         * remark4 : string
         * remark5 : string
         * startTime : string
         * status : {"name":"string","value":"string"}
         * totalPrice : 0
         * type : {"name":"string","value":"string"}
         * typeInfo : {"name":"string","value":"string"}
         * verified : {"name":"string","value":"string"}
         * verifyOpinion : string
         * verifyTime : string
         * verifyUser : string
         * workerNum : 0
         * workingDayNum : 0
         * workingHours : 0
         */

        public Accommodation accommodation;
        public String area;
        public String contacts;
        public String createTime;
        public CreateUser createUser;
        /**
         * fare, floorPrice and totalPrice are int here, so fractional amounts will not fit. Some
         * other order beans use double for these fields.
         */
        public int fare;
        public int floorPrice;
        public String id;
        public String location;
        public ModeOfPayment modeOfPayment;
        public PayTime payTime;
        public String remark;
        public String remark1;
        public String remark2;
        /**
         * remark3 is double because the sample shows it as the number 0, while the other remarks
         * are text.
         */
        public double remark3;
        public String remark4;
        public String remark5;
        public String startTime;
        public Status status;
        public int totalPrice;
        public Type type;
        public TypeInfo typeInfo;
        public Verified verified;
        public String verifyOpinion;
        public String verifyTime;
        public String verifyUser;
        public int workerNum;
        public int workingDayNum;
        /**
         * workingHours is int here. MyOrderInfoBean declares it as double.
         */
        public int workingHours;

        /**
         * Each of these classes holds a name/value pair. Their shapes match but they are distinct
         * types.
         */
        public class Verified {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

        public class ModeOfPayment {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

        public class Status {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

        public class TypeInfo {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

        public class Type {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

        public class PayTime {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

        public class Accommodation {
            /**
             * name : string
             * value : string
             */

            public String name;
            public String value;
        }

        /**
         * Every field is a String, matching the all-string sample, including status and type.
         */
        public class CreateUser {
            /**
             * area : string
             * areaCity : string
             * bindIP : string
             * birthday : string
             * cashPassword : string
             * comment : string
             * currentAddress : string
             * disableTime : string
             * email : string
             * homeAddress : string
             * id : string
             * idCard : string
             * mobileNumber : string
             * nickname : string
             * password : string
             * photo : string
             * qq : string
             * realname : string
             * referrer : string
             * registerTime : string
             * remarks : string
             * roles : string
             * securityAnswer1 : string
             * securityAnswer2 : string
             * securityQuestion1 : string
             * securityQuestion2 : string
             * sex : string
             * status : string
             * type : string
             */

            public String area;
            public String areaCity;
            public String bindIP;
            public String birthday;
            public String cashPassword;
            public String comment;
            public String currentAddress;
            public String disableTime;
            public String email;
            public String homeAddress;
            public String id;
            public String idCard;
            public String mobileNumber;
            public String nickname;
            public String password;
            public String photo;
            public String qq;
            public String realname;
            public String referrer;
            public String registerTime;
            public String remarks;
            public String roles;
            public String securityAnswer1;
            public String securityAnswer2;
            public String securityQuestion1;
            public String securityQuestion2;
            public String sex;
            public String status;
            public String type;
        }
    }
}
