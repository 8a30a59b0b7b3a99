package com.raldarix.suave.classes;

/**
 * Answer of the server's task=userLogin, read by Gson: whether sign-in worked and the user's id.
 */
public class LoginResponse {

    private boolean status;
    private int userId;

    public boolean isStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }
}
