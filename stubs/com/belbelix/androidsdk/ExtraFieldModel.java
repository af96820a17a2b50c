package com.belbelix.androidsdk;

/**
 * Stand-in for an extra field of a Belbelix ad (text or image, by id).
 */
public class ExtraFieldModel {
    public enum Type {
        TEXT, IMAGE
    }

    private final String id;
    private final Type type;
    private final String value;

    public ExtraFieldModel(String id, Type type, String value) {
        this.id = id;
        this.type = type;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
