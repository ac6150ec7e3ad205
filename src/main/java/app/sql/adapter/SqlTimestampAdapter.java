/*
 * Turns the java.util.Date read by a wrapped adapter into a java.sql.Timestamp with the same
 * millisecond value.
 */
package app.sql.adapter;

import factory.TypeAdapterFactory;

import java.sql.Timestamp;
import java.util.Date;

import app.json.TypeAdapter;

import stream.JsonReader;

public final class SqlTimestampAdapter
    extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory(5);
    public final TypeAdapter delegate;

    public SqlTimestampAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonReader reader) {
        Date date = (Date) delegate.read(reader);
        // A null from the delegate passes through as null instead of a Timestamp.
        return date != null
            ? new Timestamp(date.getTime())
            : null;
    }
}
