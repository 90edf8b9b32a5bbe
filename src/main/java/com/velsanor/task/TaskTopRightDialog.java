/*
 * Shows a popup for the task list, reading the sendorget flag and the yearmonth text from its
 * intent.
 */
package com.velsanor.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.velsanor.workpoint.R;

public class TaskTopRightDialog extends Activity{
	String yearmonth="";
	boolean sendorget=false;
	  @Override  
	    protected void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState);  
	        setContentView(R.layout.task_top_right_dialog);
	        Intent intent = getIntent();
	        // A missing extra leaves the flag false.
	        sendorget=intent.getBooleanExtra("sendorget", false);
	        yearmonth=intent.getStringExtra("yearmonth");
	  }  
	  
	    public void DeleteAlltasklist(View v) {
	    }
	    public void DeleteAlltasklistbymonth(View v) {
	    }
	    //该activity在点击弹窗以外的区域时关闭
	    @Override  
	    public boolean onTouchEvent(MotionEvent event) { 
	    	// Any touch not handled by a view closes the popup with RESULT_CANCELED and
	    	// refreshtaskresult set to true.
	    	Intent intent=new Intent();
	    	intent.putExtra("refreshtaskresult", true);
	        setResult(RESULT_CANCELED, intent);
	        finish();        
	        return true;  
	    } 
}
