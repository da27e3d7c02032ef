/*
 * ArrayAdapter that inflates item_main_grid itself and fills each cell with the item's iconRes and
 * title. The resource passed to the constructor goes to super but is not used, because getView
 * does its own inflation.
 */
package com.norritec.arduinoworkshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Draws each MainMenuItem as its icon over its title in a grid cell.
 */
public class MainGridAdapter extends ArrayAdapter<MainMenuItem> {

    public MainGridAdapter(Context context, int resource, ArrayList<MainMenuItem> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled cell is offered; both views are set on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_main_grid, parent, false);
        }
        MainMenuItem item = getItem(position);
        ImageView icon = convertView.findViewById(R.id.iv_icon);
        TextView title = convertView.findViewById(R.id.tv_title);
        icon.setImageResource(item.iconRes);
        title.setText(item.title);
        return convertView;
    }
}
