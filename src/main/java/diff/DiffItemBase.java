package diff;

/**
 * A diffable row with a title and an icon drawable.
 */
public abstract class DiffItemBase extends DiffItem {

    public String title;

    public int icon;

    /** The icon drawable. */
    public int getImageRes() {
        return icon;
    }
}
