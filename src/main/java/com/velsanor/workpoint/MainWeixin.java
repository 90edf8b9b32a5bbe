/*
 * Runs the main four-page screen shown after login: a home page with the user's profile and push
 * notices, a work-point summary, a task summary and a settings page, plus toolbar buttons that
 * open other activities. onCreate needs login data in the application object gf_ControlUserinfo,
 * builds the pages in LoadView, then loaddata shows three progress dialogs, starts push and starts
 * a thread that posts one message to each of three Handlers. Those Handlers belong to the main
 * thread, so they fill the page views there and dismiss their own dialog and refresh spinner;
 * pull-to-refresh and the refresh buttons post the same messages again. The push alias is the
 * employee id, set through mHandler and retried after a minute when the push service reports a
 * timeout. A static instance and a shared activity list let other screens reach this activity and
 * let exit finish each registered one.
 */
package com.velsanor.workpoint;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.velsanor.task.gf_Creattaskinfo;
import com.velsanor.task.gf_tasklist;
import com.velsanor.utils.ExitApplication;
import com.velsanor.zhy.tree_view.FriendsTreeViewActivity;
import com.velsanor.zhy.tree_view.StandViewActivity;
import com.example.jpushdemo.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * The activity is both the tab host and a process-wide entry point: other screens can reach it
 * through the static instance, and its exit method finishes every activity in the shared register.
 */
public class MainWeixin extends Activity {
	
	/**
	 * Home-page views, bound in LoadView from the first inflated page; textViewpoint, textViewname
	 * and textViewstar are written later by LodingviewHandler.
	 */
	TextView shijian;
	TextView shijian1;
	TextView shijian2;
	TextView textViewstar;
	TextView textViewpoint;
	TextView textViewname;
	TextView gongsiming;
	
	TextView textViewwelcome;
	TextView textViewwelcome3;
	
	/**
	 * Notice lines on the home page; LoadView binds only the ones the push typeid selects, so the
	 * others can stay null.
	 */
	TextView gongfenxinxi;
	TextView renwuxinxi;
	TextView qitaxinxi;
	
	
	/**
	 * Work-point figures, bound from the second page in LoadView and written by
	 * RefreshPointHandler from the array GetUserPointinfoV3 returns.
	 */
	TextView fenyue;
	TextView fenzong;
	TextView danyue;
	TextView danzong;
	  
	/**
	 * Task figures, bound from the third page in LoadView and written by RefreshTaskHandler from
	 * the array GetUserTaskinfo returns.
	 */
	TextView chuangyue;
	TextView chuangzong;
	TextView shouyue;
	TextView shouzong;
	  
	/**
	 * Null until LoadView runs; onPageSelected and the three handlers check for null before
	 * touching them.
	 */
	SwipeRefreshLayout shouyeswipeRefreshLayout;
	SwipeRefreshLayout gongfenswipeRefreshLayout;
	SwipeRefreshLayout renwuswipeRefreshLayout;
	
	TextView pointrefreshtextView;//刷新评分
	
	private ImageView mTab1, mTab2, mTab3, mTab4;//主页、工分、任务、更多
	
	private LinearLayout LinearLayout1, LinearLayout2, LinearLayout3,LinearLayout4;
	
	private ViewPager mTabPager;//选项卡
	
	/**
	 * Holds the last page passed to onPageSelected, so it stays within the four page indexes 0 to
	 * 3.
	 */
	private int currIndex = 0;//当前页卡编号
	
	LayoutInflater mLi;
	
	/**
	 * True while menuWindow is on screen; onKeyDown reads it to decide whether the menu key opens
	 * or closes the popup and whether back only closes the menu.
	 */
	private boolean menu_display = false;
    private PopupWindow menuWindow;
    private LayoutInflater inflater;
    private LinearLayout mCloseBtn;
    private LinearLayout mClose;
    private View layout;
    
    /**
     * proDialog1, 2 and 3 belong to the info, work-point and task loads; each is dismissed by the
     * handler that fills the matching page, and exit dismisses any still showing.
     */
    private ProgressDialog proDialog1,proDialog2,proDialog3,proDialog4;
    /**
     * Created in onCreate and given the saved state through dispatchCreate.
     */
    private LocalActivityManager manager = null; 
    
	/**
	 * The list is ExitApplication's register, filled through its addActivity and through
	 * addActivity and delActivity here. An activity that never
	 * registers is not finished by exit.
	 */
	private static List<Activity> activityList = ExitApplication.getInstance().activityList;
	/**
	 * Set to the live activity in onCreate and again by each refresh button.
	 */
	public static MainWeixin instance=null;
	
       /**
        * Created with the activity on the main thread, so each of these Handlers binds to the main
        * looper; that is what lets the loading thread hand its UI work back to the main thread by
        * sending them messages.
        */
       private LodingviewHandler lodingviewHandler=new LodingviewHandler();
       private RefreshPointHandler refreshpointHandler=new RefreshPointHandler();
       private RefreshTaskHandler refreshtaskHandler=new RefreshTaskHandler();
       
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registering here is what lets exit finish this activity together with the others.
		ExitApplication.getInstance().addActivity(this);
		
		Log.i("gb","创建");
		setContentView(R.layout.gf_main_task);
		
		// Runs before the login check below; when login data is missing and the stored autologin
		// flag is "1" it already opens the login screen and finishes this activity.
		btn_updatesoft();
		// Without login data nothing here can load, so the login screen takes over.
		if(((gf_ControlUserinfo) getApplicationContext()).loginuserinfo==null)
		{
			if(!isFinishing())
			{
				startlogin();
			}
			return;
		}
		
		
		 
		instance=this;
		if(instance==null)
		{
			Log.d("gb", "instance is null");
		}
		else
		{
			Log.d("gb", "instance is not null");
		}
		
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		

