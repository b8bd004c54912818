// Stand-in for Room's shared statement, whose query and database are not public.
package j;

public class d_2 {
    public Object a;

    public String m() {
        return null;
    }
}
