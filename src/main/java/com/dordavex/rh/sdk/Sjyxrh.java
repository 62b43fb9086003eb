/*
 * Runs game start-up, login and payment through a backend (DordavexSdk), and then through either
 * the game's own Sjyx SDK or a Baidu channel path (Sijiurhbd and BDGameSDK). init, login and pay
 * each call an SDK or the backend and get a callback. Results from the backend's init and pay, and
 * from Sjyx login, are posted by sendData onto the static handler handlerl. handlerl passes each
 * object to handleControl, which acts on the object's runtime type. Static fields carry the state
 * between these steps: contxt, the two listener slots, and the mode kept in WatchDog.ifOpenSelf.
 * Call order matters: login does nothing until an InitMessage has set WatchDog.ifInitEd, and pay
 * reads the backend uid that a finished login stored in WebApi.RH_UID.
 */
package com.dordavex.rh.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.dordavex.rh.bean.InitMessage;
import com.dordavex.rh.bean.LoginMessage;
import com.dordavex.rh.bean.PayMessage;
import com.dordavex.rh.config.WatchDog;
import com.dordavex.rh.config.WebApi;
import com.dordavex.rh.http.ApiRequestListener;
import com.dordavex7.common.ApiListenerInfo;
import com.dordavex7.common.InitListener;
import com.dordavex7.common.LoginMessageInfo;
import com.dordavex7.common.Sjyx;
import com.dordavex7.config.AppConfig;
import com.dordavex7.pay.SjyxPaymentInfo;
import com.dordavex7.update.UpdataDialog;
import com.dordavex7.user.LoginInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 百度渠道融合管理中间层
 */
public class Sjyxrh {
    /**
     * Created on the first getInstatnce call and then returned on every later call.
     */
    private static Sjyxrh sjyx;
    public static final String Uid = "";
    private static String sdk_uid;
    /**
     * Overwritten by getInstatnce (first call only), init and login. handleControl and exit cast
     * it to Activity, so it must hold an Activity by the time they run, or a ClassCastException
     * follows.
     */
    public static Context contxt;
    //更新对话框
    public static UpdataDialog data,coerce;
    //百度广告
    private static ActivityAdPage mActivityAdPage;
    //百度统计
    private static ActivityAnalytics mActivityAnalytics;

    /**
     * This id is what the backend receives in init, pay and login, whatever appId the caller
     * passes.
     */
    public static int rhappid = 296;
    /**
     * Read again from AppConfig just before Sjyx is initialised in mode "1".
     */
    private static int sjappid = AppConfig.appId;
    private String rhappkey = "YOUR_RH_APP_KEY";

    /**
     * Holds the bill number of the latest backend order, written in the pay success callback.
     */
    public static String orderid49="";
    /**
     * Copied from WebApi.RH_UID when pay is called. That value is written only after a backend
     * login succeeds.
     */
    public static String rh_uid;
    /**
     * Set by login through setLoginMessage. It is later sent as the server id in the backend login
     * inside handleControl.
     */
    public static String rh_serviceId;
    private static int rh_appid;
    public static String rh_appkey;

    private static String sjappkey = AppConfig.appKey;

    //初始化回调
    private static  InitListener apiRhIListener;
    //登录、支付回调
    private static ApiListenerInfo apiRListener;

    /**
     * Codes for msg.what. sendData is only called with rhinit, login49 and rhpay. Code 1 has no
     * case in handlerl, so such a message would be dropped.
     */
    private static final int init=1;
    public static final int login=2;
    private static final int pay=3;
    private static final int login49=4;
    private static final int pay49=5;
    private static final int rhlogin = 6;
    private static final int rhpay=7;
    private static final int rhinit=8;