		// The true argument runs the manager in single-activity mode; dispatchCreate passes on any
		// state saved before the activity was recreated.
		manager = new LocalActivityManager(this,true);
		manager.dispatchCreate(savedInstanceState);
		mLi = LayoutInflater.from(this);
		
		
		if(manager==null||mLi==null)
		{
			Log.d("gb", "manager,mLi is null");
		}
		else
		{
			Log.d("gb", "manager,mLi is not null");
		}
		
		
		//收到推送
		Intent intent = getIntent();  
	    // All three push extras must be present; if any is missing typeid is reset to "" and every
	    // notice line shows the placeholder text. With title "A", message "B" and typeid "2", only
	    // the task notice line shows "A:B".
	    String msgpushjosn = intent.getStringExtra("msgpushjosn");  
	    String titlepushjosn =intent.getStringExtra("titlepushjosn"); 
	    typeid =intent.getStringExtra("typeid"); 
	    
	    if(titlepushjosn==null||typeid==null||msgpushjosn==null)
	    {
	    	typeid="";
	    	LoadView("暂无新消息");
	    }
	    else
	    {
	    	LoadView(titlepushjosn+":"+msgpushjosn); 
	    }
	    
	   

           // Must come after LoadView, because the handlers it triggers write into views that
           // LoadView binds.
           loaddata();
	}
	
	
	
	
	
	  @Override
	    public void onSaveInstanceState(Bundle savedInstanceState) {
	    	Log.i("gb","回收前保存"); 
	    	super.onSaveInstanceState(savedInstanceState);
		}
	
	
	/**
	 * Returns the static instance, creating one with new only when none has been set yet.
	 */
	public static MainWeixin getInstance() {
		Log.i("gb","MainWeixin");
		if (null == instance) {
			instance = new MainWeixin();
		}
		return instance;
	}
	
	/**
	 * Adds to the list shared with ExitApplication, so exit will finish the given activity.
	 */
	public void addActivity(Activity ac)
	{
		activityList.add(ac);
	}
	/**
	 * Removes from the same shared list, so exit no longer finishes that activity.
	 */
	public void delActivity(Activity ac)
	{
		activityList.remove(ac);
	}
	
	 
	/**
	 * Dismisses any progress dialog still showing before its activity goes away, then finishes
	 * each registered activity and finally brings up the home screen.
	 */
	public void exit()
	{
		
		if(proDialog1!= null && proDialog1.isShowing()) 
	    { 
			proDialog1.dismiss(); 
	    }
		if(proDialog2!= null && proDialog2.isShowing()) 
	    { 
			proDialog2.dismiss(); 
	    }
		
		if(proDialog3!= null && proDialog3.isShowing()) 
	    { 
			proDialog3.dismiss(); 
	    }
		
		if(proDialog4!= null && proDialog4.isShowing()) 
	    { 
			proDialog4.dismiss(); 
	    }
		
		// Finishes each activity in the shared list; the list itself is not cleared here.
		for (Activity activity : activityList) {
		        activity.finish();
		}
		
			Intent intent = new Intent();  
			intent.setAction(Intent.ACTION_MAIN);  
			intent.addCategory(Intent.CATEGORY_HOME);  
		   startActivity(intent);//再调用startActivity()方法使其回到android系统主菜单界面
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	
	}  
	
	void loaddata()
	{
		 // The three dialogs are shown at once, indeterminate and cancelable (the last two
		 // arguments); each stays up until its handler dismisses it or the user cancels it.
		 proDialog1 = ProgressDialog.show(this, "信息加载中", "请稍候...", true, true);
		 proDialog2 = ProgressDialog.show(this, "工分加载中", "请稍候...", true, true);
		 proDialog3 = ProgressDialog.show(this, "任务加载中", "请稍候...", true, true);
		
		//初始化极光推送
	    JPushInterface.setDebugMode(true);
        // Starts the push service only when it reports no connection, so a second call does not
        // initialise it again.
        if(!JPushInterface.getConnectionState(MainWeixin.this))
        {
        	JPushInterface.init(this);
        }
         
        //设置别名
        gf_ControlUserinfo gf_controlUserinfo = (gf_ControlUserinfo) getApplicationContext(); 
        
        
        Log.d("gb", "tttttt");
        if(gf_controlUserinfo==null)
        {
        	Log.d("gb", "gf_controlUserinfo");
        }
        
        
        // Reached from onCreate only after the early return for a null loginuserinfo, so
        // loginuserinfo is non-null on that path.
        if(gf_controlUserinfo.loginuserinfo.employee_id==null)
        {
        	Log.d("gb", "gf_controlUserinfo is null");
        }
        else
        {
        	Log.d("gb", "gf_controlUserinfo is not null");
        }
       
        // The employee id becomes the push alias; setAlias rejects an empty or invalid one with a
        // toast.
        setAlias(gf_controlUserinfo.loginuserinfo.employee_id);
         
        try {   
		// The thread only posts messages; the UI writes happen later on the main thread in the
		// three handlers. A failure to start the thread is logged and the dialogs stay up.
		Thread lodingThread = new Thread(new LodingDataHandler());  
    	lodingThread.start();  
		} catch (Exception e) {
			Log.d("gb", "error"+e.getMessage());
		}
	}
	
	
	/**
	 * Set from the push extras in onCreate, or "" when they are incomplete; "1", "2" and "3"
	 * select the work-point, task or other notice line in LoadView.
	 */
	String typeid="";
	//加载View
	void LoadView(String title)
	{
		
		/*选项卡*/
		mTabPager = (ViewPager) findViewById(R.id.tabpager);
		mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());
		/*头部菜单*/
		mTab1 = (ImageView) findViewById(R.id.img_info);//主页
		mTab2 = (ImageView) findViewById(R.id.img_address);//工分
		mTab3 = (ImageView) findViewById(R.id.img_friends);//任务
		mTab4 = (ImageView) findViewById(R.id.img_settings);//更多
		
	
		
		LinearLayout1  = (LinearLayout) findViewById(R.id.line_info);
	
		LinearLayout2  = (LinearLayout) findViewById(R.id.line_address);
     
		LinearLayout3 = (LinearLayout) findViewById(R.id.line_friends);
		LinearLayout4 = (LinearLayout) findViewById(R.id.line_settings);
		
	
		
		// Each header area carries a fixed page index, 0 to 3, matching the order the pages are
		// added to the adapter's list.
		LinearLayout1.setOnClickListener(new MyOnClickListener(0));
		LinearLayout2.setOnClickListener(new MyOnClickListener(1));
		LinearLayout3.setOnClickListener(new MyOnClickListener(2));
		LinearLayout4.setOnClickListener(new MyOnClickListener(3));

		
		
        /*首页*/
        final View view1 = mLi.inflate(R.layout.gf_main_tab_info, null);
    
        textViewpoint=(TextView)view1.findViewById(R.id.textViewuserinfo1);
        textViewname=(TextView)view1.findViewById(R.id.textViewuserinfo2);
      
        textViewstar=(TextView)view1.findViewById(R.id.textViewuserinfo4);
        
        
        shouyeswipeRefreshLayout=(SwipeRefreshLayout)view1.findViewById(R.id.shouyeswipelayout);
        
        shijian=(TextView)view1.findViewById(R.id.textViewshijian);
        shijian1=(TextView)view1.findViewById(R.id.textViewshijian1);
        shijian2=(TextView)view1.findViewById(R.id.textViewshijian2);
        
        
     
        // Any typeid other than "1", "2" or "3", including "", writes the same title into all
        // three notice lines.
        if(typeid.equals("1"))
        {	
        	gongfenxinxi=(TextView)view1.findViewById(R.id.textViewgongfenxinxi);
        	gongfenxinxi.setText(title); 
        }
        else if(typeid.equals("2"))
        {
        	renwuxinxi=(TextView)view1.findViewById(R.id.textViewrenwuxinxi);
        	renwuxinxi.setText(title); 
        }
        else if(typeid.equals("3"))
        {
        	qitaxinxi=(TextView)view1.findViewById(R.id.textViewqitaxinxi);
        	qitaxinxi.setText(title); 
        }
        else
        {
        	gongfenxinxi=(TextView)view1.findViewById(R.id.textViewgongfenxinxi);
        	gongfenxinxi.setText(title); 
        	
        	renwuxinxi=(TextView)view1.findViewById(R.id.textViewrenwuxinxi);
        	renwuxinxi.setText(title);  
        	
        	qitaxinxi=(TextView)view1.findViewById(R.id.textViewqitaxinxi);
        	qitaxinxi.setText(title);
        }
    	
        
        /*工分页面*/
        final View view2 = mLi.inflate(R.layout.gf_main_tab_workpoint, null);
        fenyue=(TextView)view2.findViewById(R.id.tasktextViewfenyue);
        fenzong=(TextView)view2.findViewById(R.id.tasktextViewfenzong);
        danyue=(TextView)view2.findViewById(R.id.tasktextViewdanyue);
        danzong=(TextView)view2.findViewById(R.id.tasktextViewdanzong);
        pointrefreshtextView=(TextView)view2.findViewById(R.id.pointrefreshtextView);
        
        gongfenswipeRefreshLayout=(SwipeRefreshLayout)view2.findViewById(R.id.gongfenswipelayout);
        
        /*任务页面*/
        final View view3 = mLi.inflate(R.layout.gf_main_tab_task, null);
        chuangyue=(TextView)view3.findViewById(R.id.tasktextViewchuangyue);
        chuangzong=(TextView)view3.findViewById(R.id.tasktextViewchuangzong);
        shouyue=(TextView)view3.findViewById(R.id.tasktextViewshouyue);
        shouzong=(TextView)view3.findViewById(R.id.tasktextViewshouzong);
        
        renwuswipeRefreshLayout=(SwipeRefreshLayout)view3.findViewById(R.id.renwuswipelayout);
        
   
        /*更多页面*/
        final View view4 = mLi.inflate(R.layout.gf_main_tab_settings, null); 
        gongsiming=(TextView)view4.findViewById(R.id.TextViewgongsiming);
         
        
        
        
        //将要分页显示的View装入数组中
        final ArrayList<View> views = new ArrayList<View>();
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);

        //PagerAdapter数据适配器
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            // The page view is removed from the pager but kept in the list, so instantiateItem can
            // add the same view back later with its bound fields intact.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));//删除页卡
            }

            @Override
            public Object instantiateItem(View container, int position) { //这个方法用来实例化页卡
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }
        };

        //绑定适配器
        mTabPager.setAdapter(mPagerAdapter);
        
        // The pager starts at 0, so selecting 0 alone would not count as a change; going through 1
        // first makes onPageSelected run for page 1 and then page 0, which installs both pages'
        // refresh listeners and highlights the home tab.
        mTabPager.setCurrentItem(1);
        mTabPager.setCurrentItem(0);
       
	}



	
