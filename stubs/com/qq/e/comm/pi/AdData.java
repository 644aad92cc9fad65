// Stand-in for the GDT ads SDK (com.qq.e): the data bound to an ad view; no ad is ever served here.
package com.qq.e.comm.pi;

public interface AdData {

    int getAdPatternType();
}
