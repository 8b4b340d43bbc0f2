/*
 * Writes a String value as a JSON string through the value-encoder context, using one shared
 * instance.
 */
package app.json;

import java.io.IOException;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public final class StringEncoder implements ValueEncoder {
    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Non-String values fail this cast, so the encoder is meant for the String.class lookup
        // only.
        String str = (String) value;
        ValueEncoderContext ctx = (ValueEncoderContext) context;
        ctx.writeString(str);
    }
}
