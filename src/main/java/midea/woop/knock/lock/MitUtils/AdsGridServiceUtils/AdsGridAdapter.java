/*
 * Binds each AdsItem to a grid cell that shows the item's name and its icon, which is fetched over
 * the network through the app-wide Volley ImageLoader. Rows are inflated once and then recycled. A
 * ViewHolder stored as the row's tag keeps the looked-up child views, so recycled rows skip
 * findViewById.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import midea.woop.knock.lock.R;

public class AdsGridAdapter extends ArrayAdapter<AdsItem> {
    ArrayList<AdsItem> items = new ArrayList<>();
    private int layoutResId;
    Context context;

    public AdsGridAdapter(Context context, int layoutResourceId, ArrayList<AdsItem> items) {
        super(context, layoutResourceId, items);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (row == null) {
            // The context must be an Activity, as this cast requires; any other Context type
            // throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            holder.icon = (NetworkImageView) row.findViewById(R.id.appicon);
            holder.title = (TextView) row.findViewById(R.id.txt_grid_appname);
            // Selecting the title lets long names scroll if the layout sets marquee ellipsizing on
            // it.
            holder.title.setSelected(true);
            row.setTag(holder);
        } else
            holder = (ViewHolder) row.getTag();

        // Reads from the same list the ArrayAdapter super constructor was given, so position stays
        // within getCount().
        AdsItem item = items.get(position);

        // Relies on AppController.onCreate having run, since getInstance returns the static that
        // onCreate sets.
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        holder.icon.setImageUrl(item.getIconUrl(), imageLoader);
        holder.title.setText(item.getName());
        return row;
    }

    private class ViewHolder {
        NetworkImageView icon;
        TextView title;
    }
}
