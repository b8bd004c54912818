// Stand-in for lifecycle's ViewModelInitializer of the internal SavedStateHandlesVM (R8-specialised shape).
package j0;

public final class f_2 {
    public f_2(Class<?> modelClass) {
    }
}
