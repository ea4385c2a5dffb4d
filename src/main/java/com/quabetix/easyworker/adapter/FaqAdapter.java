/*
 * Feeds a list view with question-and-answer rows built from a list of FAQ objects supplied at
 * construction. Each row layout is inflated once, and its two text views are cached in a holder
 * stored as the view tag. Reused rows are rebound in getView, which styles both texts through
 * TextStyleHelper with colours read from resources.
 */
package com.quabetix.easyworker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.FAQ;
import com.quabetix.easyworker.format.TextStyleHelper;

import java.util.ArrayList;

public class FaqAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Held by reference, not copied, so the caller owns it and must notify the adapter after
     * changing it.
     */
    private ArrayList<FAQ> faqs;

    public FaqAdapter(Context context, ArrayList<FAQ> faqs) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.faqs = faqs;
    }

    @Override
    public int getCount() {
        return faqs.size();
    }

    @Override
    public Object getItem(int position) {
        return faqs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaqViewHolder holder = null;
        if (convertView == null) {
            holder = new FaqViewHolder();
            convertView = this.inflater.inflate(R.layout.pro_listitem_question, parent, false);

            holder.question = (TextView) convertView.findViewById(R.id.txt_question);
            holder.answer = (TextView) convertView.findViewById(R.id.txt_answer);

            convertView.setTag(holder);
        } else {
            holder = (FaqViewHolder) convertView.getTag();
        }

        FAQ faq = this.faqs.get(position);

        // Colours are resolved again on every bind. The question gets the slow_black resource and
        // the answer gets gray_five, and each is passed to the helper together with red.
        int red = this.context.getResources().getColor(R.color.red);
        int darkGray = this.context.getResources().getColor(R.color.slow_black);
        int gray = this.context.getResources().getColor(R.color.gray_five);

        TextStyleHelper.setColoredHtml(holder.question, red, "", darkGray, faq.getAr_title());
        TextStyleHelper.setColoredHtml(holder.answer, red, "", gray, faq.getAr_content());

        return convertView;
    }

    class FaqViewHolder {
        TextView question;
        TextView answer;
    }
}
