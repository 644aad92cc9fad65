// Stand-in for the GDT ads SDK (com.qq.e): the requested size of a native express ad; no ad is ever served here.
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
