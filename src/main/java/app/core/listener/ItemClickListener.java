/*
 * Row callbacks: a tap with its adapter position, and a long press with no position.
 */
package app.core.listener;

public interface ItemClickListener {
    void onItemClick(int position);

    void onItemLongClick();
}
