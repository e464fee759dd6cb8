/*
 * Runs a native game engine inside one Android activity. onCreate sets full-screen system UI
 * flags, shows a PrivacyPage whose OnAgree runs GetAppList and then Login, and then calls Start.
 * Start gives native code the asset manager and package name, installs the GL view, and lays an
 * overlay with a debug TextView and the single EditText over it. The engine drives the activity
 * through the Handler installed on the view, whose message codes cover the input box, exit, links,
 * clipboard, ads through m_pMyPlayable, APK install, email and external commands. Results go back
 * through dGameAppAndroidLib.sendEvent: type 7 carries named string pairs such as PrivacyAgree and
 * PackList, type 4 carries the input box text, and key releases use type 11. Login runs at most
 * one age-check SDK, and its user id is kept in a private file.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.m3839.union.fcm.UnionFcmListener;
import com.m3839.union.fcm.UnionFcmParam;
import com.m3839.union.fcm.UnionFcmSDK;
import com.tapsdk.antiaddiction.AntiAddictionKit;
import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class dGameAppAndroidActivity extends Activity {
    
    /**
     * Bit flags combined in InputBoxParam.flag. Only CANENTERLINE, AUTOENTERLINE and PASSWORD are
     * tested in this class; for example, flag 0x0C sets both line flags, so the box is multi-line
     * and wraps instead of scrolling sideways.
     */
    public static final int		INPUTBOX_STYLE_HSCROLL = 1;		//水平滚动
    public static final int		INPUTBOX_STYLE_VSCROLL = 2;		//垂直滚动
    public static final int		INPUTBOX_STYLE_CANENTERLINE = 4;		//能够换行
    public static final int		INPUTBOX_STYLE_AUTOENTERLINE = 8;	//自动换行
    public static final int		INPUTBOX_STYLE_PASSWORD = 0x10;		//密码风格
    
    /**
     * Set in onCreate once the relaunch check has passed. The anti-addiction callback, the
     * clipboard and APK cases and SetAppConfig use it to reach the activity from inside anonymous
     * classes.
     */
    public static dGameAppAndroidActivity Instance = null;
	/**
	 * Pixel insets that only ever grow. InitCutScreen may seed the bottom value with the action
	 * bar height, and its insets listener raises both values to the cutout's safe insets.
	 */
	public static int					m_nSafeAreaTop = 0;		//安全区域;
	public static int					m_nSafeAreaBottom = 0;	//安全区域;

	/**
	 * Created in Start with the text fps:0 and left invisible; handler message 1 replaces its
	 * text.
	 */
	TextView m_pDebugText;
	/**
	 * The one input box reused for every engine request. Its visibility is the state that onKeyUp
	 * and the overlay's touch handler test to tell whether text entry is active.
	 */
	EditText m_pEditText;
    /**
     * The GL view; it is null until Start builds it, which is why onPause and onResume check it
     * first.
     */
    dGameAppAndroidView mView;
  	
    /**
     * Code from the previous AntiAddictionUIKit callback. A 1000 that directly follows a 1030 or a
     * 1050 clears the stored user id and runs startup again with a fresh one.
     */
    protected int m_lastAntiAddictionUIKitCode;
    
	/**
	 * Steps run in a fixed order: the relaunch check, then Instance, the system UI flags, the
	 * cutout mode, the privacy page and Start. Start is called straight after the PrivacyPage is
	 * constructed and does not wait for OnAgree; only GetAppList and Login wait for it.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        // This check should be inside your main Activity's onCreate().
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) 
        {
          // A launch that only brought an existing task forward finishes this new copy at once. It
          // skips all setup, so it never replaces Instance.
          Log.i("libgl2jni", "FLAG_ACTIVITY_BROUGHT_TO_FRONT");
          finish();
          return;
        }
        
        Instance = this;
        
        // SDK levels 12 to 18 get only hide-navigation and fullscreen. Every other level,
        // including 11 and below, takes the else branch with the stable-layout and sticky
        // immersive flags.
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) 
        {
			View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
	    }
        else
        {
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
		}
        
        if(android.os.Build.VERSION.SDK_INT >= 28)
        {
        	//刘海屏支持
        	WindowManager.LayoutParams lp = getWindow().getAttributes();
    		// This changes only the attributes object here; InitCutScreen, called from Start, sets
    		// the same mode again and applies it with setAttributes.
    		lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }                                
        
        // The anonymous subclass overrides only OnAgree. GetAppList runs before Login, so PackList
        // reaches native code before any PrivacyAgree that Login sends.
        new PrivacyPage(this)
        {
        	@Override
        	public void OnAgree()
        	{	
        		 GetAppList();
        		 Login();
        	}
        };	
        
        Start();
    }
	
	/**
	 * The first non-empty id among KB_App_id, Tap_App_ID and YSDK_App_id picks a single age-check
	 * path. With none set, PrivacyAgree is sent straight away; each SDK path sends it only from
	 * its own success callback. The UMConfigure block after the chain is separate and runs
	 * whenever UMENG_APP_ID is non-empty.
	 */
	public void Login()
	{
	 if(myConfig.KB_App_id.length() > 0)
	 {
	    	 UnionFcmSDK.initSDK(
	    	         this,
	    	         new UnionFcmParam.Builder()
	    	                 .setContact("service@studio.example")
	    	                 .setGameId(myConfig.KB_App_id)
	    	                 .setOrientation(Configuration.ORIENTATION_PORTRAIT)
	    	                 .build(),
	    	         new UnionFcmListener() {
	    	             @Override
	    	             public void onFcm(int i, String s) {
	    	            	Log.i("libgl", "onFcm " + i + " " + s);
	    	            	 // Code 100 sends PrivacyAgree only when getUser returns a user. Codes
	    	            	 // 2005 and 2003 finish the activity, and any other code just shows
	    	            	 // the message s as a short toast.
	    	            	 if (i == 100) {
	    	            		 if (UnionFcmSDK.getUser() != null)
	    	            			 dGameAppAndroidLib.sendEvent(7, 0, 0.0f, 0.0f, "PrivacyAgree", "1");
	    	                 } else if (2005 == i || i == 2003) {
	    	                     //fcm failed, quit app
	    	                     finish();
	    	                 } else {
	    	                     Toast.makeText(dGameAppAndroidActivity.this, s, Toast.LENGTH_SHORT).show();
	    	                 }
	    	             }
	    	         }
	    	 );
	 }
	 else
	 if(myConfig.Tap_App_ID.length() > 0)
	 {
	        // Payment limits and online-time limits are both enabled. Startup is called after init
	        // with the id from ReadAntiUseId, and results arrive in the callback below.
	        AntiAddictionUIKit.init(this, myConfig.Tap_App_ID, new AntiAddictionFunctionConfig
	                        .Builder()
	                        .enablePaymentLimit(true)
	                        .enableOnLineTimeLimit(true)
	                        .build()
	                , new AntiAddictionUICallback() 
				                {
				                    @Override
				                    public void onCallback(int code, Map<String, Object> data) {
				                        // Code 500 enters the game, then sends the age range from
				                        // currentUserAgeLimit as a decimal string, then
				                        // PrivacyAgree.
				                        if (code == 500) 
				                        {
				                            AntiAddictionUIKit.enterGame();
				                            dGameAppAndroidLib.sendEvent(7, 0, 0.0f, 0.0f, "UserAgeRange",
				                            		"" + AntiAddictionKit.currentUserAgeLimit());
				                            dGameAppAndroidLib.sendEvent(7, 0, 0.0f, 0.0f, "PrivacyAgree", "1");
				                        } 
				                        else if (code == 1000) 
				                        {
				                            // Clearing the file leaves it empty. ReadAntiUseId
				                            // then calls MakeAntiUseId, which writes a new id back
				                            // before startup uses it.
				                            if(m_lastAntiAddictionUIKitCode == 1030 ||
				                        		m_lastAntiAddictionUIKitCode == 1050)
				                            {
				                                ClearAntiUseId();
				                                String userId = ReadAntiUseId();
				                                AntiAddictionUIKit.startup(Instance, 
				                                		false, userId, "");
				                            }
				                        } 
				                        else if (code == 9002) 
				                        {
				                          // Code 9002 ends the whole process without finishing the
				                          // activity.
				                          System.exit(0);
				                        }
				                        // Recorded after handling, so the next callback compares
				                        // against this one. Two 1000 codes in a row therefore
				                        // restart only once, because the second sees 1000 as the
				                        // previous code.
				                        m_lastAntiAddictionUIKitCode = code;
				                    }
				                }
										);

		     // Reuses the id stored in the private file, so the device keeps one id across
		     // launches; the first launch makes and saves one.
		     String userId = ReadAntiUseId();
		     AntiAddictionUIKit.startup(this, false, userId, "");
	 }
	 else 
	 if(myConfig.YSDK_App_id.length() > 0) 
	 { 
		 YSDKApi.init();
		 // The listener is registered before login is called. In OnLoginNotify, flag 0 with any
		 // login type other than 2 calls setAntiAddictGameStart and sends PrivacyAgree; flag 3103
		 // shows a long toast; every other flag does nothing.
		 YSDKApi.setUserListener(
				 new UserListener() {
		                       @Override
		                       public void OnLoginNotify(UserLoginRet ret) 
		                       {
		                           Log.d("YSDK_LOGIN", "YSDKCllback#OnLoginNotify>>>" + ret.toString());
		                           Log.d("YSDK_LOGIN", "ret.flag" + ret.flag);
		    
		                           switch (ret.flag) 
		                           {
		                                 case 0:
		                                	 if(ret.getLoginType() != 2)
		                                	 {
		                                		 YSDKApi.setAntiAddictGameStart();
		                                		 dGameAppAndroidLib.sendEvent(7, 0, 0.0f, 0.0f, "PrivacyAgree", "1");
		                                	 }
		                                     break;
		                                 //3103是需要实名的flag
		                                 case 3103:
		                                	 // The toast asks the user to complete real-name
		                                	 // verification and try again; nothing is sent to the
		                                	 // engine.
		                                	 Toast.makeText(dGameAppAndroidActivity.this, "您的账号没有进行实名认证，请完成实名认证后重试", Toast.LENGTH_LONG).show();
		                                     break;
		                                 default:
		                                     break;
		                         }
		                     }

				             @Override
				             public void OnWakeupNotify(WakeupRet arg0) {}
		
							@Override
							public void OnRelationNotify(UserRelationRet ret) {}
				      }
			 );
		 
		 YSDKApi.login(ePlatform.Guest);
	 } else
		 dGameAppAndroidLib.sendEvent(7, 0, 0.0f, 0.0f, "PrivacyAgree", "1");
	 
	 // Runs on every path, even while an SDK check is still pending. It uses the application
	 // object from dGameApplication rather than this activity, and passes tap as the channel name.
	 if(myConfig.UMENG_APP_ID.length() > 0)
	 {
        UMConfigure.init(dGameApplication.Instance, myConfig.UMENG_APP_ID, 
        		"tap", UMConfigure.DEVICE_TYPE_PHONE, null);//渠道名 根据自己配置
		
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
	 }
	}
	
	/**
	 * Each installed package adds one record of the form 4|package|label|flags|, with no other
	 * separator. Two packages a and b with labels A and B and flags 1 and 2 give 4|a|A|1|4|b|B|2|.
	 * Any Throwable, such as a label that fails to load, drops the whole list, and no PackList
	 * event is sent.
	 */
	public void GetAppList()
	{
		String str = "";
		PackageManager packageManager = null;
		try {
			packageManager = this.getPackageManager();
	        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
			for (PackageInfo info : pinfo) 
			{
				String applabel = info.applicationInfo.loadLabel(packageManager).toString();//app显示的名称 
				str += "4|" + info.packageName + "|" + applabel + 
						"|" + info.applicationInfo.flags + "|";
			}
			dGameAppAndroidLib.sendEvent(7, 0, 0.0f, 0.0f, "PackList", str);
		} catch (Throwable e) {
		}
	}
	
	//写入防沉迷用户ID
	public void WriteAntiUseId(String userId){
	                try {
	                    // Overwrites the private file with the id. A failure only prints the stack
	                    // trace, and the next ReadAntiUseId then makes a new id.
	                    FileOutputStream fout = openFileOutput("_antiUseId_.txt", Context.MODE_PRIVATE);
	                    OutputStreamWriter ows = new OutputStreamWriter(fout);
	                    ows.write(userId);
	                    ows.close();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            }
	
	/**
	 * Truncates the file to empty rather than deleting it. ReadAntiUseId treats empty content the
	 * same as a missing file.
	 */
	public void ClearAntiUseId()
	{
	                try {
	                    FileOutputStream fout = openFileOutput("_antiUseId_.txt", Context.MODE_PRIVATE);
	                    OutputStreamWriter ows = new OutputStreamWriter(fout);
	                    ows.write("");
	                    ows.close();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	  }

	//读取防沉迷用户ID
	public String ReadAntiUseId() {
	                // Reads the whole file in 256-char chunks and returns it untrimmed. A missing
	                // file, a read error or empty content all lead to MakeAntiUseId, so the result
	                // is never empty.
	                try {
	                    FileInputStream fis = this.openFileInput("_antiUseId_.txt");
	                    InputStreamReader inputreader = new InputStreamReader(fis);
	                    String readString = "";
	                    char[] inputBuffer = new char[256];
	                    int charRead;
	                    while ((charRead = inputreader.read(inputBuffer)) > 0)
	                    {
	                        // 逐块追加读取的内容
	                        readString += String.copyValueOf(inputBuffer, 0, charRead);
	                    }
	                    inputreader.close();
	                    if(readString.equals(""))
	                    {
	                    	return MakeAntiUseId();
	                    }
	                    return readString;
	                } catch (Exception e) {
	                    return MakeAntiUseId();
	                }
	            }

	            //生成防沉迷用户ID
	public String MakeAntiUseId ()
	            {
	            	// The id is ANDROID_ID, an underscore, then two random ints from 0 to 99999
	            	// appended in decimal with no padding or separator. For an ANDROID_ID of abc
	            	// with draws 4217 and 305, the result is abc_4217305. It is saved before being
	            	// returned.
	            	String strID = Settings.Secure.getString(getContentResolver(),
	        				Settings.Secure.ANDROID_ID);
	            	strID += '_';
	            	strID += ((int)(Math.random() * 100000));
	            	strID += ((int)(Math.random() * 100000));
	            	WriteAntiUseId(strID);
	                return strID;
	            }
	
    /**
     * Builds the screen in two layers. setContentView installs the GL view, then addContentView
     * puts the full-screen overlay on top, so the overlay sees touches first.
     */
    public void Start() 
    {             
		// Keep screen on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Catches any Throwable from the API 28 cutout fields and classes. On older systems the
		// safe areas simply keep their current values.
		try 
		{
			//刘海屏支持
			InitCutScreen();
		} catch (Throwable e) {
		}
		
		// The external storage root is what native code receives as its file storage path.
		String fileStorage = Environment.getExternalStorageDirectory()
				.getAbsolutePath();

		dGameAppAndroidLib.nativeSetAssetManager(getApplication().getAssets(), fileStorage);
		dGameAppAndroidLib.nativeSetPackageName(getPackageName(), dGameAppAndroidActivity.this);

		mView = new dGameAppAndroidView(getApplication());
		
		mView.setAssets(getApplication().getAssets());
		mView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		
		dGameAppAndroidActivity.this.setContentView(mView);
		// While this activity is in front, the volume keys change the music stream.
		dGameAppAndroidActivity.this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// The no-argument Handler binds to the looper of the calling thread. Start runs from
		// onCreate on the UI thread, so every case below runs there and may touch views.
		mView.setHandler(new Handler() {	
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				 switch (msg.what) 
				   {
				    case 1:
				    	{
				    		// m_pDebugText is created later in Start. Messages are handled only
				    		// after Start returns to the looper, so the field is set by then.
				    		m_pDebugText.setText((String)msg.obj);
				    		break;
				    	}
				    case 2:
				        {
				        	//显示输入框
				        	dGameAppAndroidView.InputBoxParam param = (dGameAppAndroidView.InputBoxParam)msg.obj;
				        	// Position and size come from the engine in pixels, as AbsoluteLayout
				        	// coordinates within the overlay.
				        	m_pEditText.setLayoutParams(new AbsoluteLayout.LayoutParams(param.width, 
				        			param.height, param.x, param.y));
				        	
				        	m_pEditText.setVisibility(View.VISIBLE);
				        	// Without CANENTERLINE the box is single-line. Without AUTOENTERLINE
				        	// it scrolls sideways instead of wrapping.
				        	m_pEditText.setSingleLine((param.flag & INPUTBOX_STYLE_CANENTERLINE) == 0);
				        	m_pEditText.setHorizontallyScrolling((param.flag &  INPUTBOX_STYLE_AUTOENTERLINE) == 0);
				        	// A negative alignment picks left or top, zero picks centre, and a
				        	// positive value picks right or bottom. For example, alignH 5 and
				        	// alignV -1 give RIGHT | TOP.
				        	int hGravity = (param.alignH < 0) ? Gravity.LEFT : (0 == param.alignH) ? Gravity.CENTER : Gravity.RIGHT;
				        	int vGravity = (param.alignV < 0) ? Gravity.TOP : (0 == param.alignV) ? Gravity.CENTER : Gravity.BOTTOM;
				            
				        	// With maxLength 0 or less, the box has no limit, whatever an earlier
				        	// showing set.
				        	if(param.maxLength > 0)
				            {
				            	InputFilter[] filters = new InputFilter[1];
				            	filters[0] = new InputFilter.LengthFilter(param.maxLength);
				            	m_pEditText.setFilters(filters);
				            }
				        	else
				        		m_pEditText.setFilters(new InputFilter[0]);
				        	m_pEditText.setGravity(hGravity | vGravity);
				        	// Colour 0 is fully transparent, so the box draws only its text.
				        	m_pEditText.setBackgroundColor(0);
				        	m_pEditText.setTextColor(param.fontColor);
				        	// The font size is in raw pixels and is not scaled as sp.
				        	m_pEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.fontSize);
				        	m_pEditText.setText(param.strText);
				        	
				            // A box without the password style drops the password variation that an
				            // earlier box set, keeping the line flags that setSingleLine gave.
				            if ((param.flag & INPUTBOX_STYLE_PASSWORD) != 0) {
				                m_pEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				            } else {
				                m_pEditText.setInputType(m_pEditText.getInputType() & ~InputType.TYPE_MASK_VARIATION);
				            }
				            
				            // Focus is requested every time the box is shown; losing it later is
				            // what hides the box and reports the text.
				            m_pEditText.setFocusableInTouchMode(true);
				            m_pEditText.setFocusable(true);
				            m_pEditText.requestFocus();
				            
				            //The order cannot be reversed with setText
				            if(param.selBegin >= 0 && param.selEnd >= 0)
				            	m_pEditText.setSelection(Math.min(param.selBegin, m_pEditText.length()), Math.min(param.selEnd, m_pEditText.length()));
				            else
				            	m_pEditText.setSelection(m_pEditText.length(), m_pEditText.length());
			            
				            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				        	break;
				        }
				    // Hiding on the engine's request passes false, so this call itself sends no
				    // text event back.
				    case 3:
				        {
				        	//隐藏输入框
				        	HideInputBox(false);
				        	break;
				        }
				    case 4:
				    {
				    	//设置窗口大小
				    	SetWindowSize(msg.arg1, msg.arg2);
				    	break;
				    }
				    // Sends the GUID from the view as the userName event.
				    case 6:
				        {
				        	//UploadUserName
				        	dGameAppAndroidLib.sendEvent(7, 0, 0.0f, 0.0f, "userName", dGameAppAndroidView.GetGUID());
				        	break;
				        }
				    case 8:
				        {
				            // arg1 equal to 1 asks the user through ShowExitDialog. Any other
				            // value kills the process at once with no dialog.
				            if (msg.arg1 == 1) 
				            {
				                ShowExitDialog();
				            } else 
				            {
				                android.os.Process.killProcess(android.os.Process.myPid());
				                System.exit(0);
				            }
				        	break;
				        }
				    case 11:
				        {
				        	//OpenUrl
				            OpenWebPage((String)msg.obj);
				            break;
				        }
				    case 12:
				        {
				        	//ShowBanner
				        	dGameAppAndroidView.ShowAdBannerParam param = (dGameAppAndroidView.ShowAdBannerParam)msg.obj;
				        	// Ad cases 12, 14, 17 and 19 do nothing until the SetAppConfig command
				        	// has created m_pMyPlayable.
				        	if(m_pMyPlayable != null)
				        		m_pMyPlayable.ShowBanner(param.bShow, param.flag);
				            break;
				        }
				    case 13:
				        {
				            //复制里面的文本到剪贴板
				            ClipboardManager cmb = (ClipboardManager) Instance.getSystemService(Context.CLIPBOARD_SERVICE);
				            cmb.setText((String)msg.obj);
				            break;
				        }
				    case 14:
				        {
				        	//显示插屏广告
				        	if(m_pMyPlayable != null)
		                         m_pMyPlayable.ShowAdInterstitial(msg.arg1);
				            break;
				        }
				    case 15:
				        {
				            //安装APK
				        	String pathString = (String)msg.obj;
				            Intent intent = new Intent(Intent.ACTION_VIEW);
				            File apkFile = new File(pathString);
				            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				            String[] command = {"chmod", "777", apkFile.getPath()};  
				            ProcessBuilder builder = new ProcessBuilder(command);
				            try {
				                builder.start();
				            } catch (IOException e) {
				                e.printStackTrace();
				            }

				            // From Android 7 a file URI may not be passed to another app. The APK
				            // is therefore shared through FileProvider under the authority
				            // packageName.fileprovider, with a read grant; older systems get the
				            // plain file URI.
				            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
				                Uri contentUri = FileProvider.getUriForFile(Instance, Instance.getPackageName() + ".fileprovider", apkFile);
				                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
				            } else {
				                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				            }
				            
				            startActivity(intent);  
				        	break;
				        }
				    case 16:
				        {
				        	//External command
				        	dGameAppAndroidView.ExternalCommandParam param = (dGameAppAndroidView.ExternalCommandParam)msg.obj;
				        	
				            // This is how the engine sets the ad config, shows toasts and uploads
				            // analytics events; OnFrameExternalComand matches the exact command
				            // name.
				            OnFrameExternalComand(param.cmd, param.arg);
				            break;
				        }
				    case 17:
				        {
				        	//ShowNative
				        	dGameAppAndroidView.ShowAdBannerParam param = (dGameAppAndroidView.ShowAdBannerParam)msg.obj;
				        	if(m_pMyPlayable != null)
				        		m_pMyPlayable.ShowNative(param.bShow, param.flag, param.left,
										param.top, param.right, param.bottom, param.onTop); 
				        	break;
				        }
				    case 18:
				    	{
				    		//ShowEmail
				    		OnFrameShowEmail((dGameAppAndroidView.EmailParam)msg.obj);
				    		break;
				    	}
				    case 19:
				        {
				        	//SetAdInterstitialUserId
				        	String str = (String)msg.obj;
				        	if(m_pMyPlayable != null)
				                m_pMyPlayable.SetAdInterstitialUserId(str);
				            break;
				        }
				    }
			}
		});
		
		// While the input box is visible, a touch on the overlay clears its focus and is consumed,
		// which hides the box through the focus listener below. Otherwise it returns false, and
		// the touch falls through to the GL view underneath.
		AbsoluteLayout layout = new AbsoluteLayout(this)
		{
	        public boolean onTouchEvent(MotionEvent event) 
	        {
	        	if(m_pEditText.getVisibility() == View.VISIBLE)
	        	{
	        		m_pEditText.clearFocus();
	        		return true;
	        	}
	        	
	        	return false; 
	        }

		};

		m_pDebugText = new TextView(this);
		m_pDebugText.setText("fps:0");
		layout.addView(m_pDebugText);
		// Hidden after being added, so it keeps its place in the layout but draws nothing.
		m_pDebugText.setVisibility(View.INVISIBLE);

		m_pEditText = new EditText(this);
		layout.addView(m_pEditText);

		// FILL_PARENT makes the overlay cover the whole window. addContentView adds it beside the
		// GL view rather than replacing it.
		this.addContentView(layout, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT ));
		
		m_pEditText.setVisibility(View.INVISIBLE);
		m_pEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Any loss of focus hides the box and sends its text as event type 4, whether it
				// comes from a touch on the overlay or from another view taking focus.
				if (!hasFocus)
					HideInputBox(true);
			}
		});
		m_pEditText.clearFocus();		
    }
    

    //关于本手机虚拟按键的判断
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // Starts from the framework's config_showNavigationBar resource, looked up by name; when
        // the resource is missing, the result stays false.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            //qemu.hw.mainkeys 可覆盖系统配置
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            // The hidden SystemProperties class is reached through reflection. A value of 1 means
            // no bar and 0 means a bar; any other value, or a reflection failure, keeps the
            // resource result.
            String navBarOverride = (String) systemPropertiesClass.getMethod("get", String.class)
                    .invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }
    
    /**
     * Called once from Start. The bottom safe area starts as the action bar height when a
     * navigation bar is detected. The listener only raises the values and never lowers them, so a
     * later smaller inset keeps the largest value seen.
     */
    protected void InitCutScreen()
    {
		 WindowManager.LayoutParams lp = getWindow().getAttributes();
		 lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		 getWindow().setAttributes(lp);
		    
		 if(checkDeviceHasNavigationBar(this))
		 {
			 m_nSafeAreaBottom = getActionBarHeight(this);
		 }
	
	     View v = getWindow().getDecorView();
	     v.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
	  
	     @Override
	     public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
	    	 // Any Throwable, such as getDisplayCutout missing on older systems, is swallowed, and
	    	 // the insets are returned unchanged.
	    	 try
	    	 {
	           DisplayCutout cutout = insets.getDisplayCutout();
	           if (cutout != null) {
	               // The loop body runs once and reads the cutout's safe insets, not the rect, so
	               // the rect list only decides whether anything is read. A 120 px top inset with
	               // m_nSafeAreaTop at 0 raises it to 120.
	               List<Rect> rects = cutout.getBoundingRects();
	               // 允许有多个范围,目前不考虑
		           if(rects == null || rects.size() == 0)
		        	   return insets;
		           for (Rect rect : rects) {
		        	   if(m_nSafeAreaTop < cutout.getSafeInsetTop())
		        		   m_nSafeAreaTop = cutout.getSafeInsetTop();
		        	   if(m_nSafeAreaBottom < cutout.getSafeInsetBottom())
		        		   m_nSafeAreaBottom = cutout.getSafeInsetBottom();
		        	   break;
		           }
	           }
	    	 } catch (Throwable e) {
	    			
	    		}
	        return insets;
	     }
	  });
    }
    
    
    /**
     * Resolves the theme's actionBarSize and converts it to pixels with the display metrics; a
     * theme without the attribute gives 0. InitCutScreen uses the result as the bottom safe area
     * when a navigation bar exists.
     */
    public static int getActionBarHeight(Activity actv) {
        TypedValue tv = new TypedValue();
        if (actv.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
         {
             return TypedValue.complexToDimensionPixelSize(tv.data,actv.getResources().getDisplayMetrics());
         }
          return 0;
    }
    
	/**
	 * Returns false for a null context or when there is no active network; otherwise it returns
	 * isAvailable for the active network.
	 */
	public boolean isNetworkConnected(Context context) 
	{
		if (context != null) 
		{
		 ConnectivityManager mConnectivityManager = (ConnectivityManager) context
		 .getSystemService(Context.CONNECTIVITY_SERVICE);
		  NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		  if (mNetworkInfo != null) {
		  return mNetworkInfo.isAvailable();
		  }
		}
		return false;
	}
    
    /**
     * Language code 110 from the view selects the Chinese labels, and any other code selects
     * English. OK kills the process outright rather than finishing the activity; Cancel only
     * dismisses the dialog.
     */
    protected void ShowExitDialog()
    {
        int languageType = dGameAppAndroidView.FrameGetCurrentLanguage();
        String exitQuestion, exit, ok, cancel;
        if (languageType == 110)
        {
            cancel = "取消";
            ok = "确定";
            exit = "退出";
            exitQuestion = "确定要退出吗？";
        } else
        {	
            cancel = "Cancel";
            ok = "OK";
            exit = "exit";
            exitQuestion = "Exit app?";
        }	   
 	   
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
       builder.setMessage(exitQuestion);
       builder.setTitle(exit);
       builder.setPositiveButton(ok, new DialogInterface.OnClickListener()
       {
           @Override
           public void onClick(DialogInterface dialog, int which) 
           {
               dialog.dismiss();
               android.os.Process.killProcess(android.os.Process.myPid());
               System.exit(0);
           }
       });
       builder.setNegativeButton(cancel, new DialogInterface.OnClickListener()
       {
           @Override
           public void onClick(DialogInterface dialog, int which)
           {
               dialog.dismiss();
               return;
           }
       });
       builder.create().show();
    }

    /**
     * A null or unhandled URL fails silently, because the Throwable from parsing or from
     * startActivity is swallowed.
     */
    protected void OpenWebPage(String url)
    {
    	try 
    	{
	        Intent intent = new Intent();        
	        intent.setAction("android.intent.action.VIEW");    
	        intent.setData(Uri.parse(url));
	        startActivity(intent); 
    	} catch (Throwable e) {
    			
    	}
    }
    
    /**
     * With sendReturn true, the box's text is reported as event type 4 with no second string. The
     * text stays in the box until message 2 replaces it.
     */
    protected void HideInputBox(final boolean sendReturn)
    {
    	{
    		m_pEditText.setVisibility(View.INVISIBLE);
    		
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(m_pEditText.getWindowToken(), 0);
            if(sendReturn)
            	dGameAppAndroidLib.sendEvent(4, 0, 0.0f, 0.0f, m_pEditText.getText().toString(), null);
    	}
    }    
    
    /**
     * Created only by the SetAppConfig command, and every use in this class is null-checked. A
     * second SetAppConfig replaces it with a new instance.
     */
    protected myPlayableAll m_pMyPlayable;
    
    
    /**
     * Pause is forwarded to the ad object, if one exists, and then to the GL view.
     */
    @Override
	protected void onPause()
	{
		super.onPause();
	
		 if(m_pMyPlayable != null)
			 m_pMyPlayable.onPause();
        
		if (mView != null) 
		{
			mView.onPause();
		}
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	/**
	 * Mirrors onPause: the ad object resumes first, then the GL view.
	 */
	@Override
    protected void onResume() 
    {
        super.onResume();  
        
        if(m_pMyPlayable != null)
	    	 m_pMyPlayable.onResume();
        
		if (mView != null) 
		{
			mView.onResume();
		}
    }
	
	/**
	 * Back always opens the exit dialog and is consumed, so Back never finishes the activity by
	 * itself. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if( keyCode == KeyEvent.KEYCODE_BACK ) 
		{
			//quit when user click on the back key
			ShowExitDialog();
			return true;
		}

		return super.onKeyDown(keyCode, event); 
	}

	/**
	 * Releases reach the engine only while the input box is hidden and only for non-repeat events,
	 * with event type 11. False is returned in every case, so the key is reported as not handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, final KeyEvent event) 
	{  
		if(m_pEditText.getVisibility() == View.INVISIBLE)
		{
	        if(event.getRepeatCount() == 0)
	        {
				OnKeyEvent(keyCode, event, 11);
	        } 		
		}
		
		return false;
	}

	/**
	 * Translates Android key codes into engine codes sent with the caller's event type. Top-row
	 * and numpad digits both give ASCII 48 to 57, letters give uppercase ASCII 65 to 90, F1 to F12
	 * give 11 to 22, and the D-pad gives 23 left, 24 up, 25 right and 26 down. Any other key sends
	 * nothing.
	 */
	protected void OnKeyEvent(final int keyCode, final KeyEvent event, final int type)
	{
		switch (keyCode) 
   	    {
        	default: break;
        	case KeyEvent.KEYCODE_0:
        	{
        		dGameAppAndroidLib.sendEvent(type, 48, 0.0f, 0.0f, null, null);	
        		break;    
        	}
        	case KeyEvent.KEYCODE_1:
        	{
        		dGameAppAndroidLib.sendEvent(type, 49, 0.0f, 0.0f, null, null);	
        		break;   
        	}
        	case KeyEvent.KEYCODE_2:
        	{
        		dGameAppAndroidLib.sendEvent(type, 50, 0.0f, 0.0f, null, null);	
        		break;   
        	}
        	case KeyEvent.KEYCODE_3:
        	{
        		dGameAppAndroidLib.sendEvent(type, 51, 0.0f, 0.0f, null, null);	
        		break;   
        	}    	
        	case KeyEvent.KEYCODE_4:
        	{
        		dGameAppAndroidLib.sendEvent(type, 52, 0.0f, 0.0f, null, null);	
        		break;   
        	}
        	case KeyEvent.KEYCODE_5:
        	{
        		dGameAppAndroidLib.sendEvent(type, 53, 0.0f, 0.0f, null, null);	
        		break;       
        	}
        	case KeyEvent.KEYCODE_6:
        	{
        		dGameAppAndroidLib.sendEvent(type, 54, 0.0f, 0.0f, null, null);	
        		break;   
        	}
        	case KeyEvent.KEYCODE_7:
        	{
        		dGameAppAndroidLib.sendEvent(type, 55, 0.0f, 0.0f, null, null);	
        		break;    
        	}
        	case KeyEvent.KEYCODE_8:
        	{
        		dGameAppAndroidLib.sendEvent(type, 56, 0.0f, 0.0f, null, null);	
        		break;   
        	}
        	case KeyEvent.KEYCODE_9:
        	{
        		dGameAppAndroidLib.sendEvent(type, 57, 0.0f, 0.0f, null, null);	
        		break;   
        	}      	
        		
        	
        	//小键盘数字键
        	case KeyEvent.KEYCODE_NUMPAD_0:
        	{
        		dGameAppAndroidLib.sendEvent(type, 48, 0.0f, 0.0f, null, null);	
        		break;    
        	}
        	case KeyEvent.KEYCODE_NUMPAD_1:
        	{
        		dGameAppAndroidLib.sendEvent(type, 49, 0.0f, 0.0f, null, null);	
        		break;   
        	}
        	case KeyEvent.KEYCODE_NUMPAD_2:
        	{
        		dGameAppAndroidLib.sendEvent(type, 50, 0.0f, 0.0f, null, null);	
        		break;   
        	}
        	case KeyEvent.KEYCODE_NUMPAD_3:
        	{
        		dGameAppAndroidLib.sendEvent(type, 51, 0.0f, 0.0f, null, null);	
        		break;   
        	}    	
        	case KeyEvent.KEYCODE_NUMPAD_4:
        	{
        		dGameAppAndroidLib.sendEvent(type, 52, 0.0f, 0.0f, null, null);	
        		break;   
        	}
        	case KeyEvent.KEYCODE_NUMPAD_5:
        	{
        		dGameAppAndroidLib.sendEvent(type, 53, 0.0f, 0.0f, null, null);	
        		break;       
        	}
        	case KeyEvent.KEYCODE_NUMPAD_6:
        	{
        		dGameAppAndroidLib.sendEvent(type, 54, 0.0f, 0.0f, null, null);	
        		break;   
        	}
        	case KeyEvent.KEYCODE_NUMPAD_7:
        	{
        		dGameAppAndroidLib.sendEvent(type, 55, 0.0f, 0.0f, null, null);	
        		break;    
        	}
        	case KeyEvent.KEYCODE_NUMPAD_8:
        	{
        		dGameAppAndroidLib.sendEvent(type, 56, 0.0f, 0.0f, null, null);	
        		break;   
        	}
        	case KeyEvent.KEYCODE_NUMPAD_9:
        	{
        		dGameAppAndroidLib.sendEvent(type, 57, 0.0f, 0.0f, null, null);	
        		break;   
        	}      
        	case KeyEvent.KEYCODE_DPAD_UP:	
        	{
        		dGameAppAndroidLib.sendEvent(type, 24, 0.0f, 0.0f, null, null);
        		break;
        	}
        	case KeyEvent.KEYCODE_DPAD_DOWN:
        	{
              dGameAppAndroidLib.sendEvent(type, 26, 0.0f, 0.0f, null, null);
             	break;
             
        	}          
        	case KeyEvent.KEYCODE_DPAD_LEFT:
        	{
              dGameAppAndroidLib.sendEvent(type, 23, 0.0f, 0.0f, null, null);
              break;
        	}   
       	case KeyEvent.KEYCODE_DPAD_RIGHT:
      		{
             dGameAppAndroidLib.sendEvent(type, 25, 0.0f, 0.0f, null, null);
              break;
      		}
         //字母键 A-Z 映射为 ASCII 大写字母
         case KeyEvent.KEYCODE_A:
         {
             dGameAppAndroidLib.sendEvent(type, 65, 0.0f, 0.0f, null, null);
             break;
         }
         case KeyEvent.KEYCODE_B:
         {
             dGameAppAndroidLib.sendEvent(type, 66, 0.0f, 0.0f, null, null);
             break;
         }       
         case KeyEvent.KEYCODE_C:
         {
             dGameAppAndroidLib.sendEvent(type, 67, 0.0f, 0.0f, null, null);
             break;
         }   
         case KeyEvent.KEYCODE_D:
         {
             dGameAppAndroidLib.sendEvent(type, 68, 0.0f, 0.0f, null, null);
             break;
         }  
         case KeyEvent.KEYCODE_E:
         {
             dGameAppAndroidLib.sendEvent(type, 69, 0.0f, 0.0f, null, null);
             break;
         }       
         case KeyEvent.KEYCODE_F:
         {
             dGameAppAndroidLib.sendEvent(type, 70, 0.0f, 0.0f, null, null);
             break;
         }   
         case KeyEvent.KEYCODE_G:
         {
             dGameAppAndroidLib.sendEvent(type, 71, 0.0f, 0.0f, null, null);
             break;
         }  
         case KeyEvent.KEYCODE_H:
         {
             dGameAppAndroidLib.sendEvent(type, 72, 0.0f, 0.0f, null, null);
             break;
         }  
         case KeyEvent.KEYCODE_I:
         {
             dGameAppAndroidLib.sendEvent(type, 73, 0.0f, 0.0f, null, null);
             break;
         }       
         case KeyEvent.KEYCODE_J:
         {
             dGameAppAndroidLib.sendEvent(type, 74, 0.0f, 0.0f, null, null);
             break;
         }   
         case KeyEvent.KEYCODE_K:
         {
             dGameAppAndroidLib.sendEvent(type, 75, 0.0f, 0.0f, null, null);
             break;
         }   
         case KeyEvent.KEYCODE_L:
         {
             dGameAppAndroidLib.sendEvent(type, 76, 0.0f, 0.0f, null, null);
             break;
         } 
         case KeyEvent.KEYCODE_M:
         {
             dGameAppAndroidLib.sendEvent(type, 77, 0.0f, 0.0f, null, null);
             break;
         }  
         case KeyEvent.KEYCODE_N:
         {
             dGameAppAndroidLib.sendEvent(type, 78, 0.0f, 0.0f, null, null);
             break;
         } 
         case KeyEvent.KEYCODE_O:
         {
             dGameAppAndroidLib.sendEvent(type, 79, 0.0f, 0.0f, null, null);
             break;
         }
         case KeyEvent.KEYCODE_P:
         {
             dGameAppAndroidLib.sendEvent(type, 80, 0.0f, 0.0f, null, null);
             break;
         }
         case KeyEvent.KEYCODE_Q:
         {
             dGameAppAndroidLib.sendEvent(type, 81, 0.0f, 0.0f, null, null);
             break;
         }
         case KeyEvent.KEYCODE_R:
         {
             dGameAppAndroidLib.sendEvent(type, 82, 0.0f, 0.0f, null, null);
             break;
         }       
         case KeyEvent.KEYCODE_S:
         {
             dGameAppAndroidLib.sendEvent(type, 83, 0.0f, 0.0f, null, null);
             break;
         } 
         case KeyEvent.KEYCODE_T:
         {
             dGameAppAndroidLib.sendEvent(type, 84, 0.0f, 0.0f, null, null);
             break;
         } 
         case KeyEvent.KEYCODE_U:
         {
             dGameAppAndroidLib.sendEvent(type, 85, 0.0f, 0.0f, null, null);
             break;
         }
         case KeyEvent.KEYCODE_V:
         {
             dGameAppAndroidLib.sendEvent(type, 86, 0.0f, 0.0f, null, null);
             break;
         } 
         case KeyEvent.KEYCODE_W:
         {
             dGameAppAndroidLib.sendEvent(type, 87, 0.0f, 0.0f, null, null);
             break;
         } 
         case KeyEvent.KEYCODE_X:
         {
             dGameAppAndroidLib.sendEvent(type, 88, 0.0f, 0.0f, null, null);
             break;
         } 
         case KeyEvent.KEYCODE_Y:
         {
             dGameAppAndroidLib.sendEvent(type, 89, 0.0f, 0.0f, null, null);
             break;
         } 
         case KeyEvent.KEYCODE_Z:
         {
             dGameAppAndroidLib.sendEvent(type, 90, 0.0f, 0.0f, null, null);
             break;
         } 
         
         case KeyEvent.KEYCODE_F1:
         {
             dGameAppAndroidLib.sendEvent(type, 11, 0.0f, 0.0f, null, null);
             break;
         } 
         case KeyEvent.KEYCODE_F2:
         {
             dGameAppAndroidLib.sendEvent(type, 12, 0.0f, 0.0f, null, null);
             break;
         }
         case KeyEvent.KEYCODE_F3:
         {
             dGameAppAndroidLib.sendEvent(type, 13, 0.0f, 0.0f, null, null);
             break;
         }
         case KeyEvent.KEYCODE_F4:
         {
             dGameAppAndroidLib.sendEvent(type, 14, 0.0f, 0.0f, null, null);
             break;
         }
         case KeyEvent.KEYCODE_F5:
         {
             dGameAppAndroidLib.sendEvent(type, 15, 0.0f, 0.0f, null, null);
             break;
         }       
         case KeyEvent.KEYCODE_F6:
         {
             dGameAppAndroidLib.sendEvent(type, 16, 0.0f, 0.0f, null, null);
             break;
         }   
         case KeyEvent.KEYCODE_F7:
         {
             dGameAppAndroidLib.sendEvent(type, 17, 0.0f, 0.0f, null, null);
             break;
         }   
         case KeyEvent.KEYCODE_F8:
         {
             dGameAppAndroidLib.sendEvent(type, 18, 0.0f, 0.0f, null, null);
             break;
         }  
         case KeyEvent.KEYCODE_F9:
         {
             dGameAppAndroidLib.sendEvent(type, 19, 0.0f, 0.0f, null, null);
             break;
         }       
         case KeyEvent.KEYCODE_F10:
         {
             dGameAppAndroidLib.sendEvent(type, 20, 0.0f, 0.0f, null, null);
             break;
         }   
         case KeyEvent.KEYCODE_F11:
         {
             dGameAppAndroidLib.sendEvent(type, 21, 0.0f, 0.0f, null, null);
             break;
         }  
         case KeyEvent.KEYCODE_F12:
         {
             dGameAppAndroidLib.sendEvent(type, 22, 0.0f, 0.0f, null, null);
             break;
         }          	 	
     	}	
	}	
	
	protected void SetWindowSize(final int nWidth, final int nHeight)
	{
		
	}
	
	/**
	 * Parses a comma-separated key=value list. For example, eventName=win,level=3,bonus gives win,
	 * 3 and an empty value for bonus. Only the first equals sign splits, so a=b=c keeps b and
	 * drops c. A later duplicate key overwrites an earlier one, and an empty input gives one entry
	 * with an empty key.
	 */
	protected HashMap<String, String> SplitEquals(String strResult)
	{
		HashMap<String, String> mapRequest = new HashMap<String, String>();
        String[] argPairs = strResult.split(",");

        for (int i = 0; i < argPairs.length; i++) 
        {
            String[] values = argPairs[i].split("=");
            if (values.length >= 2) 
            {
            	String key = values[0];
                
                String value = values[1];
                mapRequest.put(key, value);
            }
            else
            if (values.length >= 1) 
            {
            	mapRequest.put(values[0], "");
            }	
        }
        
        return mapRequest;
	}
	
	/**
	 * Returns an empty string when the key is absent, so callers cannot tell a missing key from
	 * one with an empty value. bErase removes the key, so iterating the map afterwards skips it.
	 */
	protected String GetMapString(String str, HashMap<String, String> mapRequest, boolean bErase)
	{
        if (mapRequest.containsKey(str)) 
        {
            String strValue = mapRequest.get(str);
            if(bErase)
            	mapRequest.remove(str);
            return strValue;
        }
        return "";
	}

	private void HideKeyboard()
	{ 
	    // If the box has focus, clearFocus fires the focus listener set in Start, which hides the
	    // box and sends its text.
	    m_pEditText.clearFocus(); 
	    m_pEditText.requestFocus();  
	    
	    // The keyboard is hidden 100 ms later on the UI thread, not at once.
	    m_pEditText.postDelayed(new Runnable() {
	        @Override
	        public void run() 
	        {
	            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(m_pEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	        }

	    }, 100);
	}	

	/**
	 * Builds a plain-text ACTION_SEND with one recipient. If some activity resolves it, it starts
	 * directly; otherwise a chooser titled Email is started. Any failure is only printed.
	 */
	public void OnFrameShowEmail(final dGameAppAndroidView.EmailParam param)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { param.sendTo });
        intent.putExtra(Intent.EXTRA_SUBJECT, param.subject);
        intent.putExtra(Intent.EXTRA_TEXT, param.body);
        intent.setType("text/plain");
        
        try {
            if(hasApplication(intent))
                startActivity(intent);
            else
                startActivity(Intent.createChooser(intent, "Email"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

	/**
	 * True when at least one activity can handle the intent, queried with no flags.
	 */
	public boolean hasApplication(Intent intent)
    {
        int flags = 0;
        PackageManager packageManager = this.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,flags);
        return list.size() > 0;
    }
	
	/**
	 * Path of the current recording. onActivityResult sets it, and stopScreenRecord reads it to
	 * open the video.
	 */
	protected String m_strRecordFileName;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("Record", "onActivityResult " + requestCode);
        // Request code 1000 is the one startScreenRecord uses. On success the file is named from
        // the current time as year-month-day-hour-minute-second plus .mp4 under the external
        // storage root. The permission result, the screen size and the density go to the
        // RecordScreen service.
        if (requestCode == 1000) {

            if (resultCode == RESULT_OK) {
            	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                String path = Environment.getExternalStorageDirectory()+"/";
                m_strRecordFileName = path+simpleDateFormat.format((new Date()))+".mp4";
                Log.i("Record", "Record filePath "+m_strRecordFileName);

                Intent service = new Intent(this, RecordScreen.class);
                service.putExtra("resultCode", resultCode);
                service.putExtra("resultData", data);
                DisplayMetrics outMetrics  = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                //传给录屏服务的参数：屏幕宽高和dpi
                service.putExtra("mScreenWidth", outMetrics.widthPixels);
                service.putExtra("mScreenHeight", outMetrics.heightPixels);
                service.putExtra("mScreenDensity", outMetrics.densityDpi);
                service.putExtra("outputFile", m_strRecordFileName);
                //启动后台service服务
                startService(service);
                Log.i("Record", "Start record success");
            }else {
                Log.i("Record", "Start recode failed");
                // Code 110 shows the Chinese failure text and any other code shows English,
                // matching ShowExitDialog.
                if (dGameAppAndroidView.FrameGetCurrentLanguage() == 110)
                    Toast.makeText(this, "录屏失败", Toast.LENGTH_LONG).show();
                else
                	Toast.makeText(this, "Record failed", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Does nothing while RecordScreen.s_bRecording is set. Otherwise it asks the system for
     * capture permission, and the answer arrives in onActivityResult with code 1000. Any Throwable
     * shows the localized failure toast.
     */
    public void  startScreenRecord(){
    	try {
    		if(RecordScreen.s_bRecording)
    			return;
            Log.i("Record", "startScreenRecord");

            MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            Intent capture_intent = projectionManager.createScreenCaptureIntent();
            startActivityForResult(capture_intent, 1000);
    	} catch (Throwable e) {
                if (dGameAppAndroidView.FrameGetCurrentLanguage() == 110)
                    Toast.makeText(this, "录屏失败", Toast.LENGTH_LONG).show();
                else
                	Toast.makeText(this, "Record failed", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public void stopScreenRecord(){
        // Acts only while s_bRecording is set, and clears the flag itself after stopping the
        // service. If opening the viewer throws, the stack trace is printed and the finish toast
        // is not shown, but the flag is already cleared.
        if(RecordScreen.s_bRecording)
            try {
                stopService(new Intent(this, RecordScreen.class));
                RecordScreen.s_bRecording = false;
                Log.i("Record", "stop record");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From Android 7 a file: link may not leave the app, so the viewer gets a content link.
                File file = new File(m_strRecordFileName);
                Uri uri = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ?
                        FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndTypeAndNormalize(uri, "video/mp4");
                startActivity(intent);
                if (dGameAppAndroidView.FrameGetCurrentLanguage() == 110)
                    Toast.makeText(this, "录屏结束", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(this, "Record finished", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

	
    
	/**
	 * Matches on the exact command name; OnPrivacyAgree and unknown names do nothing. SetAppConfig
	 * builds a fresh myPlayableAll and calls Init before InitConfig, with the argument parsed as
	 * INI text by IniReader. UploadInfo is ignored unless UMENG_APP_ID is set.
	 */
	public void OnFrameExternalComand(String cmd, String arg)
	{
		if(cmd.equals("SetAppConfig"))
		{
	    	m_pMyPlayable = new myPlayableAll();
			m_pMyPlayable.Init(Instance);
			
			IniReader reader = new IniReader();
			reader.fromString(arg);
	         
			m_pMyPlayable.InitConfig(reader);
	    	}
		else
		if(cmd.equals("DoRequestRewardedVideo"))
		{
			if(m_pMyPlayable != null)
				m_pMyPlayable.doRequestRewardedVideo();
		}
		else
	    if(cmd.equals("Toast"))
		{
		             Toast.makeText(this, 
		            		 arg, 
		            		 Toast.LENGTH_SHORT).show();
		}
		else
	    if(cmd.equals("OnPrivacyAgree"))
		{
		}
		else
	    if(cmd.equals("UploadInfo"))
	    {
	        if(myConfig.UMENG_APP_ID.length() > 0)
	        {
	        Map<String, Object> map = new HashMap<String, Object>();
	    	//友盟
	    	HashMap<String, String> mapRequest = SplitEquals(arg);
	        // eventName is removed from the map first, so the remaining pairs become the event's
	        // attributes. For example, eventName=level_up,level=3 sends level_up with level mapped
	        // to the string 3. An argument without eventName sends nothing.
	        String eventName = GetMapString("eventName", 
	        	mapRequest, true);
	         if(eventName.length() > 0)
	        	{
	              for (Map.Entry<String, String> e : mapRequest.entrySet())
	              {
	                  map.put(e.getKey(), e.getValue());
	              }   
	        	  MobclickAgent.onEventObject(this, eventName, map);
	        	}
	        }
	    }
	}
	
}