/**
 * 头标点击监听
 */
public class MyOnClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; onClick moves the pager to this page, which in turn fires
     * onPageSelected.
     */
    private int index = 0;

    public MyOnClickListener(int i) {
        index = i;
       
        Log.e("index", String.valueOf(index));
    }
    @Override
    public void onClick(View v) {
    	mTabPager.setCurrentItem(index);
        
        
        Log.e("index1", String.valueOf(index));
    }
    
    

};
/**
 * 页卡切换监听
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{


    @Override
    public void onPageScrollStateChanged(int state) {
    	
    	
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    	
    }

    @Override
    public void onPageSelected(int position) {
    	
        switch (position) {
        case 0:
            mTab1.setImageDrawable(getResources().getDrawable(R.drawable.img13_2));
            mTab2.setImageDrawable(getResources().getDrawable(R.drawable.img14));
        	mTab3.setImageDrawable(getResources().getDrawable(R.drawable.img15));
        	mTab4.setImageDrawable(getResources().getDrawable(R.drawable.img16));
        	mLi.inflate(R.layout.gf_main_tab_info, null); 
        	if(shouyeswipeRefreshLayout!=null)
        	{
        		// 设置下拉进度的主题颜色
        		shouyeswipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
        		        android.R.color.holo_green_light, android.R.color.holo_orange_light,
        		        android.R.color.holo_red_light); 
        		// 设置手势滑动监听器            
        		shouyeswipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {            
        	        @Override            
        	           public void onRefresh() {                
        	        	// Pulling down repeats the first loading step for this page: shows the
        	        	// dialog again and posts one message, handled later on the main thread by
        	        	// LodingviewHandler.
        	        	proDialog1 = ProgressDialog.show(MainWeixin.this, "信息加载中", "请稍候...", true, true);
        	        	shouyeswipeRefreshLayout.setRefreshing(true);
        	        	Message message = new Message();
        	        	if(lodingviewHandler==null)
        	        	{
        	        		Log.d("gb", "lodingviewHandler is  null");
        	        		lodingviewHandler=new LodingviewHandler();
        	        	}
        	        	lodingviewHandler.sendMessage(message);
        	           }            
        	       }); 
        	}
        	break;
        case 1:
            mTab1.setImageDrawable(getResources().getDrawable(R.drawable.img13));
        	mTab2.setImageDrawable(getResources().getDrawable(R.drawable.img14_2));
        	mTab3.setImageDrawable(getResources().getDrawable(R.drawable.img15));
        	mTab4.setImageDrawable(getResources().getDrawable(R.drawable.img16));
        	mLi.inflate(R.layout.gf_main_tab_workpoint, null); 
          
        	if(gongfenswipeRefreshLayout!=null)
        	{
        		// 设置下拉进度的主题颜色
        		gongfenswipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
        		        android.R.color.holo_green_light, android.R.color.holo_orange_light,
        		        android.R.color.holo_red_light); 
        		// 设置手势滑动监听器            
        		gongfenswipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {            
        	        @Override            
        	           public void onRefresh() {                
        	        	
        	        	// Same pattern for the work-point page: a new proDialog2 and one message
        	        	// to RefreshPointHandler, which dismisses the dialog and stops the
        	        	// spinner.
        	        	proDialog2 = ProgressDialog.show(MainWeixin.this, "工分加载中", "请稍候...", true, true);
        	        	gongfenswipeRefreshLayout.setRefreshing(true);
        	        	Message message = new Message();
        	        	if(refreshpointHandler==null)
        	        	{
        	        		Log.d("gb", "refreshpointHandler is  null");
        	        		refreshpointHandler=new RefreshPointHandler();
        	        	}
        	        	refreshpointHandler.sendMessage(message);
        	           }            
        	       }); 
        		
        		
        	}
        
        	break;
        case 2:
        	mTab1.setImageDrawable(getResources().getDrawable(R.drawable.img13));
        	mTab2.setImageDrawable(getResources().getDrawable(R.drawable.img14));
        	mTab3.setImageDrawable(getResources().getDrawable(R.drawable.img15_2));
        	mTab4.setImageDrawable(getResources().getDrawable(R.drawable.img16));
        	mLi.inflate(R.layout.gf_main_tab_task, null);
        	if(renwuswipeRefreshLayout!=null)
        	{
        		// 设置下拉进度的主题颜色
        		renwuswipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
        		        android.R.color.holo_green_light, android.R.color.holo_orange_light,
        		        android.R.color.holo_red_light);
        		
        		renwuswipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {            
        	        @Override            
        	           public void onRefresh() {                
        	        	// Same pattern for the task page, handled by RefreshTaskHandler.
        	        	proDialog3 = ProgressDialog.show(MainWeixin.this, "任务加载中", "请稍候...", true, true);
        	        	renwuswipeRefreshLayout.setRefreshing(true);
        	        	Message message = new Message();
        	        	if(refreshtaskHandler==null)
        	        	{
        	        		Log.d("gb", "refreshtaskHandler is  null");
        	        		refreshtaskHandler=new RefreshTaskHandler();
        	        	}
        	        	refreshtaskHandler.sendMessage(message);
        	           }            
        	       }); 
        	}
        	break;
        case 3:
        	mTab1.setImageDrawable(getResources().getDrawable(R.drawable.img13));
        	mTab2.setImageDrawable(getResources().getDrawable(R.drawable.img14));
        	mTab3.setImageDrawable(getResources().getDrawable(R.drawable.img15));
        	mTab4.setImageDrawable(getResources().getDrawable(R.drawable.img16_2));
        	// The version line is rebuilt on each visit to the settings page; with versionName
        	// "1.5" it reads the app name followed by " V1.5", and an unparsable versionName gives
        	// " V0.0".
        	float lverson = getVersion();  
        	TextView version = (TextView) findViewById(R.id.version);
        	String sversion=getString(R.string.app_name); 
        	version.setText(sversion+" V"+String.valueOf(lverson));
        	break;
        }
        currIndex = position;
        Log.e("currIndex", String.valueOf(currIndex));
    }


}

/**
 * Back with no repeat closes the popup menu if it is open and otherwise opens the Exit screen; the
 * menu key toggles the popup menu. Every branch returns false.
 */
