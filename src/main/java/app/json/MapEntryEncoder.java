package app.json;

import java.io.IOException;
import java.util.Map;

import descriptors.EncodingKeys;
import encoders.EncodingException;
import encoders.ObjectEncoderBase;
import encoders.ObjectEncoderContext;

/**
 * Two encoders share this class, picked by kind: 0 always throws for unregistered types, and any
 * other value writes a Map.Entry as a key field and a value field.
 */
public final class MapEntryEncoder implements ObjectEncoderBase {
    public static final MapEntryEncoder OBJECT_ENCODER = new MapEntryEncoder(0);
    public static final MapEntryEncoder MAP_ENTRY_ENCODER = new MapEntryEncoder(1);
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                // Fallback used when no encoder is registered for the type
                // Thrown after the caller has already begun a JSON object, so the output is left
                // unclosed.
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            default:
                Map.Entry entry = (Map.Entry) value;
                ObjectEncoderContext ctx = (ObjectEncoderContext) context;
                ctx.add(EncodingKeys.KEY, entry.getKey());
                ctx.add(EncodingKeys.VALUE, entry.getValue());
                return;
        }
    }
}
