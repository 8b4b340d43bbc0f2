/*
 * Encoder contexts use this name as the JSON key of the field added with it.
 */
package encoders;

/**
 * The name a field is written under.
 */
public final class FieldDescriptor {
    public final String name;

    public FieldDescriptor(String name) {
        this.name = name;
    }
}
