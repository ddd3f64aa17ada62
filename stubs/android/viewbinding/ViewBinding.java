// Stand-in for com.android.databinding:viewbinding's ViewBinding (not on Maven Central), the interface
// data binding 9.5.0's ViewDataBinding implements: a binding hands out its root view.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
