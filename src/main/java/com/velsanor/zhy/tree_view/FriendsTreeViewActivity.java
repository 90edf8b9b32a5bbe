/*
 * Shows a company directory as a tree of departments and people. Depending on the "type" intent
 * extra, tapping a person either returns that person to the caller or opens their detail screen.
 * getdept1(boolean) appends first-level departments, their sub-departments and their people to
 * mDatas, giving each node id = list position + 1. Click handlers rely on that rule to map a node
 * back with mDatas.get(id-1). Typing in the search box rebuilds the list as a flat set of matching
 * people, and the refresh button reloads the full tree after a confirmation dialog.
 */
package com.velsanor.zhy.tree_view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velsanor.workpoint.Class_Userinfo;
import com.velsanor.workpoint.Class_deptinfo;
import com.velsanor.workpoint.R;
import com.velsanor.workpoint.gf_ControlUserinfo;
import com.velsanor.workpoint.gf_userinfo;
import com.velsanor.zhy.bean.InfoBean;
import com.velsanor.zhy.tree.bean.Node;
import com.velsanor.zhy.tree.bean.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendsTreeViewActivity extends Activity
{

	//控件
	private ListView mTree;
	//绑定树数据源
	private TreeListViewAdapter mAdapter;
	//树要显示的数据
	private List<InfoBean> mDatas = new ArrayList<InfoBean>();
	
	/**
	 * Request kind read from the launching intent. The values 11, 12, 13 and 2 make a tap return
	 * the chosen person, using that same number as the result code. Any other value, including the
	 * default 0, opens the person's detail screen instead.
	 */
	private int type = 0;
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gf_main_tab_friends);
		EditText text = (EditText)findViewById(R.id.st_search);
		text.addTextChangedListener(watcher);
		// Filling the tree before type is read works because type is consulted only inside click
		// handlers, which run later.
		getdept1(false);
		type = this.getIntent().getIntExtra("type", 0);
		// Only the title and header text change here; the behaviour per type lives in the click
		// handlers.
		if(type==11)
		{
			this.setTitle("选择被奖扣人");
			((TextView)findViewById(R.id.textviewtongshi)).setText("选择被奖扣人");
		}
		else if(type==12)
		{
			this.setTitle("选择执行人");
			((TextView)findViewById(R.id.textviewtongshi)).setText("选择执行人");
		}
		else if(type==13)
		{
			this.setTitle("选择审核人");
			((TextView)findViewById(R.id.textviewtongshi)).setText("选择审核人");
		}
		else if (type ==2)
		{
			this.setTitle("选择执行人");
			((TextView)findViewById(R.id.textviewtongshi)).setText("选择执行人");
		}
		else
		{
			this.setTitle("通讯录");
		}
		
	}
    /**
     * Only afterTextChanged acts, and it passes the whole current text. Typing "A" and then "An"
     * therefore triggers two full rebuilds.
     */
    private TextWatcher watcher =new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Log.d("gb", "onTextChanged");
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.d("gb", "beforeTextChanged");
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			Log.d("gb", "afterTextChanged");
			reloadfriends(s.toString());
		}
	};
    /**
     * Person picked by the last leaf tap, set just before it is returned or shown.
     */
    public Class_Userinfo seluserinfo= null;
    /**
     * Appends to mDatas and never clears it, so a caller must clear mDatas first or the tree is
     * added twice; reloadfriends() does this. Each node's id is mDatas.size()+1 at the moment it
     * is added.
     */
    public void getdept1(boolean isclear)
    {
    	// The application object supplies the logged-in user and the department and user lookups
    	// used below.
    	gf_ControlUserinfo gf_controlUserinfo = (gf_ControlUserinfo) this.getApplicationContext(); 
    	if(gf_controlUserinfo==null)
    	{
    		Log.d("gb","gf_controlUserinfo is null");
    	}
    	else
    	{
    		Log.d("gb","gf_controlUserinfo is not null");
    		// Without a logged-in user nothing is added and no adapter is set on the list.
    		if(gf_controlUserinfo.loginuserinfo!=null)
    		{
    			ArrayList<Class_deptinfo> dept1list = gf_controlUserinfo.GetDept1(isclear);
        		for(int i=0;i<dept1list.size();i++)
        		{
        			// Example on an empty list: the first department gets id 1. One sub-department
        			// under it gets id 2 with parent 1, and that sub-department's two people get
        			// ids 3 and 4 with parent 2.
        			int dept1index = mDatas.size()+1;
        			// Department rows carry "-1" where people carry their employee id.
        			mDatas.add(new InfoBean(dept1index, 0, dept1list.get(i).getDeptname(),"-1",(Class_Userinfo)null));
        			// The first-level department's dept2 value is the key passed to GetDept2 to
        			// list its sub-departments. Each sub-department's own dept2 value then keys
        			// its people.
        			String dept2 = dept1list.get(i).getDept2();
        			ArrayList<Class_deptinfo> dept2list = gf_controlUserinfo.GetDept2(dept2);
        			for(int j=0;j<dept2list.size();j++)
        			{
        				int dept2index = mDatas.size()+1;
        				mDatas.add(new InfoBean(dept2index, dept1index, dept2list.get(j).getDeptname(),"-1",(Class_Userinfo)null));
        				String dept2userinfo = dept2list.get(j).getDept2();
        				ArrayList<Class_Userinfo> userlist = gf_controlUserinfo.getuserlistbydept(dept2userinfo);
        			     int userlistindex = 0;
        			     for(userlistindex = 0;userlistindex<userlist.size();userlistindex++)
        			     {
        			    	 Class_Userinfo userinfo = userlist.get(userlistindex);
        			    	 // Label format is name(user_name). The detail branch splits this text
        			    	 // back apart at '(', so changing the format here breaks that parsing.
        			    	 mDatas.add(new InfoBean(mDatas.size()+1, dept2index, userlist.get(userlistindex).name+"("+userlist.get(userlistindex).user_name+")", userlist.get(userlistindex).employee_id,userinfo));
        			     }
        			}
        			// People filed directly under the first-level department by its dept3 value
        			// come after all its sub-departments, as children of the first-level node.
        			String dept3 = dept1list.get(i).getDept3();
        			ArrayList<Class_Userinfo> userlist = gf_controlUserinfo.getuserlistbydept(dept3);
   			     int userlistindex = 0;
   			     for(userlistindex = 0;userlistindex<userlist.size();userlistindex++)
   			     {
   			    	 Class_Userinfo userinfo = userlist.get(userlistindex);
   			    	mDatas.add(new InfoBean(mDatas.size()+1, dept1index,  userlist.get(userlistindex).name+"("+userlist.get(userlistindex).user_name+")", userlist.get(userlistindex).employee_id,userinfo));
   			     }
        		}
        		mTree = (ListView) findViewById(R.id.id_tree);
    	   	    try
    	   		{
    	   			// The adapter is given mDatas, and the handler below indexes mDatas by node id
    	   			// minus one. That mapping holds only while ids match list position plus one.
    	   			mAdapter = new SimpleTreeAdapter<InfoBean>(mTree, this, mDatas, 0);
    	   			mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener()
    	   			{
    	   				@Override
    	   				public void onClick(Node node, int position)
    	   				{
    	   					// A department with no one under it is a leaf too, and has no person to pick.
    	   					if (node.isLeaf() && mDatas.get(node.getId()-1).getuserinfo() != null)
    	   					{
    	   						seluserinfo = mDatas.get(node.getId()-1).getuserinfo();
    	   						// Each picker type puts the person under the "userinfo" key, uses
    	   						// type itself as the result code, and finishes.
    	   						if (type==11)
    	   						{

    	   							Intent intent = new Intent();
    								Bundle bundle = new Bundle();
    								bundle.putSerializable("userinfo", seluserinfo);
    								intent.putExtras(bundle);
    								
    								FriendsTreeViewActivity.this.setResult(11,intent);
    								FriendsTreeViewActivity.this.finish();
    	   						}
    	   						else if(type==12)
    	   						{

    	   							Intent intent = new Intent();
    								Bundle bundle = new Bundle();
    								bundle.putSerializable("userinfo",seluserinfo);
    								intent.putExtras(bundle);
    								FriendsTreeViewActivity.this.setResult(12,intent);
    								FriendsTreeViewActivity.this.finish();
    	   						}
    	   						else if(type==13)
    	   						{

    	   							Intent intent = new Intent();
    								Bundle bundle = new Bundle();
    								bundle.putSerializable("userinfo",seluserinfo);
    								intent.putExtras(bundle);
    								FriendsTreeViewActivity.this.setResult(13,intent);
    								FriendsTreeViewActivity.this.finish();
    	   						}
    	   						else if (type ==2)
    	   						{

    	   							Intent intent = new Intent();
    								Bundle bundle = new Bundle();
    								bundle.putSerializable("userinfo", seluserinfo);
    								intent.putExtras(bundle);
    								FriendsTreeViewActivity.this.setResult(2,intent);
    								FriendsTreeViewActivity.this.finish();
    	   						}
    	   						else
    	   						{

    	   							try
    	   							{
    		   							Intent j = new Intent(FriendsTreeViewActivity.this,gf_userinfo.class);
    		   							
    		   							Bundle bundle = new Bundle();
    									Class_Userinfo userinfo = new Class_Userinfo();
    									// Rebuilds a user from the node text. For "Ann(ann01)",
    									// name becomes "Ann" and user_name becomes "ann01", which
    									// is the text between the first '(' and the last
    									// character. employee_id comes from the second label.
    									userinfo.name = node.getName().substring(0, node.getName().indexOf('('));
    									userinfo.user_name = node.getName().substring(node.getName().indexOf('(')+1, node.getName().length()-1);
    		    						userinfo.employee_id = node.getName1();
    									bundle.putSerializable("seluser1", userinfo);
    									j.putExtras(bundle);
    			    					FriendsTreeViewActivity.this.startActivity(j);
    	   							}
    	   							catch(Exception ex)
    	   							{
    	   								// A label with no '(' makes substring throw, because
    	   								// indexOf returns -1; the exception is logged and no
    	   								// screen opens.
    	   								Log.e("gbdebug", ex.getMessage());
    	   							}
    	   						}
    	   					}

    	   				}
    	   			});
    	   		} catch (Exception e)
    	   		{
    	   			// If creating the adapter throws, mAdapter keeps its previous value, and that
    	   			// value is still set on the list below.
    	   			e.printStackTrace();
    	   		}
    	   		mTree.setAdapter(mAdapter);  

    		}
    		else{
    			Log.d("gb","loginuserinfo is  null");
    			SharedPreferences info;
        		String autologin = "0";
        		info = getSharedPreferences("userInfo", MODE_PRIVATE);
        		autologin = info.getString("autologin","0");
        		if(autologin.equalsIgnoreCase("1"))
        		{
        			
        		}
    		}
    	}
	
    }
    boolean bool=true;
    /**
     * Search variant: adds only matching people, each with parent 0, so the result is a flat list
     * with no department rows. Like getdept1(boolean), it appends and relies on the caller to
     * clear mDatas.
     */
    public void getdept1(boolean isclear,String name)
    {
    	gf_ControlUserinfo gf_controlUserinfo = (gf_ControlUserinfo) this.getApplicationContext(); 
    	if(gf_controlUserinfo==null)
    	{
    		Log.d("gb","gf_controlUserinfo is null");
    	}
    	else
    	{
    		Log.d("gb","gf_controlUserinfo is not null");
    		if(gf_controlUserinfo.loginuserinfo!=null)
    		{
    			ArrayList<Class_deptinfo> dept1list = gf_controlUserinfo.GetDept1(isclear,true);
        		for(int i=0;i<dept1list.size();i++)
        		{
        			int dept1index = mDatas.size()+1;
        			// Order differs from the full tree. People found through the first-level
        			// department's dept3 value come before those found under its sub-departments.
        			String dept3 = dept1list.get(i).getDept3();
        			ArrayList<Class_Userinfo> userlist = gf_controlUserinfo.getuserlistbydept(dept3);
        			 int userlistindex = 0;
        			for(userlistindex = 0;userlistindex<userlist.size();userlistindex++)
 			     {
 			    	 Class_Userinfo userinfo = userlist.get(userlistindex);
        			// Case-sensitive substring test on name only; user_name is not searched.
        			// reloadfriends(String) never passes blank text.
        			if(userinfo.name.indexOf(name)!=-1)
        		    mDatas.add(new InfoBean(mDatas.size()+1, 0,  userlist.get(userlistindex).name+"("+userlist.get(userlistindex).user_name+")", userlist.get(userlistindex).employee_id,userinfo));
        			}
        			String dept2 = dept1list.get(i).getDept2();
        			ArrayList<Class_deptinfo> dept2list = gf_controlUserinfo.GetDept2(dept2);
        			for(int j=0;j<dept2list.size();j++)
        			{
        				int dept2index = mDatas.size()+1;
        				String dept2userinfo = dept2list.get(j).getDept2();
        				ArrayList<Class_Userinfo> userlist1 = gf_controlUserinfo.getuserlistbydept(dept2userinfo);
        			     int userlistindex1 = 0;
        			     for(userlistindex1 = 0;userlistindex1<userlist1.size();userlistindex1++)
        			     {
        			    	 Class_Userinfo userinfo = userlist1.get(userlistindex1);
        			    	 if(userinfo.name.indexOf(name)!=-1)
            			     mDatas.add(new InfoBean(mDatas.size()+1, 0,  userlist1.get(userlistindex1).name+"("+userlist1.get(userlistindex1).user_name+")", userlist1.get(userlistindex1).employee_id,userinfo));
        			     }
        			}
        		}
        		mTree = (ListView) findViewById(R.id.id_tree);
    	   	    try
    	   		{
    	   			mAdapter = new SimpleTreeAdapter<InfoBean>(mTree, this, mDatas, 0);
    	   			mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener()
    	   			{
    	   				@Override
    	   				public void onClick(Node node, int position)
    	   				{
    	   					// Every row in this list was added from a user record, so any leaf
    	   					// maps to a person.
    	   					if (node.isLeaf())
    	   					{
    	   						seluserinfo = mDatas.get(node.getId()-1).getuserinfo();
    	   						if (type==11)
    	   						{

    	   							Intent intent = new Intent();
    								Bundle bundle = new Bundle();
    								bundle.putSerializable("userinfo", seluserinfo);
    								intent.putExtras(bundle);
    								
    								FriendsTreeViewActivity.this.setResult(11,intent);
    								FriendsTreeViewActivity.this.finish();
    	   						}
    	   						else if(type==12)
    	   						{

    	   							Intent intent = new Intent();
    								Bundle bundle = new Bundle();
    								bundle.putSerializable("userinfo",seluserinfo);
    								intent.putExtras(bundle);
    								FriendsTreeViewActivity.this.setResult(12,intent);
    								FriendsTreeViewActivity.this.finish();
    	   						}
    	   						else if(type==13)
    	   						{

    	   							Intent intent = new Intent();
    								Bundle bundle = new Bundle();
    								bundle.putSerializable("userinfo",seluserinfo);
    								intent.putExtras(bundle);
    								FriendsTreeViewActivity.this.setResult(13,intent);
    								FriendsTreeViewActivity.this.finish();
    	   						}
    	   						else if (type ==2)
    	   						{

    	   							Intent intent = new Intent();
    								Bundle bundle = new Bundle();
    								bundle.putSerializable("userinfo", seluserinfo);
    								intent.putExtras(bundle);
    								FriendsTreeViewActivity.this.setResult(2,intent);
    								FriendsTreeViewActivity.this.finish();
    	   						}
    	   						else
    	   						{

    	   							try
    	   							{
    		   							Intent j = new Intent(FriendsTreeViewActivity.this,gf_userinfo.class);
    		   							
    		   							Bundle bundle = new Bundle();
    									Class_Userinfo userinfo = new Class_Userinfo();
    									userinfo.name = node.getName().substring(0, node.getName().indexOf('('));
    									userinfo.user_name = node.getName().substring(node.getName().indexOf('(')+1, node.getName().length()-1);
    		    						userinfo.employee_id = node.getName1();
    									bundle.putSerializable("seluser1", userinfo);
    									j.putExtras(bundle);
    			    					FriendsTreeViewActivity.this.startActivity(j);
    	   							}
    	   							catch(Exception ex)
    	   							{
    	   								Log.e("gbdebug", ex.getMessage());
    	   							}
    	   						}
    	   					}

    	   				}
    	   			});
    	   		} catch (Exception e)
    	   		{
    	   			e.printStackTrace();
    	   		}
    	   		mTree.setAdapter(mAdapter);  
    		}
    		else{
    			Log.d("gb","loginuserinfo is  null");
    			SharedPreferences info;
        		String autologin = "0";
        		info = getSharedPreferences("userInfo", MODE_PRIVATE);
        		autologin = info.getString("autologin","0");
        		if(autologin.equalsIgnoreCase("1"))
        		{
        			
        		}
    		}
    	}
	
    }
	/**
	 * Shows dialog 0; onCreateDialog returns the same confirmation for any id.
	 */
	public void btn_refreashfriends(View v)
	{
		//确认后重新加载通讯录
		showDialog(0);
	}

    /**
     * Clearing mDatas is what stops getdept1 from appending a second copy of the tree. The empty
     * adapter and its no-effect click handler set here are replaced by the adapter that
     * getdept1(true) creates at the end.
     */
    public void reloadfriends()
    {
    	mTree = (ListView) findViewById(R.id.id_tree);
	    try
		{
	    	mDatas.clear();
			mAdapter = new SimpleTreeAdapter<InfoBean>(mTree, this, mDatas, 0);
			mAdapter.notifyDataSetChanged();
			mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener()
			{
				@Override
				public void onClick(Node node, int position)
				{
					node.isLeaf();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	    mTree.invalidate();
		mTree.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
    	getdept1(true);
    }
    /**
     * Blank or whitespace-only text returns without touching the list. Otherwise it clears mDatas
     * and rebuilds it, the same way the full reload does, through the search variant of getdept1.
     */
    public void reloadfriends(String name)
    {
    	if(name.trim().equals(""))
    	{
    		
    	}
    	else{
    	mTree = (ListView) findViewById(R.id.id_tree);
	    try
		{
	    	mDatas.clear();
			mAdapter = new SimpleTreeAdapter<InfoBean>(mTree, this, mDatas, 0);
			mAdapter.notifyDataSetChanged();
			mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener()
			{
				@Override
				public void onClick(Node node, int position)
				{
					node.isLeaf();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	    mTree.invalidate();
		mTree.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
    	getdept1(true,name);
    	}
    }
	/**
	 * Activity-managed dialogs are created once per id and reused on later showDialog(0) calls.
	 * The dialog cannot be dismissed with back: "是" clears and reloads the directory, and "否" only
	 * closes it.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定删除通讯录并重新下载?")
				.setCancelable(false)
				.setPositiveButton("是",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int id)
							{
								reloadfriends();
							}
						})
				.setNegativeButton("否",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int id)
							{
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		return alert;

	}
	/**
	 * Finishes without setResult, so a caller waiting for a pick receives RESULT_CANCELED and no
	 * data.
	 */
	public void btn_back(View v)
	{
		this.finish();
	}
}
