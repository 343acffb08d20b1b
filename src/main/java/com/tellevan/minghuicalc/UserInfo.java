package com.tellevan.minghuicalc;

/**
 * Defaults are index -1, empty strings, enabled true and the other flags false.
 */
public final class UserInfo {
    public int index = -1;
    public String name = "";

    public final String getToken() {
        return token;
    }

    public String token = "";
    public String account =  "";
    public boolean enabled = true;
    public boolean loading = false;
    public boolean selected = false;
    public boolean checked = false;
    public String title = "";

    public UserInfo(){
    }
}
