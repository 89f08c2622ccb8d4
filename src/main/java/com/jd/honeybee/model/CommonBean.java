package com.jd.honeybee.model;

/**
 * Generic reply. code is a String even though the sample shows 200, so compare it as text, e.g.
 * "200".
 */
public class CommonBean {
    /**
     * code : 200,
     * data: {},
     * message: "string",
     * url: "string"
     */

    public String code;
    /**
     * data is a String, so an object value would have to arrive as text to fit here.
     */
    public String data;
    public String message;
    public String url;
}
