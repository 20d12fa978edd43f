package lib.watch.core.view.adapter.model;

/**
 * A way to add a watch: its text and its icon (-1 for none).
 */
public class AddMethItem {

    public final String text;
    public final int iconRes;

    public AddMethItem(String text, int iconRes) {
        this.text = text;
        this.iconRes = iconRes;
    }
}
