/*
 * Integer IDs for the update info, recommendation, exit confirmation and score submission dialogs.
 */
package com.dortelio.mobile.goldminer2;

public final class Constants {
    public static final int DIALOG_UPDATE_INFO = 9;
    public static final int DIALOG_RECOM_INFO = 10;
    public static final int DIALOG_CONFIRM_EXIT = 11;
    public static final int DIALOG_SUBMIT_SCORE = 12;
}
