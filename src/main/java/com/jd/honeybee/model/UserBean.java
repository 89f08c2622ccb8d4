/*
 * Carries the logged-in user's id, ID card, photo path, remarks and phone between components as a
 * Parcelable. The constructor and writeToParcel move the same five strings in the same order,
 * which Parcel requires.
 */
package com.jd.honeybee.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user (/users/getLoginUser).
 */
public class UserBean implements Parcelable {
    public String id;
    public String idCard;
    public String photo;
    public String remarks;
    public String mobileNumber;

    /**
     * Fields must be read in exactly the order writeToParcel wrote them, or the values land in the
     * wrong fields.
     */
    protected UserBean(Parcel in) {
        id = in.readString();
        idCard = in.readString();
        photo = in.readString();
        remarks = in.readString();
        mobileNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(idCard);
        dest.writeString(photo);
        dest.writeString(remarks);
        dest.writeString(mobileNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
