// Stand-in: arouter-api's bytecode names the old support ActivityCompat; on Android Jetifier maps it to androidx.
package android.support.v4.app;

public class ActivityCompat extends androidx.core.app.ActivityCompat {}
