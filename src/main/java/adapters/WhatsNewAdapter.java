/*
 * Fills a row_whatsnew row for each WhatsNewItem with its icon, its title and a check box, and
 * uses the position as the item id. One selectMode flag covers every row. A change made through
 * setSelectMode shows only on rows drawn afterwards, so rows already on screen need
 * notifyDataSetChanged.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.act_whatsnew.WhatsNewItem;
import com.norritec.arduinoworkshop.R;

import java.util.ArrayList;

/**
 * Rows of the "What's new" list: icon and title, plus a check box showing the selection while in
 * selection mode. It keeps the caller's list itself, so changes to it show after
 * notifyDataSetChanged.
 */
public class WhatsNewAdapter extends BaseAdapter {
    Context context;
    ArrayList<WhatsNewItem> items;
    /**
     * Decides for all rows at once whether the check box is shown.
     */
    boolean selectMode;

    public WhatsNewAdapter(Context context, ArrayList<WhatsNewItem> items, boolean selectMode) {
        this.context = context;
        this.items = items;
        this.selectMode = selectMode;
    }

    /**
     * Only stores the flag; nothing is redrawn until the list calls getView again.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated only when no recycled one is offered; the views below are rebound on
        // every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_whatsnew, parent, false);
        }
        WhatsNewItem item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(item.getIconRes());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
        CheckBox checkBox = convertView.findViewById(R.id.cb_selected);
        checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The check state is set even while the box is hidden, so a recycled row never keeps the
        // previous item's tick.
        checkBox.setChecked(item.selected);
        return convertView;
    }
}