@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    
    if (keyCode == KeyEvent.KEYCODE_BACK
            && event.getRepeatCount() == 0) 
    
    {
        
    	if(menu_display){
            //菜单处于显示状态
        	menuWindow.dismiss();//界面消除菜单
        	menu_display = false;
        	
        }else {
               
        		Intent intent = new Intent();
        		intent.setClass(MainWeixin.this, Exit.class);
        		startActivity(intent);
        		 
        }
    } 
    
    else if (keyCode == KeyEvent.KEYCODE_MENU )
    {  
    	if (!menu_display) {
 
    		// The popup is anchored at the bottom centre of the view with id mainweixin and spans
    		// the screen width.
    		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.main_menu, null);
             
        	menuWindow = new PopupWindow(layout,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        	menuWindow.showAtLocation((View) findViewById(R.id.mainweixin), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
       
        	mClose = (LinearLayout) layout.findViewById(R.id.menu_close);
        	mCloseBtn = (LinearLayout) layout.findViewById(R.id.menu_close_btn);
       
        	//单击监听
        	mCloseBtn.setOnClickListener(new View.OnClickListener() {
    		   @Override
    		   public void onClick(View v) {
    			   Intent intent = new Intent();
    			   intent.setClass(MainWeixin.this, Exit.class);
          		   startActivity(intent);
    			    
    			   menuWindow.dismiss();            
    			   menu_display = false;
    		   }            
    		
        	});
        	menu_display=true;
        		
        
    }else{
        //销毁弹出框
    	menuWindow.dismiss();
    	menu_display=false;
    }
    
    return false;

}
return false;
}  

