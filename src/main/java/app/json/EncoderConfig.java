/*
 * Holds the settings a JsonSerializer reads: per-class object encoders, per-class value encoders,
 * the fallback for unmatched types and the null-field policy. The constructor preregisters value
 * encoders for String, Boolean and Date. Each register call puts a class into one map and removes
 * it from the other, so a class is never in both.
 */
package app.json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import config.ConfigBuilder;
import encoders.ObjectEncoderBase;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public final class EncoderConfig implements ConfigBuilder {
    public static final IsoDateEncoder DATE_ENCODER = new IsoDateEncoder();
    /**
     * The default fallback throws EncodingException, so a type with no encoder fails unless it is
     * an array, collection, map, number or enum.
     */
    public MapEntryEncoder fallbackEncoder = MapEntryEncoder.OBJECT_ENCODER;
    public final HashMap<Class<?>, ObjectEncoderBase<?>> objectEncoders = new HashMap<>();
    public boolean ignoreNullValues = false;
    public final HashMap<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();

    public static final class IsoDateEncoder implements ValueEncoder {
        /**
         * Example: new Date(0) formats as "1970-01-01T00:00:00.000Z". The trailing Z is literal
         * text, which is accurate only because the zone is set to UTC below.
         */
        public static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void encode(Object value, Object context) throws IOException {
            // FORMAT is shared by every serializer and SimpleDateFormat is not thread-safe.
            String text;
            synchronized (FORMAT) {
                text = FORMAT.format((Date) value);
            }
            ((ValueEncoderContext) context).writeString(text);
        }
    }

    /**
     * Registering another encoder later for String, Boolean or Date replaces these defaults.
     */
    public EncoderConfig() {
        registerValueEncoder(String.class, StringEncoder.INSTANCE);
        registerValueEncoder(Boolean.class, BooleanEncoder.INSTANCE);
        registerValueEncoder(Date.class, DATE_ENCODER);
    }

    /**
     * Dropping any value encoder for the same class keeps the two maps disjoint.
     */
    @Override
    public final ConfigBuilder registerEncoder(Class type, ObjectEncoderBase objectEncoder) {
        this.objectEncoders.put(type, objectEncoder);
        this.valueEncoders.remove(type);
        return this;
    }

    public final <T> EncoderConfig registerValueEncoder(Class<T> type, ValueEncoder<? super T> valueEncoder) {
        this.valueEncoders.put(type, valueEncoder);
        this.objectEncoders.remove(type);
        return this;
    }
}
