/*
 * Reads a JSON string holding a 12-hour clock time with seconds and an AM/PM marker into a
 * java.sql.Time, and returns null for a JSON null.
 */
package app.sql.adapter;

import text.StringConcat;

import error.ConversionException;

import factory.TypeAdapterFactory;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.json.TypeAdapter;

import stream.JsonReader;

public final class SqlTimeAdapter
    extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory(4);
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public final Object read(JsonReader reader) {
        // token 9 stands for a null value
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        String s = reader.nextString();
        try {
            // The shared SimpleDateFormat is not thread-safe, so parsing and conversion run under
            // the adapter's lock.
            synchronized (this) {
                Date date = format.parse(s);
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            // Unparsable text is rethrown as a ConversionException naming the string and the path.
            throw new ConversionException(5, StringConcat.builder("Failed parsing '", s, "' as SQL Time; at path ").append(reader.getPath(true)).toString(), e);
        }
    }
}
