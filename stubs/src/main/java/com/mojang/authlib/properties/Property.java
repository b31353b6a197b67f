// Stand-in for Mojang authlib (this project's host stub): a named, optionally signed profile value.
package com.mojang.authlib.properties;

public class Property {
    private final String name;
    private final String value;
    private final String signature;

    public Property(String name, String value, String signature) {
        this.name = name;
        this.value = value;
        this.signature = signature;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
    /** May be null. */
    public String getSignature() { return signature; }
}
