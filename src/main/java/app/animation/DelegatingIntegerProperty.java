package app.animation;

import android.annotation.SuppressLint;
import android.util.IntProperty;
import android.util.Property;

import app.property.IntegerProperty;

/**
 * An IntegerProperty whose values are read and written through a platform IntProperty, its setter.
 */
@SuppressLint("NewApi")
public class DelegatingIntegerProperty<T> extends IntegerProperty<T> {

    public final IntProperty setter;

    public DelegatingIntegerProperty(IntProperty setter) {
        super(setter.getName());
        this.setter = setter;
    }

    @Override
    public Object get(Object object) {
        return ((Property) setter).get(object);
    }
}
