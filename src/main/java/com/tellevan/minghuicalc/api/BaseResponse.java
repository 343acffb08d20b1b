/*
 * Gson fills these three fields from the JSON reply; data stays as raw text for a second parse.
 */
package com.tellevan.minghuicalc.api;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of every ApiClient call: {"success":b,"message":s,"data":"<JSON text>"}.
 */
public class BaseResponse {
    /**
     * Maps the JSON key success onto the field sucdess.
     */
    @SerializedName("success")
    private boolean sucdess;
    private String message;
    private String data;

    public boolean getSucdess() {
        return sucdess;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
