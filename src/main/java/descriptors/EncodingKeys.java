/*
 * Descriptor constants whose names give the keys a map entry is written under, as in
 * {"key":"a","value":1}.
 */
package descriptors;

import encoders.FieldDescriptor;

/**
 * The two fields a Map.Entry is written as.
 */
public final class EncodingKeys {
    public static final FieldDescriptor KEY = new FieldDescriptor("key");
    public static final FieldDescriptor VALUE = new FieldDescriptor("value");
}
