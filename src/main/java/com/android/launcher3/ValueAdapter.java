/*
 * Declares, without any behaviour, the operations a subclass supplies to move values of type T
 * between plain objects, an encoder and a target of type B.
 */
package com.android.launcher3;

public abstract class ValueAdapter<T, B> {

    public abstract void assign(Object object, T value);

    public abstract T merge(T existing, T current);

    public abstract int sizeOf(T value);

    public abstract T convert(Object object);

    public abstract void encodeTo(T value, Encoder encoder);

    public abstract B getTarget();

    public abstract void release(Object object);

    public abstract int typeOf(T value);

    public abstract void writeValue(B target, int offset, long value);

}
