// Stand-in for Glide's ArrayPool under the project's name.
package pool;

public interface BufferPool {
    Object acquire(int size, Class<?> type);
    void release(Object array);
}
