package com.skplanet.iam.fido.data;

import java.util.ArrayList;

/**
 * A FIDO request of the IAM server (JSON): the scope (Reg, Bind, Auth, Sso, Dereg, Unbind), the
 * UAF request message, the acr values that name the verification, and the user or the
 * authenticators to choose from.
 */
public class FidoChallenge {
    public String scope;
    public String username;
    public String acrValues;
    public String requestMessage;
    public String requestParameter;
    public String extraData;
    public ArrayList<Authenticator> authenticators;

    public static class Authenticator {
        public String id;
        public String displayName;
    }
}
