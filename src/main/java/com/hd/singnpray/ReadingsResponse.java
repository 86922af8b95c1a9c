/*
 * Holds the status, message and url fields of the daily readings answer, exposed through getters
 * only.
 */
package com.hd.singnpray;

/**
 * The server's answer to daily_readings.
 */
public class ReadingsResponse {

    private String status, message, url;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
