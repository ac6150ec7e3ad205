/*
 * Wraps the writer in a Gson JsonWriter with the given indent. write serializes one payload
 * through it. finish flushes the JsonWriter and then appends the optional line break, so the break
 * comes after the JSON text. Neither method closes out.
 */
package report;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

import payload.ReportPayload;

/**
 * Writes one report as JSON to a writer; finish ends it with the line break when asked.
 */
public final class ReportWriter {
    public final Writer out;
    public final Gson gson;
    public final boolean newline;
    public final JsonWriter json;

    public ReportWriter(Writer out, Gson gson, String indent, boolean newline, String encoding) {
        this.out = out;
        this.gson = gson;
        this.newline = newline;
        this.json = new JsonWriter(out);
        this.json.setIndent(indent);
    }

    public final void write(ReportPayload payload) {
        // Passing payload.getClass() makes Gson serialize the fields of the runtime subclass, not
        // only those declared by ReportPayload.
        gson.toJson(payload, payload.getClass(), json);
    }

    public final void finish() throws IOException {
        // The flush comes first so that the JSON already written reaches out before the line break
        // is added.
        json.flush();
        if (newline) {
            out.write('\n');
        }
    }
}
