/*
 * ArrayAdapter over the boards that inflates row_tutorial_item itself and shows each board's
 * imageRes and title. The 0 passed to super as the layout is never inflated, because getView
 * overrides the default inflation.
 */
package boardlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.act_tutorial.tutorial_arduino.board.ArduinoBoardData;
import com.norritec.arduinoworkshop.R;

import java.util.ArrayList;

/**
 * List rows of ArduinoBoardData: the board's image and title.
 */
public class ArduinoBoardAdapter extends ArrayAdapter<ArduinoBoardData> {

    public ArduinoBoardAdapter(Context context, ArrayList<ArduinoBoardData> boards) {
        super(context, 0, boards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; the image and title are both set on every
        // call, so recycled rows never show old data.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_tutorial_item, parent, false);
        }
        // getItem reads from the list passed to the constructor, by position.
        ArduinoBoardData board = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(board.imageRes);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(board.title);
        return convertView;
    }
}
