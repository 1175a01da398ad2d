/*
 * Defines add, remove, clear and indexed get operations for a list adapter whose items change at
 * runtime.
 */
package be.zalbefen.android.utils.layouts.recyclerview;

import java.util.Collection;

public interface DynamicListAdapter<T> {
    void add(T data);
    void add(Collection<T> data);
    void clear();
    boolean remove(T item);
    T get(int id);
}
