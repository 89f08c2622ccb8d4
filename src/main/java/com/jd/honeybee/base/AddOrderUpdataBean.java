/*
 * Holds the values of a new order as plain strings, filled by setters and sent as the request
 * body. Amounts and counts such as area, floorPrice, workerNum and workingDayNum are kept as
 * strings. They are therefore sent exactly as entered, with no parsing, rounding or range check
 * here. A field that is never set stays null. Fields with a getter can be read back before
 * sending, while the rest can only be written.
 */
package com.jd.honeybee.base;

/**
 * The body of /orders/createOrder; the field names are the JSON keys.
 */
public class AddOrderUpdataBean {
    /**
     * type and typeInfo have setters only. Whatever codes the caller puts here are sent unchanged.
     */
    private String type;
    private String typeInfo;
    private String fare;
    private String area;
    private String location;
    private String floorPrice;
    private String workerNum;
    private String workingDayNum;
    private String remark1;
    private String remark2;
    private String startTime;
    private String accommodation;
    private String payTime;
    private String remark;
    /**
     * totalPrice is stored as given and is not computed from floorPrice, area or workerNum
     * anywhere in this class.
     */
    private String totalPrice;
    private String contacts;

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeInfo(String typeInfo) {
        this.typeInfo = typeInfo;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getFare() {
        return fare;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setFloorPrice(String floorPrice) {
        this.floorPrice = floorPrice;
    }

    public String getFloorPrice() {
        return floorPrice;
    }

    public void setWorkerNum(String workerNum) {
        this.workerNum = workerNum;
    }

    public String getWorkerNum() {
        return workerNum;
    }

    public void setWorkingDayNum(String workingDayNum) {
        this.workingDayNum = workingDayNum;
    }

    public String getWorkingDayNum() {
        return workingDayNum;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAccommodation(String accommodation) {
        this.accommodation = accommodation;
    }

    public String getAccommodation() {
        return accommodation;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }
}
