package com.jd.honeybee.model;

import com.jd.honeybee.base.BaseBean;

/**
 * Order detail. Its nested classes are non-static, so each needs an enclosing instance to
 * construct.
 */
public class OrderInfoBean extends BaseBean<OrderInfoBean>{

    /**
     * accommodation : {"name":"string","value":"string"}
     * area : string
     * contacts : string
     * createTime : string
     * createUser : {"area":"string","areaCity":"string","bindIP":"string","birthday":"string","cashPassword":"string","comment":"string","currentAddress":"string","disableTime":"string","email":"string","homeAddress":"string","id":"string","idCard":"string","mobileNumber":"string","nickname":"string","password":"string","photo":"string","qq":"string","realname":"string","referrer":"string","registerTime":"string","remarks":"string","roles":"string","securityAnswer1":"string","securityAnswer2":"string","securityQuestion1":"string","securityQuestion2":"string","sex":"string","status":{"name":"string","value":"string"},"type":{"name":"string","value":"string"}}
     * fare : 0
     * floorPrice : 0
     * id : string
     * location : string
     * modeOfPayment : {"name":"string","value":"string"}
     * payTime : {"name":"string","value":"string"}
     * remark : string
     * remark1 : 0
     * remark2 : 0
     * remark3 : string
     * remark4 : string
     * remark5 : string
     * startTime : string
     * status : {"name":"string","value":"string"}
     * totalPrice : 0
     * type : {"name":"string","value":"string"}
     * typeInfo : {"name":"string","value":"string"}
     * verified : {"name":"string","value":"string"}
     * verifyOpinion : string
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
     * fare, floorPrice and totalPrice are int, so fractional amounts will not fit.
     */
    public int fare;
    public int floorPrice;
    public String id;
    public String location;
    public ModeOfPayment modeOfPayment;
    public PayTime payTime;
    public String remark;
    /**
     * remark1 and remark2 are double because the sample shows them as 0. remark3 through remark5
     * are text.
     */
    public double remark1;
    public double remark2;
    public String remark3;
    public String remark4;
    public String remark5;
    public String startTime;
    public Status status;
    public int totalPrice;
    public Type type;
    public TypeInfo typeInfo;
    public Verified verified;
    public String verifyOpinion;
    public int workerNum;
    public int workingDayNum;
    /**
     * workingHours is int, so fractional hours do not fit.
     */
    public int workingHours;

    public class Accommodation {
        /**
         * name : string
         * value : string
         */

        public String name;
        public String value;
    }

    /**
     * All text fields are String. status and type are nested name/value objects.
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
         * status : {"name":"string","value":"string"}
         * type : {"name":"string","value":"string"}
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
        /**
         * Status and Type here refer to the sibling classes OrderInfoBean.Status and
         * OrderInfoBean.Type.
         */
        public Status status;
        public Type type;
    }

    public class ModeOfPayment {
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

    public class Status {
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

    public class TypeInfo {
        /**
         * name : string
         * value : string
         */

        public String name;
        public String value;
    }

    public class Verified {
        /**
         * name : string
         * value : string
         */

        public String name;
        public String value;
    }
}
