/*
 * Holds three string fields, one each for contractor, helper and hourly-employee orders.
 */
package com.jd.honeybee.model;

public class OrderNumBean {
    public String contractorOrder;
    public String helperOrder;
    public String hourlyEmployeeOrder;
}
