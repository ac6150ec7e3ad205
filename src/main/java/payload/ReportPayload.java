package payload;

/**
 * A diagnostics report to be written out; its fields are written as they are.
 */
public interface ReportPayload {
}
