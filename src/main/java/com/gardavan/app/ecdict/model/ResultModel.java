package com.gardavan.app.ecdict.model;

/**
 * The translation service's answer, read by Gson: status 0 means success.
 */
public class ResultModel {
    /**
     * Gson sets fields by name, so these must keep the JSON keys' names.
     */
    private int status;
    private String content;

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
