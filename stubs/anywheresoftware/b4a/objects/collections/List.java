// Replacement for the B4A runtime: List, an ordered list of objects.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

public class List {
    private ArrayList<Object> items = new ArrayList<>();

    /** Starts empty. */
    public void Initialize() {
        items = new ArrayList<>();
    }

    public void Add(Object item) {
        items.add(item);
    }

    /** Throws past the end. */
    public Object Get(int index) {
        return items.get(index);
    }

    public void Set(int index, Object item) {
        items.set(index, item);
    }

    public void InsertAt(int index, Object item) {
        items.add(index, item);
    }

    public void RemoveAt(int index) {
        items.remove(index);
    }

    public int getSize() {
        return items.size();
    }
}
