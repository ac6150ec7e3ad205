/*
 * Reads a JSON string holding an abbreviated month name, day and year into a java.sql.Date, and
 * returns null for a JSON null.
 */
package app.sql.adapter;

import text.StringConcat;

import error.ConversionException;

import factory.TypeAdapterFactory;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import app.json.TypeAdapter;

import stream.JsonReader;

public final class SqlDateAdapter
    extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory(3);
    /**
     * Month names are matched in the default locale.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public final Object read(JsonReader reader) {
        // token 9 stands for a null value
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        String s = reader.nextString();
        try {
            java.util.Date date;
            // SimpleDateFormat keeps mutable state, so parsing is locked on the adapter.
            synchronized (this) {
                date = format.parse(s);
            }
            return new Date(date.getTime());
        } catch (ParseException e) {
            // A parse failure becomes a ConversionException that carries the text and the reader
            // path.
            throw new ConversionException(5, StringConcat.builder("Failed parsing '", s, "' as SQL Date; at path ").append(reader.getPath(true)).toString(), e);
        }
    }
}
