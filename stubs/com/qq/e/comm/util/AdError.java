// Stand-in for the GDT ads SDK (com.qq.e): the error the stand-in ads report; no ad is ever served here.
package com.qq.e.comm.util;

public class AdError {

    /** The SDK's code for "no ad to show". */
    public static final int NO_AD = 5004;

    public AdError(int errorCode, String errorMsg) {
    }
}
