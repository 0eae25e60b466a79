package diff;

/**
 * A list row that DiffUtil can compare: rows with equal diff ids are the same row, and equal diff
 * contents mean it needs no rebinding.
 */
public abstract class DiffItem {

    public abstract String getDiffId();

    public abstract String getDiffContent();
}
