// Stand-in for android.arch.lifecycle (livedata/viewmodel 1.1.1, not served), which support 28 links against; see package-info.java.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