/**ToolBar按钮*/
/*
 * 刷新
 * @param btn
 */
public void btn_refreashinfo(View btn)
{
	btn_updatesoft();
	
	instance=this;
	if(instance==null)
	{
		Log.d("gb", "instance is null");
	}
	else
	{
		Log.d("gb", "instance is not null");
	}
	
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
	
	
	Message message = new Message();
	if(lodingviewHandler==null)
	{
		Log.d("gb", "lodingviewHandler is  null");
		lodingviewHandler=new LodingviewHandler();
	}
	lodingviewHandler.sendMessage(message);
	Toast.makeText(MainWeixin.this, "更新成功！", Toast.LENGTH_SHORT).show();
	
}
/*
 * 刷新评分
 * 
 */
public void btn_refreashpointinfo(View btn)
{
	
	instance=this;
	if(instance==null)
	{
		Log.d("gb", "instance is null");
	}
	else
	{
		Log.d("gb", "instance is not null");
	}
	
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
	
	
	Message message = new Message();
	if(refreshpointHandler==null)
	{
		Log.d("gb", "refreshpointHandler is  null");
		refreshpointHandler=new RefreshPointHandler();
	}
	refreshpointHandler.sendMessage(message);
	Toast.makeText(MainWeixin.this, "更新成功！", Toast.LENGTH_SHORT).show();
	
}

/*
 * 刷新任务
 * 
 */
public void btn_refreashtaskinfo(View btn)
{
	
	
	instance=this;
	if(instance==null)
	{
		Log.d("gb", "instance is null");
	}
	else
	{
		Log.d("gb", "instance is not null");
	}
	
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
	
	Message message = new Message();
	if(refreshtaskHandler==null)
	{
		Log.d("gb", "refreshtaskHandler is  null");
		refreshtaskHandler=new RefreshTaskHandler();
	}
	refreshtaskHandler.sendMessage(message);
	Toast.makeText(MainWeixin.this, "更新成功！", Toast.LENGTH_SHORT).show();
	
}

/*
 * 退出系统
 * @param btn
 */
public void exit_settings(View btn)
{
	Intent intent= new Intent(this,ExitFromSettings.class);
	startActivity(intent);
}
/*
 * 反馈
 * @param view
 */
public void btn_fankui(View view)
{
	// The feedback screen receives the user id as a string extra named "userid".
	gf_ControlUserinfo gf_controlUserinfo = (gf_ControlUserinfo) getApplicationContext();
	Intent intent= new Intent(this,gf_advice.class);
	intent.putExtra("userid",String.valueOf(gf_controlUserinfo.userid));//ID
	startActivity(intent);	
}
/*
 * 承诺
 * @param view
 */
public void btn_chengnuo(View view)
{
	
	Intent intent= new Intent(this,gf_noexcuse.class);
	startActivity(intent);	
}

/*
 * 制度
 * @param view
 */
public void btn_zhidu(View view)
{
	
	Intent intent= new Intent(this,StandViewActivity.class);
	startActivity(intent);	
	
}
/*
 * 升级
 * @param view
 */
public void btn_updatesoft(View view)
{
	
	  gf_ControlUserinfo gf_controlUserinfo = (gf_ControlUserinfo) getApplicationContext();
	  float serverVerson=gf_controlUserinfo.GetsoftVersion();
	  float lverson = getVersion();  
	  if (lverson < serverVerson) {
		  String apkUrl=gf_controlUserinfo.GetsoftURL();
		  UpdateManager mUpdateManager = new UpdateManager(this);  
		  mUpdateManager.apkUrl=apkUrl;
		  mUpdateManager.checkUpdateInfo();  
		  
	  
      }  else
      {
    	  Toast.makeText(MainWeixin.this, "当前已是最新版本"+getVersion(), Toast.LENGTH_SHORT).show();
      } 
	
	
}
/*
 * 升级
 * 
 */
public void btn_updatesoft()
{
	
	  gf_ControlUserinfo gf_controlUserinfo = (gf_ControlUserinfo) getApplicationContext();
	  
       if(gf_controlUserinfo==null)
	   {
      	 Log.d("gb", "gf_controlUserinfo is null");
	   }
	   else
	   {
		 Log.d("gb", "gf_controlUserinfo is not null");
		 
		 if(gf_controlUserinfo.loginuserinfo==null)
		  {
	      	  Log.d("gb", "loginuserinfo is  null");
	      	  
		      // The flag is read from the private "userInfo" preferences, defaulting to "0" when
		      // it was never stored.
		      SharedPreferences prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		      String autologin = prefs.getString("autologin", "0");
		      if(autologin.equalsIgnoreCase("1"))
		      {
			      //回到登录页面
		    	  startlogin();
		      }
	      }  
	   }
       
       
	  float serverVerson=gf_controlUserinfo.GetsoftVersion();
	  float lverson = getVersion();  
	  if (lverson < serverVerson) {
		  String apkUrl=gf_controlUserinfo.GetsoftURL();
		  UpdateManager mUpdateManager = new UpdateManager(this);  
		  mUpdateManager.apkUrl=apkUrl;
		  mUpdateManager.checkUpdateInfo();  
		  
	  
      } 
	
	
}


/*
 * 返回登录界面
 * 
 */
public void startlogin() {
        Intent intent=new Intent();
   	//以当前页面为起点，创建一个意图，交给系统去匹配
        intent.setClass(MainWeixin.this, gf_Login.class);
   	//启动意图
        startActivity(intent);
        this.finish();
} 

