/*
 * Writes any Java value as JSON through an Android JsonWriter. writeValue picks the form from the
 * runtime type and recurses into array, collection and map elements. Registered object encoders
 * and the fallback call back into the add methods between the beginObject and endObject that
 * writeValue emits around them, while value encoders call writeBoolean or writeString. The encoder
 * maps are the config's own, and writeField applies the ignoreNullValues policy to named fields.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoderBase;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

/**
 * Implements both contexts, so one instance serves object encoders (named fields) and value
 * encoders (bare values) during a single traversal.
 */
public final class JsonObjectWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final ObjectEncoderBase<Object> fallbackEncoder;
    public final Map<Class<?>, ObjectEncoderBase<?>> objectEncoders;
    /**
     * Once this is false, checkOpen makes guarded writes throw IllegalStateException.
     */
    public boolean open = true;
    /**
     * When true, a null field value is omitted entirely, name included, instead of being written
     * as null.
     */
    public final boolean ignoreNullValues;
    public final JsonWriter writer;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;

    /**
     * The maps are stored by reference with no copy, so later registrations in the config are seen
     * by this writer.
     */
    public JsonObjectWriter(Writer writer, Map<Class<?>, ObjectEncoderBase<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoderBase<Object> fallbackEncoder, boolean ignoreNullValues) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Goes through writeField, so object fields obey the same null-skipping rule as map values.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, Object obj) throws IOException {
        return writeField(field.name, obj);
    }

    /**
     * Primitive fields cannot be null, so they are always written regardless of ignoreNullValues.
     */
    @Override
    public final ObjectEncoderContext addBoolean(FieldDescriptor field, boolean value) throws IOException {
        checkOpen();
        this.writer.name(field.name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addInt(FieldDescriptor field, int value) throws IOException {
        checkOpen();
        this.writer.name(field.name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addLong(FieldDescriptor field, long value) throws IOException {
        checkOpen();
        this.writer.name(field.name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addDouble(FieldDescriptor field, double value) throws IOException {
        checkOpen();
        this.writer.name(field.name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext writeBoolean(boolean bool) throws IOException {
        checkOpen();
        this.writer.value(bool);
        return this;
    }

    @Override
    public final ValueEncoderContext writeString(String str) throws IOException {
        checkOpen();
        this.writer.value(str);
        return this;
    }

    /**
     * Checks run in a fixed order and the first match wins: null, Number, array, Collection, Map,
     * registered object encoder, registered value encoder, enum, then the fallback. For example,
     * an Integer is caught by the Number branch and is never looked up in the maps.
     */
    public final JsonObjectWriter writeValue(Object obj) throws IOException {
        int i;
        if (obj == null) {
            // Reached for a top-level null and for null array or collection elements. These are
            // written as null even when ignoreNullValues is set, because that flag is checked only
            // in writeField.
            this.writer.nullValue();
            return this;
        } else if (obj instanceof Number) {
            this.writer.value((Number) obj);
            return this;
        } else {
            // byte[] is tested before the other arrays, so it becomes one Base64 string rather
            // than an array of numbers.
            if (obj.getClass().isArray()) {
                if (obj instanceof byte[]) {
                    byte[] encoded = (byte[]) obj;
                    checkOpen();
                    // NO_WRAP, so the string has no line breaks. Example: {1, 2, 3} becomes "AQID".
                    this.writer.value(Base64.encodeToString(encoded, Base64.NO_WRAP));
                    return this;
                }
                this.writer.beginArray();
                if (obj instanceof int[]) {
                    for (int value : (int[]) obj) {
                        this.writer.value(value);
                    }
                } else if (obj instanceof long[]) {
                    long[] values = (long[]) obj;
                    int length = values.length;
                    i = 0;
                    while (i < length) {
                        long value = values[i];
                        checkOpen();
                        this.writer.value(value);
                        i++;
                    }
                } else if (obj instanceof double[]) {
                    for (double value : (double[]) obj) {
                        this.writer.value(value);
                    }
                } else if (obj instanceof boolean[]) {
                    for (boolean value : (boolean[]) obj) {
                        this.writer.value(value);
                    }
                } else if (obj instanceof Number[]) {
                    for (Number number : (Number[]) obj) {
                        writeValue(number);
                    }
                } else {
                    // Every other array reaching here is an Object[], such as String[]. An int[][]
                    // also matches, and each inner int[] recurses into the primitive branch.
                    for (Object element : (Object[]) obj) {
                        writeValue(element);
                    }
                }
                this.writer.endArray();
                return this;
            } else if (obj instanceof Collection) {
                this.writer.beginArray();
                for (Object element : (Collection) obj) {
                    writeValue(element);
                }
                this.writer.endArray();
                return this;
            } else if (obj instanceof Map) {
                // Keys become field names and each value goes through writeField, so
                // ignoreNullValues also drops null map values.
                this.writer.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        writeField((String) key, entry.getValue());
                    } catch (ClassCastException e) {
                        throw new EncodingException(String.format(
                                "Only String keys are currently supported in maps, got %s of type %s instead.",
                                key, key.getClass()), e);
                    }
                }
                this.writer.endObject();
                return this;
            } else {
                // The lookup uses the exact runtime class, so an encoder registered for a
                // superclass or interface does not match a subclass instance.
                ObjectEncoderBase objectEncoder = this.objectEncoders.get(obj.getClass());
                if (objectEncoder != null) {
                    this.writer.beginObject();
                    objectEncoder.encode(obj, this);
                    this.writer.endObject();
                    return this;
                }
                // A value encoder writes a bare value with no surrounding object, unlike the
                // object-encoder branch above.
                ValueEncoder valueEncoder = this.valueEncoders.get(obj.getClass());
                if (valueEncoder != null) {
                    valueEncoder.encode(obj, this);
                    return this;
                } else if (obj instanceof Enum) {
                    String name;
                    // IntEnum constants are written as their getValue() number; other enums are
                    // written as the constant's name string.
                    if (obj instanceof IntEnum) {
                        i = ((IntEnum) obj).getValue();
                        checkOpen();
                        this.writer.value(i);
                    } else {
                        name = ((Enum) obj).name();
                        checkOpen();
                        this.writer.value(name);
                    }
                    return this;
                } else {
                    // Types that match nothing above end here, and the fallback writes into the
                    // object opened around it.
                    this.writer.beginObject();
                    this.fallbackEncoder.encode(obj, this);
                    this.writer.endObject();
                    return this;
                }
            }
        }
    }

    /**
     * With ignoreNullValues set, a null returns before the name is written, so no dangling name is
     * left. Otherwise the name is followed by null.
     */
    public final JsonObjectWriter writeField(String fieldName, Object obj) throws IOException {
        if (this.ignoreNullValues) {
            if (obj == null) {
                return this;
            }
            checkOpen();
            this.writer.name(fieldName);
            return writeValue(obj);
        }
        checkOpen();
        this.writer.name(fieldName);
        if (obj == null) {
            this.writer.nullValue();
            return this;
        }
        return writeValue(obj);
    }

    /**
     * Guard used before writes so that a context whose open flag was cleared cannot add to the
     * stream.
     */
    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
