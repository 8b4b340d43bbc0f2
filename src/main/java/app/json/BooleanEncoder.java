package app.json;

import java.io.IOException;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

/**
 * Writes a Boolean as a JSON true or false literal. The cast fails for any other type.
 */
public final class BooleanEncoder implements ValueEncoder {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        Boolean bool = (Boolean) obj;
        ValueEncoderContext ctx = (ValueEncoderContext) obj2;
        ctx.writeBoolean(bool.booleanValue());
    }
}