/*
   获取当前软件版本号
*/
public float getVersion() {   
    // Reads versionName as a float; any failure, including a non-numeric name, yields 0, which
    // makes any positive server version count as newer.
    float verson=0;  
    try {  
    PackageManager manager = this.getPackageManager();  
    PackageInfo info = manager.getPackageInfo(getPackageName(), 0);   
    String version = info.versionName;
    verson=Float.parseFloat(version); 
    } catch (Exception e) { 
    	    e.printStackTrace();  
    	    verson=0;
    }
    
    return verson;
} 



        
/*
 * 二维码
 * @param btn
 */
public void btn_erweima(View btn)
{
	Intent intent= new Intent(this,gf_erweimaweb.class);
	startActivity(intent);
}
/*
 * 修改密码
 * @param btn
 */
public void btn_xiuma(View btn)
{
	Intent intent= new Intent(this,zz_changepwd.class);
	startActivity(intent);
}




public void btn_refreashfriends(View btn)
{
	Log.e("btn_refreashfriends", "gggggg");
}
/**
 * Moves the pager to the given index, which must be one of the four page indexes; onPageSelected
 * then updates the tabs.
 */
public void Setcurrentindex(int index)
{
	 mTabPager.setCurrentItem(index);
	 Log.e("Setcurrentindex", String.valueOf(index));
}

/* 
 * 统扣评分
 * @param view
 */
public void btn_tongkou(View view)
{
	Intent intent= new Intent(this,FriendsTreeViewActivity.class);
    startActivity(intent);
}
/*
 * 查看评分
 * @param view
 */

public void btn_lookfriends(View view)
{
	Toast.makeText(MainWeixin.this, "请点击您关心的同事，然后查看同事的奖扣情况！", Toast.LENGTH_LONG).show();
	
	// Index 2 is the task page in the order set in LoadView.
	Setcurrentindex(2);//跳转页面
	
}
/*
 * 排名
 * @param btn
 */
public void btn_paiming(View btn)
{
	Intent intent= new Intent(this,gf_toppointlist.class);
	startActivity(intent);
}
/*
 * 公告
 * @param btn
 */
public void btn_gonggao(View btn)
{
	Intent intent= new Intent(this,gf_noticelist.class);
	startActivity(intent);
}
/*
 * 创建任务
 * @param btn
 */
public void btn_chuangren(View btn)
{
	Intent intent= new Intent(this,gf_Creattaskinfo.class);
	startActivity(intent);
}
/*
 * 显示任务列表
 * @param v
 * @param b
 */

public void Showtasklist(View v,boolean b)
{
	Intent intent= new Intent(this,gf_tasklist.class);
	intent.putExtra("sendorget", b);//true发送任务 false获取任务
	startActivity(intent);
}

/*
 * 发布
 * @param btn
 */
public void btn_fabu(View btn)
{
	// Opens the task list for sent tasks.
	Showtasklist(btn,true);
}
/*
 * 接受
 * @param btn
 */
public void btn_jieshou(View btn)
{
	// Opens the task list for received tasks.
	Showtasklist(btn,false);
	
}
/*
 * 奖赏
 * @param btn
 */
public void btn_jiangshen(View btn)
{
	Intent intent= new Intent(this,gf_creatworkpoint.class);
	startActivity(intent);
}
/**
 * 显示打分singleList
 */

public void ShowPointlist(View v,boolean b)
{
	Intent intent= new Intent(this,gf_workpointlist.class);
	startActivity(intent);
}


/*
 * 奖扣
 * @param btn
 */
public void btn_jiangkou(View btn)
{
	// Opens the work-point list through ShowPointlist.
	ShowPointlist(btn,true);
}

/*
 * 同事
 * @param btn
 */
public void btn_tongshi(View btn)
{
	Intent intent= new Intent(this,FriendsTreeViewActivity.class);
	startActivity(intent);
}

/*
 * 看板
 * @param btn
 */
public void btn_kanban(View btn)
{
	Intent intent= new Intent(this,Kanban.class);
	startActivity(intent);
}

/*
 * 领届口
 * @param btn
 */
public void btn_lingjiekou(View btn)
{
	Intent intent= new Intent(this,Lingjiekou.class);
	startActivity(intent);
}

/*
 * 帮助
 * @param btn
 */
public void btn_bangzhu(View btn)
{
	Intent intent= new Intent(this,Bangzhu.class);
	startActivity(intent);
}
/*
 * 打卡
 * @param btn
 */
public void btn_daka(View btn)
{
	Intent intent= new Intent(this,gf_kaoqin.class);
	startActivity(intent);
}
/*
 * 视频
 * @param btn
 */
public void btn_shipin(View btn)
{
	Intent intent= new Intent(this,gf_shipinweb.class);
	startActivity(intent);
}

/*
 * 积分
 * @param btn
 */
public void btn_jifen(View btn)
{
	Intent intent= new Intent(this,gf_workpointlist.class);
	startActivity(intent);
}

/*
 * 用户
 * @param btn
 */
public void btn_yonghu(View btn)
{
	// Opens the same received-task list as btn_jieshou.
	Showtasklist(btn,false);
}
/*
 * 其它
 * @param btn
 */
public void btn_qita(View btn)
{
	Intent intent= new Intent(this,gf_noticelist.class);
	startActivity(intent);
}

