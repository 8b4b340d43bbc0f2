package app.json;

import java.io.IOException;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

/**
 * Writes the value as a JSON string. The cast fails for anything but a String.
 */
public final class StringEncoder implements ValueEncoder {
    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        String str = (String) obj;
        ValueEncoderContext ctx = (ValueEncoderContext) obj2;
        ctx.writeString(str);
    }
}
