/*
 * Defines five distinct int codes, 0 to 4, shared across the app as named constants.
 */
package com.pelveria.xtjd;

public class AppConstants {

    public final static int LIST = 0;
    public final static int EMPTY = 1;
    public final static int ERROR = 2;
    public final static int LOADING = 3;
    public final static int ALLOW_PULL_IN_EMPTY_PAGE = 4;
}
