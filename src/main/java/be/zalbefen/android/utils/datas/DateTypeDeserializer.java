/*
 * Gson deserializer that parses a JSON string as an ISO-8601 date-time through Joda-Time and
 * returns it as a java.util.Date.
 */
package be.zalbefen.android.utils.datas;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import org.joda.time.DateTime;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads ISO-8601 date-times, such as "2017-06-01T18:30:00Z" or "2017-05-01T20:00:00.000+02:00".
 */
public class DateTypeDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Joda keeps any offset in the text while parsing, and toDate gives the same instant,
            // so "+02:00" and "Z" forms both map to one point in time.
            return new DateTime(json.getAsString()).toDate();
        } catch (IllegalArgumentException e) {
            // A string such as "01/06/2017" makes Joda throw IllegalArgumentException, rethrown as
            // Gson's own parse error.
            throw new JsonParseException(e);
        }
    }
}
