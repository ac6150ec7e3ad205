package prefetch;

/**
 * The snapshot a kind-21 TaskDispatcher was built for while it installs the error reporting of a
 * configured level.
 */
public class SnapshotData {
}
