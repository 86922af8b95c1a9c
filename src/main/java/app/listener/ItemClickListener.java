/*
 * Callbacks for a tap on a list position and for the onEmpty notice.
 */
package app.listener;

public interface ItemClickListener {
    void onItemClick(int position);

    void onEmpty();
}
