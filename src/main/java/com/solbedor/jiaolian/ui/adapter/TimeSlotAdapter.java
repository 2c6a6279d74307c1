/*
 * Supplies a fixed grid of 64 quarter-hour cells and draws each from booking data. The constructor
 * builds a label per cell and sorts matching cells into free and busy index lists. getView then
 * draws a cell as free, selected, busy or plain from those lists and from selectedSlots, which
 * nothing here adds to, so it only changes through getSelectedSlots. The lists hold cell indexes
 * as boxed Integers, and contains(position) compares them by value.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.ListPair;
import com.solbedor.jiaolian.model.bean.TimeSlot;

import java.util.ArrayList;
import java.util.List;

public class TimeSlotAdapter extends BaseAdapter {

    /**
     * Returns the live list, not a copy; indexes added to it show as selected once the grid
     * redraws.
     */
    public List getSelectedSlots() {
        return selectedSlots;
    }


    /**
     * 数据集合
     */
    private ListPair slotData;

    /**
     * 空闲时间段，供点击
     */
    private List freeSlots;

    /**
     * 忙碌时间段，不可点击
     */
    private List busySlots;

    private List timeLabels;

    private List selectedSlots;


    public TimeSlotAdapter(ListPair slotData) {
        super();
        this.slotData = slotData;
        // The lists must exist before buildSlots runs, because it adds to them.
        freeSlots = new ArrayList();
        busySlots = new ArrayList();
        timeLabels=new ArrayList();
        selectedSlots=new ArrayList();
        buildSlots();
    }

    private void buildSlots(){
        String time;
        for(int i=0;i<64;i++){
            // Cell i covers hour i/4+6 and minute (i%4)*15, so hours run from 6 to 21. Example:
            // i=37 gives hour 15, minute 15 and label "15:00". The label always ends in :00, so
            // each group of four cells shares one label.
            int hour=(i/4) +6;
            int minute=(i%4)*15;
            if(hour<10){
                time="0"+hour+":"+"00";
            }
            else{
                time=hour+":"+"00";
            }
            timeLabels.add(time);
            // Matching needs both lists non-empty. getSecond() is read at index minute/15, which
            // runs from 0 to 3. That string must equal a TimeSlot's getTimeLabel, and its getHour
            // must equal the cell hour. A null slotData leaves every cell plain.
            if(slotData!=null &&slotData.getFirst().size()>0 && slotData.getSecond().size()>0) {
                for(int j = 0; j < slotData.getFirst().size(); j++) {
                    if(TextUtils.equals((CharSequence) slotData.getSecond().get(minute/15),((TimeSlot)slotData.getFirst().get(j)).getTimeLabel()) && hour==((TimeSlot)slotData.getFirst().get(j)).getHour()){
                        // Type 1 marks the cell free and type 2 marks it busy; any other type
                        // leaves it unmarked.
                        if(((TimeSlot)slotData.getFirst().get(j)).getType() == 1){
                            if(!freeSlots.contains(i)) {
                                freeSlots.add(i);
                            }
                        }
                        else if(((TimeSlot)slotData.getFirst().get(j)).getType()==2){
                            if(!busySlots.contains(i)){
                                busySlots.add(i);
                            }
                            busySlots.add(i);
                        }
                    }
                }
            }
        }
    }



    @Override
    public int getCount() {
        return 64;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageTextHolder holder = null;
        if (convertView == null) {
            holder = new ImageTextHolder(this);
            convertView = View.inflate(AppContext.getContext(),R.layout.item_gv_timeslot,null);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_gv_timeslot);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_gv_timeslot);
            convertView.setTag(holder);
        }
        else{
            holder = (ImageTextHolder) convertView.getTag();
        }
        // Free is tested before busy, so an index in both lists is drawn as free.
        if(freeSlots.contains(position)){
            if(!selectedSlots.contains(position)) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.iconImage.setVisibility(View.GONE);
                holder.titleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.orange_new));
            }
           else{
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.titleText.setVisibility(View.GONE);
                holder.iconImage.setBackgroundResource(R.drawable.book_ic_select);
            }
        }
        else if(busySlots.contains(position)){
            holder.titleText.setVisibility(View.GONE);
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.iconImage.setBackgroundResource(R.drawable.book_ic_unselect);
        }
        else{
            holder.titleText.setVisibility(View.VISIBLE);
            holder.iconImage.setVisibility(View.GONE);
            holder.titleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.brown));
        }
        // Only cells showing text get their time label; icon cells keep the recycled view's old
        // text, hidden.
        if(holder.titleText.getVisibility()==View.VISIBLE){
            holder.titleText.setText((CharSequence)timeLabels.get(position));
        }
        return convertView;
    }

    public List getFreeSlots() {
        return freeSlots;
    }
}
