/* Stand-in for Firebase instance id, a push and sign-in service that is not rebuilt here: a token made once per install. */
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