//加载数据线程
class  LodingDataHandler implements Runnable{
	@Override
	public void run() {
		 String emsg="";
		 try {
		/*_________________________获取用户信息*/
			 Log.d("gbLodingDataHandler", "LodingDataHandler");
	      gf_ControlUserinfo gf_controlUserinfo = (gf_ControlUserinfo)getApplicationContext();
	      

	        Log.d("gb", "tttttt");
	        if(gf_controlUserinfo==null)
	        {
	        	Log.d("gb", "gf_controlUserinfo");
	        }
	        
	        
	        if(gf_controlUserinfo.loginuserinfo.employee_id==null)
	        {
	        	Log.d("gb", "gf_controlUserinfo is null");
	        }
	        else
	        {
	        	Log.d("gb", "gf_controlUserinfo is not null");
	        }
			
		 // Any exception from this second alias request is ignored, so the three refresh messages
		 // are still sent.
		 try {
	     setAlias(gf_controlUserinfo.loginuserinfo.employee_id);
		 } catch (Exception e) {
			 
		}
	     
	     
	     //刷新个人信息
		 Message message = new Message();
	
     	// Creating a missing handler here would bind it to this thread, which has no looper; the
     	// field initialisers normally make this branch unreachable.
     	if(lodingviewHandler==null)
     	{
     		Log.d("gb", "lodingviewHandler is  null");
     		lodingviewHandler=new LodingviewHandler();
     	}
     	
     	lodingviewHandler.sendMessage(message);
         
         
     	Message message1 = new Message();
     	
     	if(refreshpointHandler==null)
     	{
     		Log.d("gb", "refreshpointHandler is  null");
     		refreshpointHandler=new RefreshPointHandler();
     	}
     	
     	refreshpointHandler.sendMessage(message1);
         
         //刷新任务统计
     	Message message2 = new Message();
     	
     	if(refreshtaskHandler==null)
     	{
     		Log.d("gb", "refreshtaskHandler is  null");
     		refreshtaskHandler=new RefreshTaskHandler();
     	}
     	
     	refreshtaskHandler.sendMessage(message2);
     	
    } catch (Exception e) {
	     try {
	    	 // getMessage can return null; the inner catch then leaves emsg as "" so the log call
	    	 // still runs.
	    	 emsg=e.getMessage().toString();
		} catch (Exception e2) {
		}
	     Log.d("gb", emsg);
    	
	}
	} 
	
	} 


/**
 * Fills the home page from loginuserinfo on the main thread, then dismisses proDialog1 and stops
 * the home refresh spinner.
 */
class LodingviewHandler extends Handler {

	public LodingviewHandler() {
	}

	public LodingviewHandler(Looper L) {
		super(L);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void handleMessage(Message msg) {
		
		
		/*_________________________个人信息*/
      
		Log.d("gbCCClodingviewHandler", "lodingviewHandler");
		     
         		gf_ControlUserinfo gf_controlUserinfo = (gf_ControlUserinfo) getApplicationContext(); 
         	   	// Built only for the log; the views below are set field by field.
         	   	String s1="姓名:"+gf_controlUserinfo.loginuserinfo.name
         	   	+"\n职务:"+gf_controlUserinfo.loginuserinfo.dept_name
         	   	+"\n星级:"+gf_controlUserinfo.loginuserinfo.star+"星";
         	   	Log.d("gbinfo", s1);
         	   	gongsiming.setText(String.valueOf(gf_controlUserinfo.loginuserinfo.company_name)); 
				textViewpoint.setText(gf_controlUserinfo.loginuserinfo.duty_name);
				textViewname.setText(String.valueOf(gf_controlUserinfo.loginuserinfo.name));
				 	
		     	// Maps the star value as text: "0" gives "暂无", "1" to "9" give the matching
		     	// Chinese numeral (for example 3 gives "三"), and anything else gives "未知".
		     	if( gf_controlUserinfo.loginuserinfo.star.toString().equals("0"))
			     {
		     		textViewstar.setText("暂无");  
			     }
			     else if( gf_controlUserinfo.loginuserinfo.star.toString().equals("1"))
			     {
			    	 textViewstar.setText("一");  
			     }
		    	 else if( gf_controlUserinfo.loginuserinfo.star.toString().equals("2"))
				 {
		    		 textViewstar.setText("二");  
				 }
				 else if( gf_controlUserinfo.loginuserinfo.star.toString().equals("3"))
				 {
					 textViewstar.setText("三");  
				 }
				 else if( gf_controlUserinfo.loginuserinfo.star.toString().equals("4"))
				 {
					 textViewstar.setText("四");  
				 }
				 else if( gf_controlUserinfo.loginuserinfo.star.toString().equals("5"))
				 {
					 textViewstar.setText("五");  
					  
				 }
				 else if( gf_controlUserinfo.loginuserinfo.star.toString().equals("6"))
				 {
					 textViewstar.setText("六");  
				 }
				 else if( gf_controlUserinfo.loginuserinfo.star.toString().equals("7"))
				 {
					 textViewstar.setText("七");  
				 }
				 else if( gf_controlUserinfo.loginuserinfo.star.toString().equals("8"))
				 {
					 textViewstar.setText("八");  
				 }
				 else if( gf_controlUserinfo.loginuserinfo.star.toString().equals("9"))
				 {
					 textViewstar.setText("九");  
				 }
				 else
				 {
					 textViewstar.setText("未知");  
				 }
			   
		     	 // Dismisses the dialog even if it was not showing, so every path that shows
		     	 // proDialog1 ends here once the message is handled.
		     	 if(proDialog1!= null) 
		    	 { 
					proDialog1.dismiss(); 
		    	 }
		     	if(shouyeswipeRefreshLayout!=null)
		    	{
		     		shouyeswipeRefreshLayout.setRefreshing(false);
		    	}
		
	}

}

/**
 * Fetches work-point figures for today's date and writes them to the work-point page, then
 * dismisses proDialog2 and stops that page's spinner.
 */
class RefreshPointHandler extends Handler {

	public RefreshPointHandler() {
	}

	public RefreshPointHandler(Looper L) {
		super(L);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void handleMessage(Message msg) {
		
		
		/*_________________________个人工分信息*/
		 
		     //刷新个人工分统计
			mLi.inflate(R.layout.gf_main_tab_workpoint, null);
	     	gf_ControlUserinfo gf_controlUserinfo = (gf_ControlUserinfo) getApplicationContext(); 
    		//获取当前日期   	
           	Calendar c = Calendar.getInstance();
     		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
    		// The date is passed as text in yyyy-MM-dd form, for example "2014-03-05" for the
    		// fifth of March 2014.
    		String startDate = sDateFormat.format(c.getTime()); 
	    	//工分
	    	float []points=gf_controlUserinfo.GetUserPointinfoV3(startDate);
	    
	    	// The array needs at least four entries: 0 and 1 go to the danyue and danzong views, 2
	    	// and 3 to fenyue and fenzong.
	    	danyue.setText(String.valueOf(points[0]));
	    	danzong.setText(String.valueOf(points[1]));
	    	 
	    	fenyue.setText(String.valueOf(points[2]));
	    	fenzong.setText(String.valueOf(points[3]));
	    		
	     	 if(proDialog2!= null) 
	    	 { 
	 			proDialog2.dismiss(); 
	    	 }
	     	 if(gongfenswipeRefreshLayout!=null)
		     {
	     		gongfenswipeRefreshLayout.setRefreshing(false); 
		     }
		
		}

}



/**
 * Fetches task counts for today's date and writes them to the task page, then dismisses proDialog3
 * and stops that page's spinner.
 */
class RefreshTaskHandler extends Handler {

