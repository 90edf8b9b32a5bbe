/*
 * Binds a list of Class_Taskinfo to list rows, each showing title, content, date range, a person's
 * name and a status label. getView inflates a row once, caches its text views in a ViewHolder
 * stored as the view's tag, and refills them for each recycled row; addView repeats the same steps
 * with a different date separator and no status colour. The sendorget flag picks whether the row
 * shows the operator or the creator, and getstatestring turns the numeric state into a label from
 * taskstatus.
 */
package com.velsanor.task;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsanor.workpoint.R;

import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {
	
    private List<Class_Taskinfo> coll;
    private LayoutInflater mInflater;
    /**
     * Indexed by the parsed task state; slots 4 to 8 are empty, so those states show no label.
     */
    String[] taskstatus={"新任务","驳回重新执行","执行中","已提交","","","","","","已取消","审核通过"};

    public interface IMsgViewType
    {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

    public ChatMsgViewAdapter(Context context, List<Class_Taskinfo> coll) {
        this.coll = coll;
        mInflater = LayoutInflater.from(context);
    }
    public void UpdateChatMsgViewAdapter(Context context, List<Class_Taskinfo> coll) {
        this.coll = coll;
        mInflater = LayoutInflater.from(context);
    }
    public int getCount() {
        return coll.size();
    }

    public Object getItem(int position) {
        return coll.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        // With the default sendorget of false every row reports type 1, IMVT_TO_MSG; both types
        // use the same layout.
        if (sendorget) {
            return IMsgViewType.IMVT_COM_MSG;
        }else{
            return IMsgViewType.IMVT_TO_MSG;
        }
    }

    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Class_Taskinfo entity = coll.get(position);
        
        ViewHolder viewHolder  = null;
        if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.gf_tasklistitem_style, null);
                viewHolder = new ViewHolder();
				 viewHolder.task_title = (TextView)convertView.findViewById(R.id.tv_tasktitle);
				 viewHolder.content = (TextView) convertView.findViewById(R.id.tv_taskinfo);
				 viewHolder.plan_start_date = (TextView)convertView.findViewById(R.id.textViewStarttime);
				 viewHolder.operator_name = (TextView) convertView.findViewById(R.id.textViewmyoperater);
				 viewHolder.state = (TextView) convertView.findViewById(R.id.textViewpointinfo);
				 // The flag is copied when the row is first built, so a recycled row keeps the
				 // value from that time even if sendorget changes later.
				 viewHolder.sendorget=sendorget;
                convertView.setTag(viewHolder);
            
        }else {
        	viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.task_title.setText(entity.task_title);
        viewHolder.content.setText(entity.content);
        // Each date loses its first two characters before the two are joined; a date with fewer
        // than two characters throws.
        viewHolder.plan_start_date.setText(entity.plan_start_date.substring(2)+" -> "+entity.plan_end_date.substring(2));
        if(viewHolder.sendorget){
        viewHolder.operator_name.setText(entity.operator_name);
        }else{
        	viewHolder.operator_name.setText(entity.created_user_name);
        }
        String statestring=getstatestring(entity.state);
        viewHolder.state.setText(statestring);
        // Only a state that maps to 审核通过, index 10, turns green; every other label, the empty one
        // included, is red.
        if(statestring.equals("审核通过")){//完成
        	viewHolder.state.setTextColor(Color.rgb(0, 139, 0)); 
        }else{
        	viewHolder.state.setTextColor(Color.rgb(255, 0, 0)); 
        }
        return convertView;
    }
    public View addView(int position, View convertView, ViewGroup parent) {
        Class_Taskinfo entity = coll.get(position);
        ViewHolder viewHolder  = null;
        if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.gf_tasklistitem_style, null);
                viewHolder = new ViewHolder();
				 viewHolder.task_title = (TextView)convertView.findViewById(R.id.tv_tasktitle);
				 viewHolder.content = (TextView) convertView.findViewById(R.id.tv_taskinfo);
				 viewHolder.plan_start_date = (TextView)convertView.findViewById(R.id.textViewStarttime);
				 viewHolder.operator_name = (TextView) convertView.findViewById(R.id.textViewmyoperater);
				 viewHolder.state = (TextView) convertView.findViewById(R.id.textViewpointinfo);
				 viewHolder.sendorget=sendorget;
                convertView.setTag(viewHolder);
            
        }else {
        	viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.task_title.setText(entity.task_title);
        viewHolder.content.setText(entity.content);
        viewHolder.plan_start_date.setText(entity.plan_start_date.substring(2)+">>"+entity.plan_end_date.substring(2));
        if(viewHolder.sendorget){
        viewHolder.operator_name.setText(entity.operator_name);
        }else{
        	viewHolder.operator_name.setText(entity.created_user_name);
        }
		viewHolder.state.setText(getstatestring(entity.state));
        return convertView;
    }
	private String getstatestring(String statusindex){
		String statuststring="";
		try {
			// Example: state 2 gives 执行中; a non-numeric state, a negative one, or 11 and above
			// fall into the catch and leave the empty string.
			int x = Integer.parseInt(statusindex); 
			statuststring=taskstatus[x];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statuststring;
	}
    static class ViewHolder {
    	 public TextView task_title;
         public TextView content;
         public TextView plan_start_date;
         public TextView operator_name;
         public TextView state;
         /**
          * Defaults to true, but getView and addView overwrite it with the adapter's flag when a
          * holder is made.
          */
         public boolean sendorget=true;
    }

	/**
	 * False makes rows show the creator's name and report view type 1.
	 */
	boolean sendorget=false;//接受
}
