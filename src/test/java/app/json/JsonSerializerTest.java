/*
 * Checks JsonSerializer through the string toJson returns for a given EncoderConfig: built-in
 * handling of strings, numbers, dates, arrays, lists, maps and enums, registered encoders and how
 * they replace each other, the ignoreNullValues switch, and the errors for bad keys and unknown
 * types. Each json call builds a new serializer, so a config changed mid-test applies to the next
 * call.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoderBase;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public class JsonSerializerTest {
    /**
     * Plain enum without IntEnum, so it is written as its name.
     */
    enum Color { RED }

    /**
     * Numbered enum: HIGH is written as 7, what getValue returns, not as its name.
     */
    enum Level implements IntEnum {
        HIGH;

        @Override
        public int getValue() {
            return 7;
        }
    }

    /**
     * Has no built-in encoding, so writing it fails unless an encoder is registered.
     */
    static final class Point {
    }

    /**
     * Calls every ObjectEncoderContext method once; the expected JSON keeps the fields in this
     * call order, and 5L is written as 5.
     */
    static final ObjectEncoderBase<Point> POINT_FIELDS = (point, context) -> ((ObjectEncoderContext) context)
            .add(new FieldDescriptor("name"), "p")
            .addInt(new FieldDescriptor("x"), 1)
            .addBoolean(new FieldDescriptor("shown"), true)
            .addLong(new FieldDescriptor("id"), 5L)
            .addDouble(new FieldDescriptor("ratio"), 0.5);

    /**
     * Writes the whole Point as the single string point.
     */
    static final ValueEncoder<Point> POINT_VALUE = (point, context) -> ((ValueEncoderContext) context).writeString("point");

    /**
     * LinkedHashMap keeps insertion order, which the expected JSON strings rely on; arguments
     * alternate key then value, and an odd count throws at i + 1.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String json(EncoderConfig config, Object value) {
        return new JsonSerializer(config).toJson(value);
    }

    @Test
    public void aMapOfEveryKindIsWrittenAsJson() {
        // The quote in a"b is backslash-escaped, 1.5 stays decimal while 2L prints as 2, Date(0)
        // becomes an ISO-8601 UTC string with milliseconds, a byte array becomes Base64 (three
        // bytes giving four characters) while an int array stays a JSON array, and null list
        // elements and map values are written as null.
        Object value = map("s", "a\"b", "b", true, "n", 1.5, "date", new Date(0), "ints", new int[]{1, 2},
                "bytes", new byte[]{1, 2, 3}, "list", Arrays.asList("x", null), "inner", map("k", 2L),
                "color", Color.RED, "none", null);
        assertEquals("{\"s\":\"a\\\"b\",\"b\":true,\"n\":1.5,\"date\":\"1970-01-01T00:00:00.000Z\",\"ints\":[1,2],"
                + "\"bytes\":\"AQID\",\"list\":[\"x\",null],\"inner\":{\"k\":2},\"color\":\"RED\",\"none\":null}",
                json(new EncoderConfig(), value));
    }

    @Test
    public void datesWrittenOnTwoThreadsAtOnceStayWhole() throws Exception {
        // Two workers each repeat one date's encoding 20000 times in parallel; any formatter state
        // shared between them and corrupted by the overlap would make an output differ from the
        // single-threaded expected string.
        ExecutorService pool = Executors.newFixedThreadPool(2);
        Future<?>[] runs = new Future<?>[2];
        for (int t = 0; t < 2; t++) {
            // t = 0 gives the epoch and t = 1 a later instant, so the two threads format different
            // dates.
            Date date = new Date(t * 1234567890123L);
            String expected = json(new EncoderConfig(), Collections.singletonList(date));
            runs[t] = pool.submit(() -> {
                for (int i = 0; i < 20000; i++) {
                    assertEquals(expected, json(new EncoderConfig(), Collections.singletonList(date)));
                }
            });
        }
        for (Future<?> run : runs) {
            // get rethrows a worker's assertion failure wrapped in ExecutionException, so it fails
            // this test.
            run.get();
        }
        pool.shutdown();
    }

    @Test
    public void arraysOfEachKindAndEnumsAreWritten() {
        // Covers primitive long, double and boolean arrays, a Number array holding a null, and a
        // nested Object array; the empty int array is written as [] and Level.HIGH as 7.
        Object value = new Object[]{new long[]{3L}, new double[]{0.25}, new boolean[]{false}, new Number[]{1, null},
                new Object[]{"s", new int[0]}, Level.HIGH};
        assertEquals("[[3],[0.25],[false],[1,null],[\"s\",[]],7]", json(new EncoderConfig(), value));
    }

    @Test
    public void registeredEncodersWinAndReplaceEachOther() {
        EncoderConfig config = new EncoderConfig();
        config.registerEncoder(Point.class, POINT_FIELDS);
        assertEquals("{\"name\":\"p\",\"x\":1,\"shown\":true,\"id\":5,\"ratio\":0.5}", json(config, new Point()));

        // A value encoder registered for the same type replaces the object encoder, so the Point
        // inside the list becomes a bare string.
        config.registerValueEncoder(Point.class, POINT_VALUE);
        assertEquals("[\"point\"]", json(config, Collections.singletonList(new Point())));

        // Registering the object encoder again switches back, so each registration overwrites the
        // last one for that type.
        config.registerEncoder(Point.class, POINT_FIELDS);
        assertEquals("{\"name\":\"p\",\"x\":1,\"shown\":true,\"id\":5,\"ratio\":0.5}", json(config, new Point()));
    }

    @Test
    public void aMapEntryIsWrittenAsKeyAndValue() {
        EncoderConfig config = new EncoderConfig();
        config.registerEncoder(AbstractMap.SimpleEntry.class, MapEntryEncoder.MAP_ENTRY_ENCODER);
        assertEquals("{\"key\":\"a\",\"value\":1}", json(config, new AbstractMap.SimpleEntry<>("a", 1)));
    }

    @Test
    public void ignoreNullValuesDropsNullFieldsButNotNullElements() {
        EncoderConfig config = new EncoderConfig();
        config.ignoreNullValues = true;
        // Only the null map value is dropped; the null inside the list survives as an element.
        assertEquals("{\"a\":1,\"list\":[null]}", json(config, map("a", 1, "gone", null, "list", Arrays.asList((Object) null))));
    }

    @Test
    public void nonStringKeysAndTypesWithoutEncoderFail() {
        // A non-String key fails at write time with a message naming the key and its class.
        EncodingException key = assertThrows(EncodingException.class,
                () -> json(new EncoderConfig(), Collections.singletonMap(1, "one")));
        assertEquals("Only String keys are currently supported in maps, got 1 of type class java.lang.Integer instead.", key.getMessage());

        EncodingException type = assertThrows(EncodingException.class, () -> json(new EncoderConfig(), new Point()));
        assertEquals("Couldn't find encoder for type app.json.JsonSerializerTest.Point", type.getMessage());
    }
}
