/*
 * Shows a small popup for one task, whose id arrives in the taskid extra, and deletes that task
 * through a web service after the user confirms. A tap on the popup layout opens a confirmation
 * dialog, the positive button calls deltask, and deltask sends the delete with the logged-in
 * user's name and password, then reports the outcome to the caller as an activity result and
 * closes.
 */
package com.velsanor.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velsanor.imageviewloader.test.taskwebserviceAdapter;
import com.velsanor.workpoint.R;
import com.velsanor.workpoint.gf_ControlUserinfo;

public class MainTopRightDialog extends Activity{
	String taskid="";
	  @Override  
	    protected void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState);  
	        setContentView(R.layout.main_top_right_dialog);  
			Intent intent = getIntent();
			// Becomes null if the extra is missing, and is passed unchanged to the delete call.
			taskid=intent.getStringExtra("taskid");
			
			LinearLayout taskdialog = (LinearLayout) findViewById(R.id.task_dialog_layout);
			taskdialog.setOnClickListener(new OnClickListenerImp());
	  }  
	 
	    //该activity在点击弹窗以外的区域时关闭
	    @Override  
	    public boolean onTouchEvent(MotionEvent event) { 
	       // Touches that no view inside the popup handles reach here, so tapping outside the
	       // layout closes the activity with no result set.
	       finish();      
	        return true;  
	    }  
	    
	    //点击后弹出删除确认框
	    public class OnClickListenerImp implements View.OnClickListener,DialogInterface.OnClickListener {  
	    	  
	        public void onClick(View v) {
	        	 Dialog dialog = null;  
					AlertDialog.Builder builder = new AlertDialog.Builder(MainTopRightDialog.this); 
							builder.setTitle("确认删除")  
							.setIcon(R.drawable.warning)  
							.setMessage("确认删除该任务吗？删除后任务相关人将查不到该任务信息！")  
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
									
									public void onClick(DialogInterface dialog, int which) { 
										deltask();
									}
							})  
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
									
									public void onClick(DialogInterface dialog, int which) {  
									 
										  } 
									
							});  
							dialog = builder.create();  
							dialog.show();  
	        } 

	        public void onClick(DialogInterface dialog, int which) {
	        }
	}
	 	public void deltask() {
			// The application object must be gf_ControlUserinfo, since its loginuserinfo supplies
			// the credentials.
			gf_ControlUserinfo mUserinfo = (gf_ControlUserinfo) getApplicationContext();
			final taskwebserviceAdapter operate=new taskwebserviceAdapter(
					MainTopRightDialog.this,
					mUserinfo.loginuserinfo.user_name,
					mUserinfo.loginuserinfo.password);
			// The call runs on a thread of its own, off the click handler, and the toast and the
			// result follow on the main thread once it returns.
			new Thread(new Runnable() {
				public void run() {
					final String result=operate.Deltask(taskid);
					runOnUiThread(new Runnable() {
						public void run() {
							boolean deltaskresult=false;
							String resultString;
							// A reply of 0 or an empty string counts as failure; any other text
							// counts as success.
							if (result.equals("0")||result.equals("")) {
								resultString = "删除失败！";
							} else {
								deltaskresult=true;
								resultString = "删除成功！";
							}
							Toast.makeText(getApplicationContext(), resultString, Toast.LENGTH_SHORT)
							.show();
							Intent intent = new Intent(MainTopRightDialog.this, gf_taskinfo.class);
							// The caller gets RESULT_OK in both cases and reads deltaskresult to
							// tell success from failure.
							intent.putExtra("deltaskresult", deltaskresult);
							MainTopRightDialog.this.setResult(RESULT_OK, intent);
							MainTopRightDialog.this.finish();
						}
					});
				}
			}).start();
	 	}
}