    /**
     * Every handled case sends msg.obj to handleControl, which decides by the object's type, not
     * by msg.what. The no-argument Handler binds to the Looper of the thread that loads this
     * class, and messages are handled there.
     */
    public static Handler handlerl = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case login:
                    handleControl(msg.obj, apiRhIListener);
                    break;
                case pay:
                    handleControl(msg.obj, apiRhIListener);
                    break;
                case login49:
                    handleControl(msg.obj, apiRhIListener);
                    break;
                case pay49:
                    handleControl(msg.obj, apiRhIListener);
                    break;
                case rhlogin:
                    handleControl(msg.obj, apiRhIListener);
                    break;
                case rhpay:
                    handleControl(msg.obj, apiRhIListener);
                    break;
                case rhinit:
                    handleControl(msg.obj, apiRhIListener);
                    break;
                default:
                    break;
            }
        };
    };
    private Sjyxrh() {
    }

    /**
     * 单例
     * @param context
     * Sjyxrh单例
     */
    public static Sjyxrh getInstatnce(Context context) {
        // contxt is set only when the instance is first created; later calls keep the old context.
        if (sjyx == null) {
            sjyx = new Sjyxrh();
            contxt=context;
        }
        return sjyx;
    }
    /*
    初始化sdk
    * */
    public static void init(Context context, int appId, boolean changScreen, String agent, InitListener initListener) {

        // Stored before the backend call because handleControl later casts it to Activity to build
        // Baidu objects and Sjyx dialogs.
        contxt = context;

        Properties p = new Properties();
        // try-with-resources closes the asset stream whether or not loading succeeds.
        try (InputStream in = context.getAssets().open("dordavex.properties")) {
            // A missing or unreadable dordavex.properties is ignored. In that case getProperty below
            // returns null, and that null agent is passed on.
            p.load(in);

        } catch (IOException e) {
        }
        // Only an exactly empty agent is replaced from the file; for example, "" with a line
        // agent=abc becomes "abc". A null agent is passed on unchanged.
        if ("".equals(agent)) {
            agent = p.getProperty("agent");
        }
         //===========================================================================================
        //初始化
        DordavexSdk.getInstance().init(context, rhappid, agent, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                //保存初始化回调
                apiRhIListener = initListener;
                // handleControl acts only if the response is an InitMessage, SjyxPaymentInfo or
                // LoginMessage; other objects are ignored.
                sendData(rhinit, response, handlerl);

            }

            @Override
            public void onFail(int onStateCode) {
                // The backend failure code is passed on as text, for example 500 becomes "500",
                // without going through the handler.
                initListener.fail("" + onStateCode);
            }
        });
        //===========================================================================================

    }


    /**
     * 登录接口
     * @param context
     * @param appId 游戏的Appid
     * @param appKey 游戏的Appkey
     * @param serverId 游戏的serverID
     * @param oritation 横竖屏参数
     * @param loginListener 登录返回接口
     *
     */
    public static void login(final Activity context,int appId,
                             String appKey,String serverId,String oritation,
                             ApiListenerInfo loginListener) {
        contxt = context;
        //===========================================================================================
        setLoginMessage(appId, appKey, serverId);

        // Before init finishes, or when the mode is neither "1" nor "6", login returns without
        // calling loginListener.
        if(WatchDog.ifInitEd){
            if(WatchDog.ifOpenSelf.equals("1")){
                //=====================================================
                LoginInfo logininfo = new LoginInfo();
                logininfo.setAppid(appId);
                logininfo.setAppkey(appKey);
                // Sjyx login always gets an empty agent here, regardless of the agent used at
                // init.
                logininfo.setAgent("");//默认
                logininfo.setServer_id(serverId);
                logininfo.setOritation(oritation);

                // The Sjyx result is converted into a LoginMessage and posted back to
                // handleControl, which sends it to the backend. The game's listener only hears
                // back after the backend replies.
                Sjyx.sjLogin(context,logininfo,new ApiListenerInfo() {
                    @Override
                    public void onSuccess(Object obj) {
                        LoginMessageInfo l =(LoginMessageInfo)obj;

                        LoginMessage loginMessage = new LoginMessage();

                        loginMessage.setMessage(l.getMessage());
                        // Any result string other than exactly "fail" counts as success. A null
                        // result would throw a NullPointerException here.
                        loginMessage.setResult(!l.getResult().equals("fail"));
                        loginMessage.setSign(l.getSign());
                        loginMessage.setToken(l.getToken());
                        loginMessage.setUid(l.getUid());
                        loginMessage.setUserName(l.getUserName());
                        loginMessage.setUserType(l.getUserType());
                        loginMessage.setVerifySign(l.getVerifySign());

                        // This normalises the result on l only; loginMessage already took its
                        // boolean result above.
                        if (l.getResult().equals("fail"))
                            l.setResult("fail");
                        else
                            l.setResult("success");

                        // The listener is stored just before posting, so the LoginMessage branch
                        // of handleControl reports to this caller.
                        apiRListener = loginListener;
                        sendData(login49, loginMessage, handlerl);
                    }
                });
                //======================================================
            }else if(WatchDog.ifOpenSelf.equals("6")){

                // When WatchDog.loginType is false, a toast shows WatchDog.loginFalse and the
                // listener is never called.
                if (!WatchDog.loginType) {
                    Toast.makeText(contxt,WatchDog.loginFalse,Toast.LENGTH_SHORT).show();
                } else {
                    apiRListener = loginListener;
                    // The Baidu channel login receives the listener directly, without a post
                    // through handlerl.
                    Sijiurhbd.login(loginListener);
                }
            }
        }
    }
    //登录设置
    private  static void setLoginMessage(int appId, String appKey,String serverId) {

            rh_serviceId=serverId;
            rh_appid = appId;
            rh_appkey = appKey;

    }

    /**
     * 支付接口
     * @param context
     * @param appId 游戏appid
     * @param appKey 游戏appkey
     * @param agent  渠道参数
     * @param serverId  serverid
     * @param amount    兑换充值金额
     * @param oritation 横竖屏参数
     * @param extraInfo 商户自定义参数
     * @param uid       渠道Uid
     * @param istest    测试参数
     * @param gameMoney 游戏内金币
     * @param multiple 为金币的赠送比率
     * @param paymentListener 支付返回接口
     */

    public static void pay(Activity context,final int appId,
                           final String appKey,final String agent,final String serverId, final String amount,
                           String oritation, String extraInfo, String uid, String istest, final String gameMoney,
                           final int multiple,
                           final ApiListenerInfo paymentListener) {
        //===========================================================================================
        try {
            rh_uid = WebApi.RH_UID;
            // The backend creates the order first. Its PayMessage supplies the bill number and uid
            // that the real payment then uses.
            DordavexSdk.getInstance().pay(context, rhappid, rh_uid, serverId, extraInfo, amount, new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {

                    apiRListener = paymentListener;
                    Log.i("sjpay","融合支付："+response+"-rh_uid- "+rh_uid);
                    // The response must be a PayMessage. The try around the call does not cover
                    // this callback if it runs after pay returns.
                    PayMessage pm=(PayMessage)response;

                    final SjyxPaymentInfo sjpn = new SjyxPaymentInfo();
                    sjpn.setAgent(agent);
                    sjpn.setAppId(appId);
                    sjpn.setAmount(amount);
                    sjpn.setAppKey(appKey);
                    sjpn.setBillNo(pm.getOrderid());
                    orderid49=pm.getOrderid();
                    sjpn.setExtraInfo(extraInfo);
                    sjpn.setGameMoney(gameMoney);
                    sjpn.setServerId(serverId);
                    sjpn.setOritation(oritation);    //横竖屏参数
                    // The uid comes from the backend order; the uid argument of pay is not used.
                    sjpn.setUid(pm.getUid());
                    sjpn.setIsTest(istest);
                    sjpn.setMultiple(multiple);
                    ///====//////////////////////
                    sjpn.setIfOpenSelf(WatchDog.ifOpenSelf);
                   sendData(rhpay, sjpn, handlerl);
                }
                @Override
                public void onFail(int onStateCode) {
                    // Failures go through onSuccess with the string "fail", the same channel used
                    // for every pay result here.
                    paymentListener.onSuccess("fail");
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the backend call are also reported as "fail".
            paymentListener.onSuccess("fail");
        }
    }


    //统一处理初始化、支付、登录消息
    private static void handleControl(Object json, InitListener apiListener) {
        //所有处理入口
        if (json != null) {
            if(json instanceof InitMessage){
                // parseInt throws NumberFormatException if the appid is not numeric, and nothing
                // here catches it.
                InitMessage rh = (InitMessage) json;

                    //初始化数据，记录渠道参数，游戏id
                    BdConfig.AppId=Integer.parseInt(rh.getAppid());
                    BdConfig.AppKey=rh.getAppkey();
                    // Set before the mode check, so login treats init as done even when the mode
                    // is neither "1" nor "6"; in that case login just does nothing.
                    WatchDog.ifInitEd=true;
                    // Type "0" shows the update dialog that can be skipped; any other type shows
                    // the forced variant.
                    if(rh.isUpdate()){
                        //更新模块
                        if (rh.getType().equals("0")) {
                            SelectUpdata(rh.getInfo(),rh.getUrl());
                        } else {
                            CoerceUpdata(rh.getInfo(),rh.getUrl());
                        }
                    }
                /*
                    方式 1：启用自己的SDK；方式 6：走百度渠道
                */
                    if(rh.getIfOpenSelf().equals("1")){
                        // The mode is stored in WatchDog because login, pay and exit branch on it
                        // later.
                        WatchDog.ifOpenSelf="1"; //控制方式
                        //////////////////////////////////////////////////////////////////////
                        sjappid = AppConfig.appId;
                        sjappkey = AppConfig.appKey;

                        // Sjyx init runs with an empty agent, and its success or failure is passed
                        // straight to the init listener.
                        Sjyx.sjInitInterface(contxt,sjappid,sjappkey,"",true,
                                new InitListener() {
                                    @Override
                                    public void fail(String arg0) {
                                        apiRhIListener.fail(arg0.toString());
                                    }

                                    @Override
                                    public void Success(String arg0) {

                                        apiRhIListener.Success(arg0.toString());
                                    }
                                });
                        //////////////////////////////////////////////////////////////////////
                    }else if(rh.getIfOpenSelf().equals("6")){//走渠道支付以及统计
                        // For any mode besides "1" and "6", apiRhIListener is never called.
                        WatchDog.ifOpenSelf="6";
                        ////////////////////////////////////////////////////////////////////////
                        mActivityAnalytics = new ActivityAnalytics((Activity) contxt);
                        mActivityAdPage = new ActivityAdPage((Activity) contxt, new ActivityAdPage.Listener() {
                            @Override
                            public void onClose() {
                            }
                        });
                        // Success is reported right away, without waiting on any Baidu call.
                        apiRhIListener.Success("success");
                        ////////////////////////////////////////////////////////////////////////
                    }
            } else  if(json instanceof SjyxPaymentInfo) {
                // A payment with no mode is dropped, and no listener is called.
                SjyxPaymentInfo pay = (SjyxPaymentInfo) json;
                if (null == pay
                        || (null != pay && null == pay
                        .getIfOpenSelf())) {

                } else if (null != pay
                        && null != pay.getIfOpenSelf()
                        && pay.getIfOpenSelf().equals("1")) {
                    ////////////////////////////////////////////////////////////////////////
                    final SjyxPaymentInfo sjpn = new SjyxPaymentInfo();
                    sjpn.setAppId(pay.getAppId());
                    sjpn.setAppKey(pay.getAppKey());
                    sjpn.setAgent(pay.getAgent());
                    sjpn.setServerId(pay.getServerId());
                    sjpn.setBillNo(pay.getBillNo());
                    sjpn.setAmount(pay.getAmount());
                    sjpn.setOritation(pay.getOritation());
                    sjpn.setSubject(pay.getSubject());
                    sjpn.setExtraInfo(pay.getExtraInfo());
                    sjpn.setUid(pay.getUid());
                    sjpn.setIsTest(pay.getIsTest());
                    sjpn.setGameMoney(pay.getGameMoney());
                    sjpn.setMultiple(pay.getMultiple());

                    // Whatever obj holds, the caller receives the fixed string "close".
                    Sjyx.sjPayment((Activity) contxt, sjpn, new ApiListenerInfo() {

                        @Override
                        public void onSuccess(Object obj) {
                            apiRListener.onSuccess("close");
                        }
                    });
                    ///////////////////////////////////////////////////////////////////////
                } else if (null != pay
                        && null != pay.getIfOpenSelf()
                        && pay.getIfOpenSelf().equals("6")) {
                    // The channel payment can be blocked by WatchDog.payType, which shows a toast.
                    // An exception thrown by the channel payment is answered with "fail".
                    if(!WatchDog.payType){
                        // The toast shows WatchDog.payFalse, and apiRListener is not called.
                        Toast.makeText(contxt,WatchDog.payFalse,Toast.LENGTH_SHORT).show();
                    }else{
                        try {
                            //调渠道
                            Sijiurhbd.pay(pay,apiRListener);
                        }catch (Exception e){
                            apiRListener.onSuccess("fail");
                        }
                    }
                }
            }else if(json instanceof LoginMessage){
                // Only mode "1" login posts this type; mode "6" login reports directly from the
                // channel.
                final LoginMessage channelLogin=(LoginMessage)json;
                // The backend login gets the channel's uid, name and token plus the server id
                // stored by login.
                DordavexSdk.getInstance().login((Activity) contxt, rhappid, channelLogin.getUid(), rh_serviceId, channelLogin.getUserName(),
                        channelLogin.getToken(), channelLogin.getMoney(), channelLogin.getLaString(),
                        channelLogin.getIcon(), channelLogin.getNick(), new ApiRequestListener() {
                            @Override
                            public void onSuccess(Object response){
                                try{
                                    LoginMessage l = (LoginMessage)response;
                                    LoginMessageInfo loginMessage = new LoginMessageInfo();

                                    loginMessage.setMessage(l.getMessage());
                                    // The backend's boolean result becomes the "success" or "fail"
                                    // string that the game listener expects.
                                    loginMessage.setResult(l.isResult() ? "success" : "fail");
                                    loginMessage.setSign(l.getSign());
                                    loginMessage.setToken(l.getToken());
                                    loginMessage.setUid(l.getUid());
                                    // Stored globally so that the next pay call sends this uid to
                                    // the backend.
                                    WebApi.RH_UID=l.getUid();
                                    Log.i("sjlog","融合登录："+"-rh_uid- "+rh_uid);
                                    loginMessage.setUserName(l.getUserName());
                                    loginMessage.setTimestamp(l.getTimestamp());
                                    loginMessage.setUserType(l.getUserType());
                                    loginMessage.setVerifySign(l.getVerifySign());

                                    // If the conversion or the listener throws, the exception is
                                    // swallowed and the caller gets nothing.
                                    apiRListener.onSuccess(loginMessage);
                                }catch(Exception e){

                                }

                            }

                            @Override
                            public void onFail(int onStateCode) {

                                // On backend failure the caller receives a LoginMessageInfo whose
                                // only field set is result "fail".
                                LoginMessageInfo loginMessage2=new LoginMessageInfo();
                                loginMessage2.setResult("fail");
                                apiRListener.onSuccess(loginMessage2);
                            }
                        });
            }

        }


    }


    /**
     * 退出
     * @param context
     *
     */
    public  void exit(Context context) {
        // Mode "6" asks for confirmation first; every other mode ends the process at once.
        if (WatchDog.ifOpenSelf.equals("6")){
            new AlertDialog.Builder(contxt)
                    .setTitle("提示")
                    .setMessage("真的忍心退出游戏么？")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("忍痛退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // BDGameSDK is destroyed and the Baidu objects are cleared before the
                            // process is ended.
                            BDGameSDK.destroy();
                            mActivityAdPage = null;
                            mActivityAnalytics = null;
                            System.exit(0);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            ((Activity)contxt).finish();
                        }
                    })
                    .setNegativeButton("手误点错", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        }else {
            // Ends the process directly, without a dialog.
            android.os.Process.killProcess(android.os.Process.myPid());
            ((Activity) contxt).finish();
        }
    }


    /**
     * 生命周期方法
     * @param
     */
    public  void onstop(Activity context) {
        // mActivityAdPage is non-null only after a mode "6" init, so in mode "1" these lifecycle
        // calls do nothing.
        if (mActivityAdPage != null) {
            mActivityAdPage.onStop();
        }
    }

    public  void onDestroy(Activity context) {
        if (mActivityAdPage != null) {
            mActivityAdPage.onDestroy();
        }
    }

    public  void onResume(Activity context) {
        if (mActivityAdPage != null) {
            mActivityAdPage.onResume();
            // The Baidu float view is shown on resume and closed on pause, only when the ad page
            // exists.
            BDGameSDK.showFloatView(context);
        }
        if (mActivityAnalytics != null) {
            mActivityAnalytics.onResume();
        }
    }

    public void onPause(Activity context) {
        if (mActivityAdPage != null) {
            mActivityAdPage.onPause();
            BDGameSDK.closeFloatView(context);
        }
        if (mActivityAnalytics != null) {
            mActivityAnalytics.onPause();
        }
    }
    public void onRestart(Activity context) {
    }
    public static void onNewIntent(Intent intent) {
    }

    //application中加入的实现部分
    public void applicationInit(Context context) {
        // Both channel listeners are registered before the Baidu SDK init. apiRhIListener is still
        // null unless a backend init has already succeeded.
        Sijiurhbd.setSuspendWindowChangeAccountListener();
        Sijiurhbd.setSessionInvalidListener();
        Sijiurhbd.initBDGameSDK(apiRhIListener);
    }
    //application中加入的实现部分
    public static void applicationDestroy(Context paramApplication) {
    }
    public void startWelcomanie(Activity activity) {
    }



    //=========================================管理端公共=====================================================
    /**
     * 消息传递统一入口
     * @param num
     * @param data
     * @param callback
     */
    public static void sendData(int num, Object data,Handler callback) {
        // obtainMessage takes a pooled message aimed at callback. sendToTarget queues it, so
        // handleControl runs later on the handler's thread, not inside this call.
        Message msg = callback.obtainMessage();
        msg.what = num;
        msg.obj = data;
        msg.sendToTarget();
    }

    /**
     * The optional dialog cannot be cancelled by back or outside taps. The update button opens the
     * url and closes it, and the next button only closes it.
     */
    public static void SelectUpdata(String info, final String appurl) {
        data = new UpdataDialog(contxt,
                AppConfig.resourceId(contxt, "Sj_MyDialog", "style"), info,
                false, new UpdataDialog.UpdataListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == AppConfig.resourceId(contxt,
                        "button_updata", "id")) {
                    Downloadwebview(appurl);
                    data.dismiss();
                } else if (v.getId() == AppConfig.resourceId(contxt,
                        "next_button_updata", "id")) {
                    data.dismiss();
                }
            }
        });
        data.setCancelable(false);
        data.show();
    }

    /**
     * The forced variant passes true to UpdataDialog. Its update button opens the url but leaves
     * the dialog showing, and only the next button dismisses it.
     */
    public static void CoerceUpdata(String info, final String appurl) {
        coerce = new UpdataDialog(contxt, AppConfig.resourceId(contxt,
                "Sj_MyDialog", "style"), info, true, new UpdataDialog.UpdataListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == AppConfig.resourceId(contxt,
                        "button_updata", "id")) {
                    Downloadwebview(appurl);
                } else if (v.getId() == AppConfig.resourceId(contxt,
                        "next_button_updata", "id")) {
                    coerce.dismiss();
                }
            }
        });
        coerce.setCancelable(false);
        coerce.show();
    }
    //打开网页
    public static void Downloadwebview(String Url) {
        // The url is parsed as given. If no installed app can view it, startActivity throws
        // ActivityNotFoundException.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
        contxt.startActivity(viewIntent);
    }
    //=============================================管理端公共==================================================
}
