/*
 * One home grid tile; Helper.getMenuItem gives every tile the same drawable.
 */
package brabevik.recharge.model;

public class HomeMenuItem {
    public String title;
    public int drawableId;

    public HomeMenuItem(String title, int drawableId) {
        this.title = title;
        this.drawableId = drawableId;
    }
}
