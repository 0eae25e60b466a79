/*
 * Marker type; the picker's item listener casts it to ShareHolder.
 */
package app.share.ui;

public interface ShareTarget {
}
