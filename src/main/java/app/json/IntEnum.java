/*
 * JsonSerializer writes getValue's result for enums implementing this, so Level.HIGH becomes 7.
 */
package app.json;

/**
 * An enum written as its number instead of its name.
 */
public interface IntEnum {
    int getValue();
}
