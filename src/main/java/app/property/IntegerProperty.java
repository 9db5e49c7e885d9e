/*
 * Android Property for Integer values whose set unboxes the value and passes it to the setter of
 * the DelegatingIntegerProperty that this instance has to be.
 */
package app.property;

import android.annotation.SuppressLint;
import android.util.Property;

import app.animation.DelegatingIntegerProperty;

public abstract class IntegerProperty<T> extends Property {
    public IntegerProperty(String name) {
        super(Integer.class, name);
    }

    @SuppressLint("NewApi")
    @Override
    public void set(Object object, Object value) {
        int intValue = (int)value;
        ((DelegatingIntegerProperty) this).setter.setValue(object, intValue);
    }
}
