/*
 * Callback for a tap given by position together with its section name.
 */
package app.listener;

public interface SectionClickListener {
    void onSectionClick(int position, String section);
}
