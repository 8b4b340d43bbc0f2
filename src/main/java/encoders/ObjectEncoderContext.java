/*
 * Sink an object encoder writes its fields into; each add returns the context, so calls chain and
 * the fields come out in call order, as the expected JSON in JsonSerializerTest shows.
 */
package encoders;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;

    ObjectEncoderContext addBoolean(FieldDescriptor field, boolean value) throws IOException;

    ObjectEncoderContext addInt(FieldDescriptor field, int value) throws IOException;

    ObjectEncoderContext addLong(FieldDescriptor field, long value) throws IOException;

    ObjectEncoderContext addDouble(FieldDescriptor field, double value) throws IOException;
}
