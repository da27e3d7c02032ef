/*
 * Adapts a list of ArduinoItem to list rows by inflating row_tutorial_item and filling its icon
 * and title views. It uses the same layout and ids as LangItemAdapter, which the tests rely on
 * when they read tv_title.
 */
package tutoriallist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.arduinoworkshop.R;

import java.util.ArrayList;

/**
 * List rows of ArduinoItem: the item's icon and title.
 */
public class ArduinoItemAdapter extends ArrayAdapter<ArduinoItem> {

    public ArduinoItemAdapter(Context context, ArrayList<ArduinoItem> items) {
        // Resource 0 is passed because getView inflates the row itself, so ArrayAdapter's layout
        // argument is unused.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when the list has none to recycle. Both views are set for every
        // position, so a reused row never shows stale content.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_tutorial_item, parent, false);
        }
        ArduinoItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(item.iconRes);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
        return convertView;
    }
}
