/*
 * Binds each DemoData in demos to a row_demo row, reusing recycled rows, and uses the row position
 * as the item id. The section header is drawn only on the row whose position equals its section's
 * startIndex, so those indexes must match positions in demos. The state label reads iapData on
 * every row, even when it is hidden, so every item needs a non-null section and iapData.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.arduinoworkshop.R;
import com.norritec.project.DemoData;

import java.util.ArrayList;

/**
 * Rows of the project list: icon, title and description, the section's title above the first item
 * of each section, and for an in-app item its price or that it is purchased.
 */
public class DemoListAdapter extends BaseAdapter {
    /**
     * Used only to inflate rows and read the purchase_done string.
     */
    Context context;
    /**
     * Held by reference, so the caller's later edits show once notifyDataSetChanged is called.
     */
    ArrayList<DemoData> demos;

    public DemoListAdapter(Context context, ArrayList<DemoData> demos) {
        this.context = context;
        this.demos = demos;
    }

    @Override
    public int getCount() {
        return demos.size();
    }

    @Override
    public Object getItem(int position) {
        return demos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the visibility and text of its last item, so every view below is
        // set on each call, not only when the row is inflated.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.row_demo, parent, false);
        }
        DemoData item = demos.get(position);
        TextView section = row.findViewById(R.id.tv_section);
        section.setText(item.section.title);
        // Example: a section with startIndex 3 shows its title on row 3 and hides it on rows 4, 5
        // and onward.
        section.setVisibility(item.section.startIndex == position ? View.VISIBLE : View.GONE);
        ((ImageView) row.findViewById(R.id.iv_icon)).setImageResource(item.iconRes);
        ((TextView) row.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) row.findViewById(R.id.tv_desc)).setText(item.desc);
        TextView state = row.findViewById(R.id.tv_state);
        state.setVisibility(item.isIapItem ? View.VISIBLE : View.GONE);
        // The text is set even while the label is hidden. A purchased item shows purchase_done,
        // any other shows the store price, which stays empty until prices load.
        state.setText(item.iapData.purchased ? context.getString(R.string.purchase_done) : item.iapData.price);
        return row;
    }
}
