/*
 * Supplies the home screen grid, one coloured tile per HomeMenuItem, with its title and icon.
 * getView recycles convertView when it can, and keeps the child view lookups in a
 * HomeMenuItemHolder stored as the view's tag. Each tile's background colour is picked from
 * colorArr by the item's position, so a tile's colour depends on its place in the list and not on
 * the item.
 */
package brabevik.recharge.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import brabevik.recharge.R;
import brabevik.recharge.model.HomeMenuItem;

public class HomeGridAdapter extends BaseAdapter {

    private List<HomeMenuItem> homeMenuItems;
    private Context ctx;
    /**
     * Each entry is a colour resource id, chosen by position; position 0 gets blue_400 and
     * position 14 gets light_orange. There are 15 entries, so a position of 15 or more throws
     * ArrayIndexOutOfBoundsException in getView.
     */
    private int[] colorArr={R.color.blue_400,R.color.purple_200,R.color.yellow,R.color.pink_200,R.color.green,R.color.orange,R.color.red_300,R.color.grey,
            R.color.lime,R.color.cyan,R.color.teal_400,R.color.brown_200,R.color.indigo,R.color.cardview_shadow_start_color,R.color.light_orange};

    /**
     * The holder caches findViewById results, so a recycled tile does not search its view tree
     * again.
     */
    static class HomeMenuItemHolder {
        ImageView imgMenuItem;
        TextView lblMenuName;
        LinearLayout lnrRoot;


    }

    private LayoutInflater inflater;

    public HomeGridAdapter(List<HomeMenuItem> homeMenuItems, Context ctx) {
        this.homeMenuItems = homeMenuItems;
        this.ctx = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return homeMenuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return homeMenuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are stable only as long as the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        HomeMenuItemHolder menuItemHolder;

        // A null convertView means no recycled view is available: inflate one and attach a new
        // holder through setTag. Otherwise reuse the holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inflate_home_menu_item, viewGroup, false);
            menuItemHolder = new HomeMenuItemHolder();
            menuItemHolder.imgMenuItem = (ImageView) convertView.findViewById(R.id.imgMenuItem);
            menuItemHolder.lblMenuName = (TextView) convertView.findViewById(R.id.lblMenuName);
            menuItemHolder.lnrRoot = (LinearLayout) convertView.findViewById(R.id.lnrRoot);
            convertView.setTag(menuItemHolder);
        } else {
            menuItemHolder = (HomeMenuItemHolder) convertView.getTag();
        }
        menuItemHolder.lblMenuName.setText(homeMenuItems.get(position).title);
        menuItemHolder.imgMenuItem.setImageResource(homeMenuItems.get(position).drawableId);
        // The lnrRoot background must be a GradientDrawable; any other drawable makes this cast
        // throw ClassCastException. It is mutated so that each tile keeps its own colour.
        GradientDrawable bgShape = (GradientDrawable)menuItemHolder.lnrRoot.getBackground().mutate();
        // The colour resource id is resolved to an ARGB value before it is applied. For example,
        // position 3 gives pink_200.
        bgShape.setColor(ctx.getResources().getColor(colorArr[position]));
        return convertView;
    }
}
