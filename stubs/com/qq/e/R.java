// Stand-in for the GDT ads SDK's resource class (com.qq.e.R): as a library R does, it points at the app's own resources.
package com.qq.e;

public final class R {

    public static final class string {
        public static final int app_name = com.szxsx.aiscaner.R.string.app_name;
    }
}
