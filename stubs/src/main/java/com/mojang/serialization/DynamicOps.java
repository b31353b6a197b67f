// Stand-in for Mojang DataFixerUpper (this project's host stub): a data format the codecs read and write.
package com.mojang.serialization;

import java.util.Map;

/** Only what the stand-in codecs need; maps are keyed by plain strings. */
public interface DynamicOps<T> {
    T createInt(int value);

    T createLong(long value);

    T createDouble(double value);

    T createString(String value);

    T createMap(Map<String, T> map);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Map<String, T>> getMap(T input);
}
