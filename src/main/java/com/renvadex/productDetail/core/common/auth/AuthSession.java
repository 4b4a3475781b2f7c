/*
 * Contract for checking login state and logging the user out.
 */
package com.renvadex.productDetail.core.common.auth;

public interface  AuthSession {
   boolean isLoggedIn();
   void logout();
}
