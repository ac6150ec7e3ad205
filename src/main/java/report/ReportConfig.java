/*
 * An immutable bundle of the four values that ReportWriter's constructor also takes after its
 * writer: the Gson instance, the indent, the newline flag and the encoding name.
 */
package report;

/**
 * How a report is written: the Gson instance that turns it into JSON, the indent (empty for a
 * single line), whether a line break ends it, and its character set name.
 */
public final class ReportConfig {
    public final com.google.gson.Gson options;
    public final String indent;
    public final boolean newline;
    public final String encoding;

    public ReportConfig(com.google.gson.Gson options, String indent, boolean newline, String encoding) {
        this.options = options;
        this.indent = indent;
        this.newline = newline;
        this.encoding = encoding;
    }
}
