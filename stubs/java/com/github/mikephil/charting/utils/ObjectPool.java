/* Stand-in for the MPAndroidChart v3.1.0 API (com.github.mikephil.charting), written from the app's own calls: a plain chart. */
package com.github.mikephil.charting.utils;

/** A small fixed-size pool of reusable objects (used for viewport jobs). */
public class ObjectPool<T> {

    public interface Factory<T> {
        T create();
    }

    private final Object[] objects;
    private int count;
    private final Factory<T> factory;

    public ObjectPool(int capacity, Factory<T> factory) {
        this.objects = new Object[capacity];
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public synchronized T get() {
        if (count == 0) {
            return factory.create();
        }
        count--;
        T t = (T) objects[count];
        objects[count] = null;
        return t;
    }

    public synchronized void recycle(T object) {
        // A full pool drops the object here; MPAndroidChart's pool grows instead.
        if (count < objects.length) {
            objects[count++] = object;
        }
    }
}
