// Stand-in for sqlite-framework's private database reference holder.
package X0;

public class f_2 {
    public f_2(Object database, int kind) {
    }
}
