package com.tellevan.minghuicalc;

/**
 * Defaults are userId -1, empty strings, enabled, isTrialUser and isLicenseDue true and the other
 * flags false. name holds the phone number (or nickname).
 */
public final class UserInfo {
    public int userId = -1;
    public String name = "";

    public final String getToken() {
        return token;
    }

    public String token = "";
    public String deviceId =  "";
    public boolean enabled = true;
    public boolean loading = false;
    public boolean selected = false;
    public boolean checked = false;
    public String userName = "";
    public boolean isTrialUser = true;
    public boolean isLicenseDue = true;
    public boolean canCalcAllItem = false;
    public String licenseDueTimeStr = "";
    public boolean isVipPrice = false;

    public UserInfo(){
    }
}
