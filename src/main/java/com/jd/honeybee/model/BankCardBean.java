package com.jd.honeybee.model;

/**
 * Plain holder whose public fields mirror the keys in the sample below. All values are kept as
 * strings.
 */
public class BankCardBean {
    /**
     * bank : string
     * cardNo : string
     * id : string
     * reservePhone : string
     * time : string
     */

    public String bank;
    public String cardNo;
    public String id;
    public String reservePhone;
    public String time;

}
