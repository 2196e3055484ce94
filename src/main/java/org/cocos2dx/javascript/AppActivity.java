/*
 * Hosts the Cocos2d-x game activity and offers static helpers that the game's JavaScript calls,
 * reaching the live activity through the static field app. Results go back to the script through
 * RunJS, which posts a cc.eventManager custom event onto the GL thread, so many helpers answer
 * with an event name rather than a return value. onCreate must run first, because it sets app and
 * builds the clipboard manager, vibrator helper, wake lock, location client, Facebook callback
 * manager and payment object that the static methods use. Facebook dialogs and share choosers
 * report back through onActivityResult, location and permissions through SDK callbacks, and the
 * install ID, battery level and share parameters through their own events.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;
import cn.net.shoot.sharetracesdk.ShareTraceWakeUpListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.openmediation.sdk.OmAds;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    private static final int TYPE_OPEN_PIC = 1001;                          //选择图片
    private static final int TYPE_OPEN_CAMERA = 1002;                       //打开相机
    /**
     * These two codes tag the system share choosers, so onActivityResult can tell their results
     * apart and send event_shareText or event_shareImage.
     */
    private static final int TYPE_SHARE_TEXT = 801;                         //文本分享
    private static final int TYPE_SHARE_IMAGE = 802;                       //图片分享
    private static File cameraSavePath;                                     //保存图片文件
    private static Uri picUri;                                              //保存图片路径
    private static String filesPath;
    private static String photoName;                                           //保存图片名
    /**
     * Set in onCreate and read by the static helpers; it stays null until an instance gets past
     * the early finish in onCreate.
     */
    public  static AppActivity app;
    
    public static AMapLocationListener mLocationListener;
    public static AMapLocationClient mLocationClient;
    private static GooglePay mGooglePlay;

    public static CallbackManager callbackManager;
    private static AccessToken accessToken;
    public ClipboardManager clipboardManager ;
    private static GoogleAdMob mGoogleAdMob;

    private static String packageName;
    /**
     * Deep-link data from the launching intent, kept here until appLaunched hands it to the script
     * and resets it to empty.
     */
    static String h52AppParam = "";
    private BatteryReceiver receiver = null;   // 定义广播接收器实例，用于手机电量信息的推送到JS端
    private VibratorUtil vibrato = null;       // 定义震动器实例
    /**
     * Created in onCreate, acquired in onResume and released in onPause, so each resume is
     * balanced by the pause that follows it.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Parameters from the latest ShareTrace wake-up; once set, getShareParams sends them instead
     * of querying the install trace.
     */
    private static String shareParam;

    /**
     * Shared by onCreate and onNewIntent, so the newest wake-up intent overwrites shareParam; null
     * appData or the literal text null leaves the previous value in place.
     */
    private static ShareTraceWakeUpListener wakeUpListener = new ShareTraceWakeUpListener() {
        @Override
        public void onWakeUp(AppData appData) {
            Log.e("shareTrace", "appData=" + (appData == null ? null : appData.toString()));
            if(appData!=null && !"null".equals(appData.getParamsData())) {
                shareParam = appData.getParamsData();
            }
        }
    };

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // An extra copy started while the task is brought to the front finishes at once; returning
        // here skips the assignment to app, so the static helpers keep using the instance that was
        // already running.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Assigned before the initializers below, because they and the static helpers reach the
        // activity through app.
        app = this;
        packageName = this.app.getPackageName();         //获取包名

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if(null != powerManager) {
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                    "WakeLock");
        }
        // A launch through a link keeps the whole data URI as a string for appLaunched to deliver
        // later.
        if(getIntent().getData() != null){
            h52AppParam = getIntent().getData().toString();
        }
        clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        vibrato = new VibratorUtil();
        filesPath = this.getFilesDir().getAbsolutePath();    //取文件路径
        // Only the process whose name equals the package name builds the location client; in any
        // other process mLocationClient stays null and requestLocation starts nothing.
        if(this.isMainProcess()) { 
            this.initLocation();
        };
        this.initFacebook();
        this.initGooglePay();
        // google ads
        mGoogleAdMob = new GoogleAdMob(this.app);
        // Reads any ShareTrace wake-up data from the launching intent; the listener stores its
        // parameters in shareParam.
        ShareTrace.getWakeUpTrace(this.getIntent(),wakeUpListener);
    }

    

    /**
    * @Description: 初始化高德定位
    */
    public void initLocation() {
        // Turns each fix into one event_location message; a null location sends nothing.
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    JSONObject ev = new JSONObject();
                    // Error code 0 means success, and every number is sent as a string, e.g.
                    // {"result":true,"latitude":"1.5","longitude":"2.5","accuracy":"10.0","time":"1000"}.
                    if ( aMapLocation.getErrorCode() == 0) {
                        //可在其中解析 aMapLocation 获取相应内容。getLocationType()
                        int locationType = aMapLocation.getLocationType();
                        //定位信息
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();
                        //精度信息
                        float accuracy = aMapLocation.getAccuracy();
                        try {
                            //定位成功回调信息，设置相关消息
                            ev.put("result", true);
                            ev.put("latitude",String.valueOf(latitude));
                            ev.put("longitude",String.valueOf(longitude));
                            ev.put("accuracy",String.valueOf(accuracy));
                            ev.put("time",String.valueOf(aMapLocation.getTime()));
                        }catch (Exception e){
                            
                        }
                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息
                        Log.e("AmapError","location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // On failure errCode stays a JSON number, e.g.
                        // {"result":false,"errCode":12,"errInfo":"..."}.
                        try {
                            //定位失败回调信息，设置相关消息
                            ev.put("result", false);
                            ev.put("errCode", aMapLocation.getErrorCode());
                            ev.put("errInfo",aMapLocation.getErrorInfo());
                        }catch (Exception e){
                            
                        }
                    }
                    RunJS("event_location",ev.toString());
                }
            }
        };
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //声明mLocationOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位场景为签到
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //不返回地址信息
        mLocationOption.setNeedAddress(false);
        //请求超时时间，单位是毫秒
        mLocationOption.setHttpTimeOut(20000);
        //给定位客户端对象设置定位参数
        if (null != mLocationClient) {
            // The options are applied and the client is stopped, so it stays idle; because
            // setOnceLocation is true, each later startLocation from requestLocation yields one
            // fix and one event.
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
        }
    }

    /**
     * With permission granted it starts one location fix; without it, it asks for permission, and
     * a full grant calls this method again, which then starts the fix.
     */
    public static void requestLocation() {
        if(checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)){
            if (null != mLocationClient) {
                //启动定位
                mLocationClient.startLocation();
            }
        }else{
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Reports the result to the script as event_checkPermission with "1" or "0" as well as
     * returning it, so every caller, requestLocation included, also emits this event.
     */
    public static boolean checkPermission(String  permission){
        boolean p = XXPermissions.isGranted(app, permission);
        RunJS("event_checkPermission",p?"1":"0");
        return p;
    }

    public static void requestPermission(String permission){
        // The callback answers with event_requestPermission, which is "1" only when all requested
        // permissions were granted.
        XXPermissions.with(app)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            System.out.println("获取权限成功");
                            // For location, requestLocation runs before the event below is queued,
                            // so the script gets event_checkPermission "1" first and then
                            // event_requestPermission "1".
                            if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                requestLocation();
                            }
                        } else {
                            System.out.println("获取权限成功，部分权限未正常授予");
                        }
                        RunJS("event_requestPermission",all?"1":"0");
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // A permanent denial opens the app's system permission page, but the
                        // script still gets "0" at once.
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(app);
                        }
                        RunJS("event_requestPermission","0");
                    }
                });
    }

    public void initGooglePay(){
        mGooglePlay = new GooglePay();
    }

    /**
     * Requests RECORD_AUDIO; a grant triggers nothing further, and a permanent denial opens the
     * permission settings page.
     */
    private void isHasPermission() {
        XXPermissions.with(app)
            .permission(Manifest.permission.RECORD_AUDIO)
            .request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                }

                @Override
                public void onDenied(List<String> denied, boolean never) {
                    if (never) {
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(app);
                    }
                }
            });
    }

    /**
     * 调用方法
     * @param funcName
     * @param param
     */
    public static void doFunction(final String funcName,final String param){
        // Dispatches a script call by name; an empty name does nothing and unknown names are only
        // logged.
        if(funcName.isEmpty()) return;

        switch(funcName) {
            // Both names run checkLogin, and its boolean result is dropped here; the login outcome
            // reaches the script later as fb_login.
            case "checkLogin": checkLogin();break;
            case "login": checkLogin();break;
            case "share": break;
            // The three payment cases rely on mGooglePlay, which initGooglePay creates during
            // onCreate.
            case "googlePay": mGooglePlay.pay(getContext(),param);break;
            case "gp_consumeOrder": mGooglePlay.consumeOrder(param);break;
            case "gp_checkPurchase": mGooglePlay.checkPurchase();break;
            case "fbShare": fbShare(param);break;
            case "fbShareImg": fbShareImg(param);break;
            default: Log.d("kong:", funcName + ":" + param);
        }
    }

    /**
     * The callback manager built here is shared by the login callback, every share dialog and
     * onActivityResult, which forwards activity results to it.
     */
    private void initFacebook(){
        //初始化facebook CallbackManager
        callbackManager = CallbackManager.Factory.create();
        //注册登录回调
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken =  AccessToken.getCurrentAccessToken();
                getFacebookInfo(accessToken);
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("facebook:", error.toString());
            }
        });
         // 获取签名
        try {
            // For each signing certificate it logs the Base64 of its SHA digest (SHA-1 in the
            // standard providers) under KeyHash:, and nothing else; lookup errors are ignored.
            PackageInfo info = getPackageManager().getPackageInfo(
                    app.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    /**
     * 检测登陆状态
     * @return
     */
    public static Boolean checkLogin(){
        // isLoggedIn is worked out from the token before the logout below, so the return value
        // describes the session that existed before this call; the login flow then always starts
        // again with public_profile.
        accessToken =  AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(app,
                Arrays.asList("public_profile"));
        return isLoggedIn;
    }


    /**
     * Sends an asynchronous Graph me request for the listed fields; only a non-null JSON result
     * reaches the script, as fb_login, so a failed request sends no event.
     */
    public static void getFacebookInfo(AccessToken accessToken) {
        accessToken.getToken();
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object != null) {
                            String info = object.toString();
                            Log.d("facebook info:", info);
                            RunJS("fb_login",info);
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,birthday,email,picture,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so Facebook login and share dialogs get their results; share chooser
        // results are then matched by request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("share:", ""+resultCode);
        // The chooser's resultCode is sent as text, e.g. "-1" for RESULT_OK or "0" for
        // RESULT_CANCELED.
        if (requestCode == TYPE_SHARE_TEXT) {
            RunJS("event_shareText",""+resultCode);
        }else if(requestCode == TYPE_SHARE_IMAGE){
            RunJS("event_shareImage",""+resultCode);
        }
    }

    /**
     * Shares a link and reports event_fbShare as "0" for success, "1" for error and "2" for
     * cancel.
     */
    public static void fbShare(String url){
        FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>(){
            @Override
            public void onCancel() {
                Log.d("fbShare", "Canceled");
                RunJS("event_fbShare","2");
            }
            @Override
            public void onError(FacebookException error) {
                Log.d("fbShare", String.format("Error: %s", error.toString()));
                RunJS("event_fbShare","1");
            }
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d("fbShare", "Success!");
                RunJS("event_fbShare","0");
            }
        };

        // Each call builds a new dialog and registers it on the shared callbackManager, so its
        // result arrives through onActivityResult.
        ShareDialog shareDialog =new  ShareDialog(app);
        shareDialog.registerCallback(callbackManager, shareCallback);
        ShareLinkContent content = new ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(url))
            .build();
        shareDialog.show( content, ShareDialog.Mode.AUTOMATIC);
    }

    public static void fbShareImg(String imageFile){
        // The whole file is decoded into memory; a path that cannot be decoded sends "1" at once
        // and opens no dialog.
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
        if(bitmap == null) {
            Log.d("fbShareImg", String.format("Error no file path: %s", imageFile));
            RunJS("event_fbShareImg","1");
            return;
        }

        FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>(){
            @Override
            public void onCancel() {
                Log.d("fbShareImg", "Canceled");
                RunJS("event_fbShareImg","2");
            }
            @Override
            public void onError(FacebookException error) {
                Log.d("fbShareImg", String.format("Error: %s", error.toString()));
                RunJS("event_fbShareImg","1");
            }
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d("fbShareImg", "Success!");
                RunJS("event_fbShareImg","0");
            }
        };

        ShareDialog shareDialog =new  ShareDialog(app);
        shareDialog.registerCallback(callbackManager, shareCallback);
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
        shareDialog.show( content, ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * 分享文本
     */
    public static void shareText(String title,String str) {
        // Opens the system chooser with the given title; the outcome returns through
        // onActivityResult as event_shareText.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, str);
        shareIntent = Intent.createChooser(shareIntent, title);
        app.startActivityForResult(shareIntent,TYPE_SHARE_TEXT);
    }

    /**
     * 分享图片
     * @param pathFile
     */
    public static void shareImage(String pathFile) {
        // The argument is parsed as a URI string, not treated as a file path; the chooser has an
        // empty title and reports through event_shareImage.
        Uri imageUri = Uri.parse(pathFile);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        shareIntent = Intent.createChooser(shareIntent, "");
        app.startActivityForResult(shareIntent,TYPE_SHARE_IMAGE);
    }


    /**
     * Besides returning the version code, it sets the script globals androidVersionCode and, when
     * getBishang finds a value, bsId directly through the bridge; any failure returns 0.
     */
    public static synchronized int getVersionCode() {
        try{
            PackageInfo infos = app.getPackageManager().getPackageInfo(app.getPackageName(),0);
            Cocos2dxJavascriptJavaBridge.evalString("androidVersionCode="+infos.versionCode);
            String bsId = getBishang(app);
            if(!bsId.isEmpty()) Cocos2dxJavascriptJavaBridge.evalString("bsId="+bsId);
            return infos.versionCode;
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Scans the installed APK's zip entries for the first name containing koba and returns the
     * part after its first underscore, or an empty string.
     */
    public static String getBishang(Context context) {
        String bishang = "";
        String sResDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sResDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                if (entryName.indexOf("koba") != -1) {
                    bishang = entryName;
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Example: an entry x_koba_7 splits into x, koba and 7, index is 2, and koba_7 is
        // returned; no match or a name without an underscore gives "", and koba_ also gives ""
        // because split drops trailing empty strings.
        String[] sLine = bishang.split("_");
        if (sLine != null && sLine.length >= 2) {
            int index = sLine[0].length() + 1;
            return bishang.substring(index);
        }
        return "";
    }

    /**
     * The argument is looked up as a package name; only NameNotFoundException maps to false.
     */
    public static boolean isAppInstalled(String uri) {
        PackageManager pm = app.getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Opens the store page through a market URI; any exception, such as no app handling that
     * scheme, falls back to altUrl.
     */
    public static void openApplicationMarket(String appPackageName, String altUrl){
        try{
            String str = "market://details?id=" + appPackageName;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str));
            app.startActivity(localIntent);
        }catch (Exception e){
            //没有应用市场时改用系统浏览器打开
            e.printStackTrace();
            openLinkBySystem(altUrl);
        }
    }

    /**
     * No exception is caught here, so a URL that no app can open throws to the caller.
     */
    public static void openLinkBySystem(String url){
        Uri uri =  Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        app.startActivity(intent);
    }

    /**
     * 操作完成时候调用
     */
    @Override
    public void finish(){
        // Also runs when onCreate finishes an extra copy early, so the analytics sign-off happens
        // then too.
        super.finish();
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 进入界面
     */
    @Override
    protected void onResume(){
        super.onResume();
        // The analytics session, the wake lock and the mediation SDK are resumed here and paused
        // in onPause in matching pairs.
        MobclickAgent.onResume(this);
        if(wakeLock != null) wakeLock.acquire();
        // open mediation
        OmAds.onResume(this);
    }

    /**
     * 离开界面
     */
    @Override
    protected void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
        if(wakeLock != null)    wakeLock.release();
        // open mediation
        OmAds.onPause(this);
    }

    /**
     * Finds this process's entry by pid and compares its name to the package name; no matching
     * entry yields false.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                //当前进程名是否为包名
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// The arguments request 5-6-5 RGB colour with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
    }

    /**
     * Logs one analytics event with a single key and value as its attributes.
     */
    public static  void umCustomEvent(String id, String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key,value);
        MobclickAgent.onEvent(app, id, map);
    }

    public static void showToast(String str) {
        Toast.makeText(app,str,Toast.LENGTH_SHORT).show();
    }
    public static void openWX(String param) {
        // Starts the app with that package name if it has a launch intent, adding param as an
        // extra when it is not null; otherwise a toast is shown.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage("com.tencent.mm"); 
        if (intent != null) {
            if(param!=null){
                intent.putExtra("param", param); 
            }
            app.startActivity(intent);
        } else {
            Toast.makeText(app,"没安装微信",Toast.LENGTH_SHORT).show();
        }        
    }
    public static void openQQ(String qq) {
        // The argument is put into the chat URI as uin, and the VIEW intent is started for it.
        String url="mqqwpa://im/chat?chat_type=wpa&uin="+qq;
        Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (i != null) {
            app.startActivity(i);
        } else {
            Toast.makeText(app,"没安装QQ",Toast.LENGTH_SHORT).show();
        }        
    }
    /**
     * Both checks treat a package as installed only if it has a launch intent.
     */
    public static boolean isInstallWX() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage("com.tencent.mm"); 
        return (intent != null);
    }
    public static boolean isInstallQQ() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq"); 
        return (intent != null);
    }

    public static boolean saveToGallery(String jpgFileName, String saveImgName) {
        FileOutputStream back = null;
        // A path that cannot be decoded leaves bmp null, and the method returns false before it
        // opens, and so empties, a saved image of the same name.
        Bitmap bmp = BitmapFactory.decodeFile(jpgFileName);   
        if (bmp == null) return false;
        // 首先保存图片
        String file_path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File imageFile = new File(file_path, saveImgName+".jpg");
        String filePath = imageFile.toString();

        try {
            back = new FileOutputStream(imageFile.toString());
            if (back != null) bmp.compress(Bitmap.CompressFormat.JPEG, 90, back);
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        } finally {
            if (back != null) {
                try {
                    back.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //保存系统图库
        MediaStore.Images.Media.insertImage(app.getContentResolver(),
                bmp, filePath, null);
        //通知图库更新
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // After the file write the bitmap is also inserted into MediaStore with the file path as
        // its title, and the media scanner is then asked to index the written file itself.
        Uri uri = Uri.fromFile(imageFile);
        scannerIntent.setData(uri);
        app.sendBroadcast(scannerIntent);
        // Recycled only after every use above, because compress and insertImage both read its
        // pixels.
        bmp.recycle();
        return true;
    }
    private static String buildTransaction(final String type) {
        // Appends the current milliseconds to the type, e.g. type text at 1000 ms gives text1000
        // and null gives 1000.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compressed at quality 80 before any recycle, because compressing needs the pixels; the
        // bytes already in the stream survive the recycle.
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
        if (needRecycle)
            bmp.recycle();
        byte[]  result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) { e.printStackTrace(); }

        return result;
    }

    /**
     * Returns the requested orientation constant, and setOrientation passes the script's value
     * straight through.
     */
    public static int getOrientation(){
        return app.getRequestedOrientation();
    }
    public static void setOrientation(final int oriId){
        app.setRequestedOrientation(oriId);
    }

    /**
     * Each call registers a new BatteryReceiver, which sends one nativePower event and unregisters
     * itself.
     */
    public static void NativeBattery() {
        app.getBatteryCount();
    }

    public static void NativeVibrato(final String CS_LongArray, final String CS_bool) {
        boolean bReset = false;
        // 由于引擎过来的bool类型会自动变成String类型，所以得自己来判断一下
        if(CS_bool.equals("true"))
            bReset = true;
        //将引擎传过来的String以,分割数据到String数组
        String[] strArray = CS_LongArray.split(",");
        //取出分割后的String数组，转型成long类型
        long[] longArray = new long[strArray.length];
        // Example: "0,200,100,300" becomes {0,200,100,300}; text that is not a number throws
        // NumberFormatException, and only the exact text true turns on repeating.
        for(int i = 0; i < strArray.length; i ++)
            longArray[i] = Long.valueOf(strArray[i]);
        //调用震动函数
        app.vibrato.Vibrate(app, longArray, bReset);
    }
    
    @SuppressLint("NewApi")
    public static boolean copyToClipboard(String content){
        Log.i("content","content str"+content);
        // The clip has an empty label; the method returns true whenever setPrimaryClip does not
        // throw.
        ClipData data = ClipData.newPlainText("", content);
        app.clipboardManager.setPrimaryClip(data);
        return true;
    }

    public static void callPhone(String phoneNumber){
        // ACTION_CALL dials at once rather than opening the dialer, and needs the CALL_PHONE
        // permission, without which Android throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:"+phoneNumber);
        intent.setData(data);
        app.startActivity(intent);
    }
    
    //剪贴板内容获取
    public static String getClipboardText() {
		Log.i("getClipboardText","getClipboardText");
		if(app != null){
			String text = "";
			try{
                // An empty clipboard or non-text clip makes getText null, and the
                // NullPointerException from toString is caught, so "" is returned.
                text = app.clipboardManager.getText().toString();
			}catch (Exception e){
				e.printStackTrace();
			}
            return text;
		}else{
			return "";
		}
        
    }
    public static void appLaunched(String id) {
       
        // Sends the stored deep link once and clears it, so later calls do not resend it.
        if(!h52AppParam.equals("")){
            RunJS("appLaunched_notify",h52AppParam);
            h52AppParam = "";
        }
        // 设置用户ID及友盟推送别名
        AppsFlyerLib.getInstance().setCustomerUserId(id);
        // The same id becomes the AppsFlyer customer user ID and the push alias of type id; the
        // alias result is only logged.
        App.mPushAgent.setAlias(id, "id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.i("setAlias","isSuccess:"+isSuccess);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        this.setIntent(intent);
        // This local variable hides the static field, so a link arriving while the activity runs
        // is sent at once and h52AppParam keeps its value.
        String h52AppParam = intent.getDataString();
        if (null != h52AppParam && !h52AppParam.equals("")) { 
            RunJS("appLaunched_notify",h52AppParam);
        } 

        // Wake-up data from the new intent replaces shareParam through the shared listener.
        ShareTrace.getWakeUpTrace(intent,wakeUpListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void getBatteryCount() {
        receiver = new BatteryReceiver();                   //定义广播接收器
        // BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level right
        // away.
        IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");   //定义意图过滤器
        registerReceiver(receiver, batteryFilter);          //注册广播接收器并启动
    }

    public static void RunJS(final String js,final String para) {
        // Posts the dispatch to the GL thread; init copies the arguments into the runnable's
        // fields before it is queued.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            String jsName;
            String paraX;
            @Override
            public void run() {
                Log.i("runJs-event","js:"+jsName);
                Log.i("runJs-para","para:"+paraX);
                // 转义参数，避免破坏 JS 单引号字符串
                String safePara = paraX == null ? null : paraX.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                // Backslashes are escaped before quotes so the added escapes are not doubled, e.g.
                // it's becomes it\'s, giving dispatchCustomEvent('x','it\'s' ); a null para yields
                // the text null, and jsName is inserted as it is.
                String command = "cc.eventManager.dispatchCustomEvent('"+jsName+"','"+safePara+"' )";
                Log.i("command",command);
                Cocos2dxJavascriptJavaBridge.evalString(command);
            }

            // Stores both values and returns the same runnable, so construction and setup fit in
            // one expression.
            public Runnable init(String js,String para){
                jsName = js;
                paraX = para;
                return this;
            }
        }.init(js,para));
    }

	public static String getSdcardPath(){
		String sdcardPath = null;
		String sDCStatus = Environment.getExternalStorageState();
		// Returns null unless external storage is mounted; getUniqueID then falls back to the
		// external cache directory.
		if (sDCStatus.equals(Environment.MEDIA_MOUNTED)) {
			File sdpath = Environment.getExternalStorageDirectory();
			sdcardPath = sdpath.toString();
		}
		return sdcardPath;
	}
    /**
     * googleGrade
     */
    public static void googleGrade() {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            // Tries the store app by package first, then the web page for the same package; when
            // neither resolves, nothing happens.
            marketIntent.setData(Uri.parse("market://details?id=" + packageName));
            marketIntent.setPackage("com.android.vending");
            if (marketIntent.resolveActivity(app.getPackageManager()) != null) {
                app.startActivity(marketIntent);
            } else {
                marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (marketIntent.resolveActivity(app.getPackageManager()) != null) {
                    app.startActivity(marketIntent);
                }
            }
        } catch (ActivityNotFoundException e) {
            Log.e(AppActivity.class.getSimpleName(), "GoogleMarket Intent not found");
        }
    }

	public static String getDiskCachePath() {
		String cachePath = null;
		// Uses the external cache when external storage is mounted or not removable, and the
		// internal cache otherwise.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
			cachePath = app.getExternalCacheDir().getPath();
		} else{
			cachePath = app.getCacheDir().getPath();
		}
		return cachePath;
	}

    /**
     * Read order: the external copy only if it exists and WRITE_EXTERNAL_STORAGE is granted,
     * otherwise the cache copy. If neither yields an ID, a new one is built. It is always written
     * to the cache copy, and also to the external copy when it is granted. Write failures throw
     * IOException without sending event_uniqueID.
     */
    public static String getUniqueID() throws IOException{
        // The external copy lives in the storage root and the cache copy in getDiskCachePath, both
        // under the same file name.
        String path = getSdcardPath();

        if(path == null || path.isEmpty()) path = app.getExternalCacheDir().toString();
        
        File installFile = new File(path, "TGSINSTALLATION");
        File cacheFile = new File(getDiskCachePath(), "TGSINSTALLATION");

        String uid = null;
        try {
            if(installFile.exists() && XXPermissions.isGranted(app,Manifest.permission.WRITE_EXTERNAL_STORAGE))
                uid = readInstallationFile(installFile);
            else if (cacheFile.exists()) 
                uid = readInstallationFile(cacheFile);
        } catch(Exception e) {
            // On a read failure the script still gets a freshly built ID, but it is not saved, and
            // the exception is wrapped in a RuntimeException.
            RunJS("event_uniqueID", buildUniqueID());
            throw new RuntimeException(e);
        }

        // An existing but empty file gives an empty, non-null ID, which is sent as it is without
        // building a new one.
        if (uid == null) {
            uid = buildUniqueID();
            writeInstallationFile(cacheFile, uid);

            if(XXPermissions.isGranted(app,Manifest.permission.WRITE_EXTERNAL_STORAGE))
                writeInstallationFile(installFile, uid);
        }
        
        RunJS("event_uniqueID", uid);
        return uid;
    }

    private static String buildUniqueID() {
        // Adds 13 digits to the 35 prefix, each the length of one Build string mod 10, e.g. a
        // 7-letter BOARD adds 7; the result is always 15 characters long.
        String m_szDevIDShort = "35" + (Build.BOARD.length()%10)+ (Build.BRAND.length()%10) + (Build.CPU_ABI.length()%10) + (Build.DEVICE.length()%10) + (Build.DISPLAY.length()%10) + (Build.HOST.length()%10) + (Build.ID.length()%10) + (Build.MANUFACTURER.length()%10) + (Build.MODEL.length()%10) + (Build.PRODUCT.length()%10) + (Build.TAGS.length()%10) + (Build.TYPE.length()%10)+ (Build.USER.length()%10);

        String m_szAndroidID;
        String serial;
        try {
            // SERIAL is read by reflection; when it is unknown, ANDROID_ID is used instead, or a
            // random UUID when that is empty.
            serial = Build.class.getField("SERIAL").get(null).toString();
            m_szAndroidID = Settings.System.getString(app.getContentResolver(), Settings.System.ANDROID_ID);
		    if(serial.equals("unknown"))
			    serial = !m_szAndroidID.isEmpty()?m_szAndroidID:UUID.randomUUID().toString();

			// Each int hashCode is widened to a long with its sign, so a hash of -5 fills one UUID
			// half with 0xFFFFFFFFFFFFFFFB.
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // Any failure makes the second half random, so the ID differs on each build; the saved
            // files are what keep it stable between launches.
            serial = UUID.randomUUID().toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Reads the whole file as bytes and decodes them with the platform default charset;
        // writeInstallationFile encodes the same way.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation, String iid) throws IOException {
        // Overwrites any existing file with the ID bytes alone, without a line ending.
        FileOutputStream out = new FileOutputStream(installation);
        out.write(iid.getBytes());
        out.close();
    }

    public static void getAppChannel(){
        // Sends App.channel to the script as event_appChannel.
        RunJS("event_appChannel", App.channel);
    }

    public static void getShareParams(){
        // A stored wake-up value is sent directly; otherwise the install trace is queried on the
        // UI thread and its parameters are sent, unless they are the text null, while errors are
        // only logged.
        if(shareParam == null){
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
                        @Override
                        public void onInstall(AppData appData) {
                            Log.i("shareTrace", "appData=" + appData.toString());
                            if(!"null".equals(appData.getParamsData())) {
                                RunJS("event_getShareParams", appData.getParamsData());
                            }
                        }
                        @Override
                        public void onError(int i, String d) {
                            Log.e("shareTrace", "Get install trace info error. code=" + i + ",msg=" + d);
                        }
                    });
                }
            });
        }else{
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RunJS("event_getShareParams", shareParam);
                }
            });
        }
    }

    // Appsflyer track payment event
    public static void appflyer_payment(int af_revenue, String af_content_type){
        Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_revenue", af_revenue); 
		// Currency is always INR, and revenue is passed as a whole number.
		eventValue.put("af_currency", "INR"); 
        eventValue.put("af_content_type", af_content_type);
        AppsFlyerLib.getInstance().logEvent(app, "af_purchase", eventValue);
    }

    /**
     * Example: {"eventName":"lvl","n":5} logs event lvl with {n=5}; eventName is taken out of the
     * values first, and an empty name logs nothing.
     */
    public static void appflyer_logEvent(String eventValue){
        Map<String, Object> eventJson = getMapForJson(eventValue);
        String eventName = eventJson.get("eventName").toString();
        eventJson.remove("eventName");
        if(!eventName.isEmpty()) AppsFlyerLib.getInstance().logEvent(app, eventName, eventJson);
    }

    /**
     * Copies only the top-level keys, so nested objects and arrays stay org.json values; input
     * that does not parse returns null.
     */
    public static Map<String, Object> getMapForJson(String ev) {
        try {
            JSONObject jsonObject = new JSONObject(ev);
            Iterator<String> keysItr = jsonObject.keys();
            Map<String, Object> data = new HashMap<String, Object>();
            while(keysItr.hasNext()) {
                String key = keysItr.next();
                data.put(key, jsonObject.get(key));
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An inner class, so it can unregister itself from the activity that registered it.
     */
    public class BatteryReceiver extends BroadcastReceiver {   
        /**
        * 定义广播接收器的监听函数，当手机电量改变时会进入此函数
        */
        @Override
        public void onReceive(Context context, Intent intent) {
            int current = intent.getExtras().getInt("level");// 获得当前电量
            int total = intent.getExtras().getInt("scale");// 获得总电量
            // Integer division truncates, e.g. level 2 of scale 3 gives 66; after the value is
            // sent, the receiver unregisters so it reports only once.
            int percent = current * 100 / total;
            Log.i("battery",percent+"");

            RunJS("nativePower",percent+"");

            //获取完毕后，立即解除广播接收器
            AppActivity.this.unregisterReceiver(this);
        }
    }
    /**
     * Thin wrappers over the system Vibrator; NativeVibrato uses the pattern form.
     */
    public class VibratorUtil {
        
        /**
        * 功 能：定时震动（在当前的Activity上进行一次多少毫秒的震动）
        * 方 法：void Vibrate(Activity activity, long milliseconds)
        * 参 数：Activity activity : 当前Activity上下文
        *             long milliseconds   : 震动时长（毫秒）
        * 返 回：无
        */
        public void Vibrate(final Activity activity, long milliseconds) {
            Vibrator vib = (Vibrator) activity
                    .getSystemService(Context.VIBRATOR_SERVICE);//获取系统震动服务，震动milliseconds毫秒
            vib.vibrate(milliseconds);
        }
        
        /**
        * 功 能：震动指定频率（在当前的Activity上定制震动频率）
        * 方 法： void Vibrate(Activity activity, long[] pattern,boolean isRepeat)
        * 参 数： Activity activity        : 当前Activity上下文
        *              long[] pattern         ： 震动的频率
        *              boolean isRepeat   : 是否重复
        * 返 回：无
        */
        public void Vibrate(final Activity activity, long[] pattern,
                boolean isRepeat) {
            Vibrator vib = (Vibrator) activity
                    .getSystemService(Context.VIBRATOR_SERVICE);
            // With repeat on, the pattern loops from index 1, so for {0,200,100,300} the first 0
            // ms delay plays only once.
            vib.vibrate(pattern, isRepeat ? 1 : -1); // -1不重复，非-1为从pattern的指定下标开始重复
        }
        
    }  
}
