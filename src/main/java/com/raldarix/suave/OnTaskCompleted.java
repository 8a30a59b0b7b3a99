/*
 * Callbacks for a web request: JSON with a caller tag, or a failure flag.
 */
package com.raldarix.suave;

import org.json.JSONObject;

public interface OnTaskCompleted {
    void onSuccessWebservice(JSONObject response, String callFrom) ;
    void onFailureWebservice(boolean error);
}
