/*
 * Turns an object into JSON. Each call builds a fresh JsonObjectWriter over the config's current
 * encoders, writes the root value and flushes. toJson collects the output in a StringWriter, while
 * encode targets any Writer.
 */
package app.json;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public final class JsonSerializer {
    public final EncoderConfig config;

    public JsonSerializer(EncoderConfig config) {
        this.config = config;
    }

    public final String toJson(Object obj) {
        StringWriter jsonOut = new StringWriter();
        try {
            encode(obj, jsonOut);
        } catch (IOException e) {
            // Encoding errors are ignored; whatever was written so far is returned
        }
        return jsonOut.toString();
    }

    public final void encode(Object obj, Writer writer) throws IOException {
        // A new writer per call keeps nesting state separate between calls, while the config maps
        // themselves are shared.
        JsonObjectWriter jsonObjectWriter = new JsonObjectWriter(
                writer,
                this.config.objectEncoders,
                this.config.valueEncoders,
                this.config.fallbackEncoder,
                this.config.ignoreNullValues);
        jsonObjectWriter.writeValue(obj);
        jsonObjectWriter.checkOpen();
        // Flushing pushes JsonWriter's output into the target writer before returning.
        jsonObjectWriter.writer.flush();
    }
}
