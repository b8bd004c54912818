// Stand-in for lifecycle's InitializerViewModelFactory over the R8-specialised initializers.
package j0;

public final class d_2 {
    public d_2(f_2... initializers) {
    }
}
