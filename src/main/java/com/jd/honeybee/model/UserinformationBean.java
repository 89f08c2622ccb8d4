/*
 * Models the bank-card reply as a code and a list of cards. Each card carries its number, the
 * reserved phone and a nested user holding only a real name and ID card. Getters only, so the
 * values come from deserialization.
 */
package com.jd.honeybee.model;

import java.util.List;

/**
 * The whole reply of /bankCards/getMyBankCard: the user's bank cards with the verified user.
 */
public class UserinformationBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One bank card entry in data.
     */
    public static class DataBean {
        private String cardNo;
        private String reservePhone;
        private UserBean user;

        public String getCardNo() {
            return cardNo;
        }

        public String getReservePhone() {
            return reservePhone;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * A separate nested type from com.jd.honeybee.model.UserBean, with only realname and
         * idCard.
         */
        public static class UserBean {
            private String realname;
            private String idCard;

            public String getRealname() {
                return realname;
            }

            public String getIdCard() {
                return idCard;
            }
        }
    }
}
