// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served here): the one interface that PowerMenu's generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
