// Stand-in for android.arch.lifecycle (livedata/viewmodel 1.1.1, not served), which support 28 links against; see package-info.java.
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
