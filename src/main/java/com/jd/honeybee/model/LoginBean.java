/*
 * Holds a login reply's single type field, such as fail.
 */
package com.jd.honeybee.model;

public class LoginBean {
    /**
     * type : fail
     */

    public String type;
}
