/*
 * Shows AMap place search results (PoiItem), one TextView per row, held in a recycled
 * PlaceViewHolder. The title is drawn in one colour and size, followed by the city, district and
 * snippet in a smaller grey style.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.format.TextStyleHelper;

import java.util.List;

public class PlaceAdapter extends BaseAdapter {

    private Context context;
    private List<PoiItem> places;
    private LayoutInflater inflater;

    /**
     * The list is kept as given, so changes to it show after notifyDataSetChanged.
     */
    public PlaceAdapter(Context context, List<PoiItem> places) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.places = places;
    }

    class PlaceViewHolder {
        TextView locationText;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public Object getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaceViewHolder holder;
        if (convertView == null) {
            holder = new PlaceViewHolder();
            convertView = inflater.inflate(R.layout.pro_listitem_search_place, parent, false);
            holder.locationText = (TextView) convertView.findViewById(R.id.txt_location);

            convertView.setTag(holder);
        } else {
            holder = (PlaceViewHolder) convertView.getTag();
        }

        PoiItem place = places.get(position);

        place.getAdName();
        place.getBusinessArea();
        place.getCityName();
        place.getDirection();
        place.getSnippet();
        place.getTitle();
        place.getIndoorData();

        // Both colours are read from resources on every bind.
        int titleColor = context.getResources().getColor(R.color.slow_black);
        int commentColor = context.getResources().getColor(R.color.gray);

        // Example: a title plus city, district and snippet gives the title in 16-size dark text
        // and the other three joined with no separator in 14-size grey. Java string concatenation
        // writes any null part as the text null.
        TextStyleHelper.setStyledText(context, holder.locationText,
                titleColor, 16, place.getTitle() + "",
                commentColor, 14, (place.getCityName() + place.getAdName() + place.getSnippet()));

        return convertView;
    }
}