	public RefreshTaskHandler() {
	}

	public RefreshTaskHandler(Looper L) {
		super(L);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void handleMessage(Message msg) {
		
		
		/*_________________________个人任务信息*/
		 
	     //刷新个人任务统计
		 mLi.inflate(R.layout.gf_main_tab_task, null);
		
     	gf_ControlUserinfo gf_controlUserinfo = (gf_ControlUserinfo) getApplicationContext(); 
     	
    	Calendar c = Calendar.getInstance();
 		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
		String startDate = sDateFormat.format(c.getTime()); 
    	 
    	//本月创人值和累积创人值
    	int []taskCounts=gf_controlUserinfo.GetUserTaskinfo(startDate);
    	//本月创人
    	chuangyue.setText(String.valueOf(taskCounts[0]));
    	//累积创人
    	chuangzong.setText(String.valueOf(taskCounts[2]));
    	
    	 
    	//应接任务
    	shouyue.setText(String.valueOf(taskCounts[1]));
    	shouzong.setText(String.valueOf(taskCounts[3]));
		
	    	
		 	 if(proDialog3!= null) 
	    	 { 
					proDialog3.dismiss(); 
	    	 }
		 	 
		 	 if(renwuswipeRefreshLayout!=null)
		 	 {
		 		renwuswipeRefreshLayout.setRefreshing(false);
		 	 }
		
		}

}

/**
 * Reacts only to intents whose action equals MESSAGE_RECEIVED_ACTION, building a text from the
 * message and extras strings; any exception while doing so is ignored.
 */
public class MessageReceiver extends BroadcastReceiver {  
	  
    @Override  
    public void onReceive(Context context, Intent intent) {  
         try {
        if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {  
                 String messge = intent.getStringExtra(KEY_MESSAGE);  
                 String extras = intent.getStringExtra(KEY_EXTRAS);  
                 StringBuilder showMsg = new StringBuilder();  
                 showMsg.append(KEY_MESSAGE + " : " + messge + "\n");  
                 if (!ExampleUtil.isEmpty(extras)) {  
               showMsg.append(KEY_EXTRAS + " : " + extras + "\n");  
                 } 
         }
         } catch (Exception e) {
        	 
		}
    }  
}
	  
/**
 * The action string must match the one the sender broadcasts, or the receiver's filter never
 * matches.
 */
public static boolean isForeground = false;  
public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";  
public static final String KEY_TITLE = "title";  
public static final String KEY_MESSAGE = "message";  
public static final String KEY_EXTRAS = "extras";  
  
/**
 * Registers a new MessageReceiver with the imported LocalBroadcastManager for
 * MESSAGE_RECEIVED_ACTION, replacing the reference held in mMessageReceiver.
 */
public void registerMessageReceiver() {  
    mMessageReceiver = new MessageReceiver();  
    IntentFilter filter = new IntentFilter();  
    filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
    filter.addAction(MESSAGE_RECEIVED_ACTION);  
    LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);  
} 

    /**
     * The what code mHandler recognises; messages with any other code are ignored.
     */
    private static final int MSG_SET_ALIAS = 1001;
	/**
	 * Called by the push library with the alias result: code 0 is success, 6002 is a timeout that
	 * reposts the same alias to mHandler after 60,000 ms, and any other code is only logged. Each
	 * outcome is also shown as a toast.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {  

        @Override  
        public void gotResult(int code, String alias, Set<String> tags) {  
            String logs ;  
            switch (code) {  
            case 0:  
                logs = "推送服务启动成功！";  
                Log.i("极光", logs); 
                break;  
                  
            case 6002:  
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";  
                Log.i("极光", logs); 
                // 延迟 60 秒来调用 Handler 设置别名  
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);  
                break;  

            default:  
                logs = "Failed with errorCode = " + code;  
                Log.e("极光", logs);  
                break;  
            }  
            ExampleUtil.showToast(logs, getApplicationContext());
        }  
    };
    
    
	 /**
	  * Created with the activity on the main thread; MSG_SET_ALIAS carries the alias in obj and
	  * hands it to setAliasAndTags with no tags, naming mAliasCallback for the result.
	  */
	 private final Handler mHandler = new Handler() {  
	        @Override  
	        public void handleMessage(Message msg) {  
	            super.handleMessage(msg);  
	            switch (msg.what) {  
	            case MSG_SET_ALIAS:   
	                JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback); 
	                break;  
	            default:  
	            }  
	        }  
	    };
   
    private MessageReceiver mMessageReceiver;
	/**
	 * Rejects an empty alias or one ExampleUtil.isValidTagAndAlias does not accept, with a toast,
	 * and otherwise queues the request on mHandler instead of calling the push library directly.
	 */
	private void setAlias(String username) 
    {  
        String alias = username;  
        if (TextUtils.isEmpty(alias))
        { 
        	Toast.makeText(MainWeixin.this, "Alias 为空！", Toast.LENGTH_SHORT).show();
            return;  
        }  
        if (!ExampleUtil.isValidTagAndAlias(alias))
        {  
        	Toast.makeText(MainWeixin.this, "Alias 不可用", Toast.LENGTH_SHORT).show();
            return;  
        }  
        //调用 Handler 来异步设置别名   
        if(mHandler==null)
    	{
    		Log.d("gb", "mHandler is null");
    	}
    	else
    	{
    		Log.d("gb", "mHandler is not null");
    	}
        
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

}
