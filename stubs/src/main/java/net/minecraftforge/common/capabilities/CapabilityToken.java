// Stand-in for Forge 47: captures a capability's type through an anonymous subclass.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    String typeName() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType parameterized) type = parameterized.getRawType();
        if (!(type instanceof Class<?> c)) throw new IllegalArgumentException("CapabilityToken needs a concrete type: " + type);
        return c.getName();
    }
}
