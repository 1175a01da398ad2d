/*
 * Checks that a Gson built with DateTypeDeserializer turns ISO-8601 strings into exact epoch
 * milliseconds, maps JSON null to null, and rejects other text.
 */
package be.zalbefen.android.utils.datas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The server's ISO-8601 dates, read the way WipApi's Gson reads them.
 */
public class DateTypeDeserializerTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeDeserializer()).create();

    @Test
    public void readsUtcAndOffsetDates() {
        assertEquals(1496341800000L, gson.fromJson("\"2017-06-01T18:30:00Z\"", Date.class).getTime());
        // The offset is applied: 20:00 at +02:00 is 18:00 UTC on 1 May 2017, which is 1493596800 +
        // 64800 seconds.
        assertEquals(1493661600000L, gson.fromJson("\"2017-05-01T20:00:00.000+02:00\"", Date.class).getTime());
        assertNull(gson.fromJson("null", Date.class));
    }

    @Test(expected = JsonParseException.class)
    public void rejectsOtherText() {
        // Any text that is not a date must fail with JsonParseException.
        gson.fromJson("\"yesterday\"", Date.class);
    }
}
