/*
 * Serializes a Boolean as a bare JSON true or false through the value-encoder context, using one
 * shared instance.
 */
package app.json;

import java.io.IOException;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public final class BooleanEncoder implements ValueEncoder {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Any non-Boolean value fails this cast, so this encoder is meant to be reached only
        // through the Boolean.class lookup.
        Boolean bool = (Boolean) value;
        ValueEncoderContext ctx = (ValueEncoderContext) context;
        ctx.writeBoolean(bool.booleanValue());
    }
}
