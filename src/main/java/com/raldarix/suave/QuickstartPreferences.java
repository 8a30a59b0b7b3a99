/*
 * Holds two string constants, sentTokenToServer and registrationComplete, shared as keys.
 */
package com.raldarix.suave;

public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

}
