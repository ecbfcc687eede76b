// Stand-in for the AndroidX viewbinding library, which Maven Central doesn't serve.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
