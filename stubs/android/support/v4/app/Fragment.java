// Stand-in: arouter-api's bytecode and arouter-compiler name the old support Fragment; on Android Jetifier maps it to androidx.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {}
