/*
 * Backs a single-choice list of strings, filled either from a PARAMETERS list through loadOptions
 * or from a plain array through setOptions. Both replace the options array that getCount, getItem
 * and getView read, so one of them must have run with real data before the adapter is attached.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.PARAMETERS;

import java.util.ArrayList;
import java.util.Arrays;

public class ChooseItemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private String[] options;

    public ChooseItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Lets a click handler read the chosen text; position must lie within the current options.
     */
    public String getOption(int position) {
        return options[position];
    }

    public void loadOptions(int paramType, ArrayList<PARAMETERS> list) {
        // A null list leaves the previous options as they were.
        if (list != null) {
            options = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // paramType picks the field that supplies the text: 3 reads getSa_salary, 4
                // getWork_experience, 7 getC_type_name and 8 getEduname. Any other type leaves
                // every entry null.
                switch (paramType) {
                    case 3:
                        options[i] = list.get(i).getSa_salary();
                        break;
                    case 4:
                        options[i] = list.get(i).getWork_experience();
                        break;
                    case 7:
                        options[i] = list.get(i).getC_type_name();
                        break;
                    case 8:
                        options[i] = list.get(i).getEduname();
                        break;
                }
            }
        }
    }

    // the first entry of the given array is skipped
    public void setOptions(String[] options) {
        // For {"All", "A", "B"} the options become {"A", "B"}. The array must hold at least one
        // entry, since copyOfRange throws when the start index exceeds the length.
        this.options = Arrays.copyOfRange(options, 1, options.length);
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseItemHolder holder;
        if (convertView == null) {
            holder = new ChooseItemHolder();
            convertView = inflater.inflate(R.layout.pro_listitem_choose_item, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.txt_choose_item);
            convertView.setTag(holder);
        } else holder = (ChooseItemHolder) convertView.getTag();
        holder.text.setText(options[position]);
        return convertView;
    }

    class ChooseItemHolder {

        TextView text;
    }
}
