/*
 * Demonstrates integrating the FN SDK in a single Activity. onCreate initializes the SDK
 * singleton, registers one account listener and enables buttons; optional buttons are enabled only
 * when the SDK reports that function as supported. One shared click listener routes each button to
 * a small wrapper around the matching SDK call. Login and switch-user callbacks store the uid in
 * mUid, which later fills the payment order, and start a background HTTP check whose JSON reply is
 * appended to the bottom message view. Exit goes through a confirmation dialog and then SDK
 * release before finish(), and every lifecycle callback is forwarded to the SDK.
 */
package com.lanvelor.fnsdk.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.SsjjFNDebugUtils;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfig;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代码集成FNSDK 的基本示范项目
 *
 */
public class FNBaseActivity extends Activity {
	private static final String TAG = "FNSDKDemo";
	
	/**
	 * Uid of the current user. It is empty until a login or switch callback sets it, is
	 * overwritten by the server-returned uid when verification succeeds, and is copied into the
	 * order by pay().
	 */
	private String mUid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fnsdk_demo_activity_main);

		// Init is requested first, but its success or failure is only logged, so the buttons below
		// are enabled whatever the outcome.
		initFNSDK();
		
		String pid = FNConfig.fn_platformId;
		String tag = FNConfig.fn_platformTag;
		// Appends the platform tag, platform id and game id from FNConfig to the title; for
		// example, a title of "Demo" becomes "Demo\t\t[tag, pid, gameId]".
		setTitle(getTitle() + "\t\t[" + tag +", "+ pid +", "+ FNConfig.fn_gameId +"]");
		
		setUserListener();

		// 默认可用按钮

		enableButton(R.id.btn_login);
		// Login, pay, exit, update and log-test are enabled without a support check. A button
		// never passed to enableButton keeps its layout state and gets no listener from this
		// class.
		enableButton(R.id.btn_pay);
		enableButton(R.id.btn_exit);
		enableButton(R.id.btn_update);
		enableButton(R.id.btn_log_test);

		// 可选按钮

		if (isSurportFunc(SsjjFNTag.FUNC_showUserCenter)) {
			// Each optional button is enabled only when isSurportFunc returns true for its FUNC_
			// tag.
			enableButton(R.id.btn_user_center);
		}
		
		if (isSurportFunc(SsjjFNTag.FUNC_showGameCenter)) {
			enableButton(R.id.btn_game_center);
		}
		
		if (isSurportFunc(SsjjFNTag.FUNC_showFloatBar)) {
			enableButton(R.id.btn_show_float);
			
		}
		
		if (isSurportFunc(SsjjFNTag.FUNC_hideFloatBar)) {
			enableButton(R.id.btn_hide_float);
			
		}
		
		if (isSurportFunc(SsjjFNTag.FUNC_logout)) {
			enableButton(R.id.btn_logout);
		}
		
		if (isSurportFunc(SsjjFNTag.FUNC_switchUser)) {
			enableButton(R.id.btn_switch);
			
		}
		
		if (isSurportFunc(SsjjFNTag.FUNC_showBBS)) {
			enableButton(R.id.btn_bbs);
			
		}
		
		// 开启调试
		SsjjFNDebugUtils.openDebug();
		
		SpecialApiTest.getInstance().init(this);
	}
	
	/**
	 * 是否支持功能函数
	 */
	private boolean isSurportFunc(String funcName) {
		return SsjjFNSDK.getInstance().isSurportFunc(funcName);
	}

	private void enableButton(int id) {
		// The id must exist in the inflated layout, since calling setEnabled on a null view would
		// throw here.
		findViewById(id).setEnabled(true);
		findViewById(id).setOnClickListener(onClick);
	}
	
	private void testLogApi() {
		// Fixed sample values are used instead of the logged-in user's data. The five events below
		// go out in the order login, server select, role create, enter game and level up.
		String uid = "u88888";
		String userName = "fntest";
		String roleId = "123";
		String roleName = "角色名称1";
		String roleLevel = "99";
		String serverId = "998";
		String serverName = "蜂鸟测试服";
		
		//1.登录完成时调用
		SsjjFNSDK.getInstance().logLoginFinish(uid);
		
		//2.选择服务器时调用
		SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName, serverId);
		
		//3.创建角色时调用
		SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);

		//4.进入游戏时调用
		SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
		
		//5.角色升级时调用
		SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
		
		toast("已发送日志：\nlogLoginFinish\nlogSelectServer\nlogCreateRole\nlogEnterGame\nlogRoleLevel");
	}

	/**
	 * 初始化SDK
	 */
	private void initFNSDK() {
		// Both callbacks only log; neither blocks or closes the Activity.
		SsjjFNSDK.getInstance().init(this, new SsjjFNInitListener() {
			@Override
			public void onSucceed() {
				log("初始化成功");
			}

			@Override
			public void onFailed(String msg) {
				log("初始化失败");
				Log.d("TEST", "初始化失败：" + msg);
			}
		});
	}

	/**
	 * 设置用户监听器
	 */
	private void setUserListener() {
		// Login and switch-user share the same handling: show the user fields, store the uid, then
		// start server verification. Logout and failures only update the message or the log.
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
			@Override
			public void onLoginSucceed(SsjjFNUser user) {
				// The text ends with a pending line; verifyLogin0 later reads it back through
				// getCurMsg and appends its verdict.
				String msg = "";
				msg += "\n name = " + user.name;
				msg += "\n uid = " + user.uid;
				msg += "\n ext = " + user.ext;
				msg += "\n\n 正在进行登录验证...";
				
				// 设置当前用户uid
				mUid = user.uid;

				// 显示消息
				setMsgText(msg);

				// 记录log信息
				log(msg);

				// 在线验证登录
				testVerifyLogin(user);
			}

			@Override
			public void onLoginFailed(String msg) {
				setMsgText("登录失败");
			}

			@Override
			public void onLoginCancel() {
				setMsgText("登录取消");
				toast("登录取消");
			}

			@Override
			public void onSwitchUser(SsjjFNUser user) {
				log("切换账号成功");
				String msg = "";
				msg += "\n name = " + user.name;
				msg += "\n uid = " + user.uid;
				msg += "\n ext = " + user.ext;
				msg += "\n\n 正在进行登录验证...";
				
				// 设置当前用户uid
				mUid = user.uid;
				
				// 显示消息
				setMsgText(msg);

				// 记录log信息
				log(msg);

				// 在线验证登录
				testVerifyLogin(user);
			}

			@Override
			public void onLogout() {
				setMsgText("注销成功");
				toast("注销成功");
			}

			@Override
			public void onLogoutException(String msg) {
				log("注销异常");
			}
		});
	}

	/**
	 * 登录
	 */
	private void login() {
		SsjjFNSDK.getInstance().login(this);
	}

	/**
	 * 支付
	 */
	private void pay() {
		int money = 0;
		String moneyStr = ((EditText)findViewById(R.id.edt_pay)).getText().toString().trim();
		// For example, input "12" gives price "12", while an empty or non-numeric field leaves
		// money at 0, so the order price is "0".
		try {
			money = Integer.valueOf(moneyStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		// Apart from uid and price, every order field below is a fixed sample value.
		SsjjFNProduct info = new SsjjFNProduct();
		info.uid = mUid; // 登录时返回的用户id
		info.productName = "元宝"; // 产品名称
		info.productDesc = "测试礼包"; // 产品描述，描述游戏物品内容
		info.price = "10"; //  产品价格
		info.price = "" + money; //  产品价格
		info.productCount = "100"; //  产品数量
		info.rate = 10; // 游戏币兑换比率
		info.productId = "001"; // 产品ID，游戏内商品编码
		info.productId = "001"; // 相当于游戏内商品编码 
		info.coinName = "元宝"; // 游戏币名称
		info.callbackInfo = "test0001"; // 游戏回调信息
		info.serverId = "1"; // 游戏服务器ID
		info.roleName = "roleFN"; // 游戏角色名称
		info.roleId = "99990001"; // 游戏角色id
		info.level = "2"; // 游戏角色等级

		// The result callbacks only toast; nothing is retried or stored.
		SsjjFNSDK.getInstance().pay(this, info, new SsjjFNPayListener() {
			@Override
			public void onSucceed() {
				toast("订单成功");
			}

			@Override
			public void onFailed(String errorMsg) {
				toast("订单失败 " + errorMsg);
			}

			@Override
			public void onCancel() {
				toast("订单取消 ");
			}
		});
	}

	/**
	 * 打开个人中心
	 */
	private void showUserCenter() {
		SsjjFNSDK.getInstance().showUserCenter(this);
	}
	
	/**
	 * 打开论坛
	 */
	private void showBBS() {
		SsjjFNSDK.getInstance().showBBS(this);
	}

	/**
	 * 打开游戏中心
	 */
	private void showGameCenter() {
		SsjjFNSDK.getInstance().showGameCenter(this);
	}
	
	/**
	 * 显示浮动条
	 */
	private void showFloatBar() {
		SsjjFNSDK.getInstance().showFloatBar(this);
	}
	
	/**
	 * 隐藏浮动条
	 */
	private void hideFloatBar() {
		SsjjFNSDK.getInstance().hideFloatBar(this);
	}
	
	/**
	 * 注销
	 */
	private void logout() {
		SsjjFNSDK.getInstance().logout(this);
	}
	
	/**
	 * 切换账号
	 */
	private void switchUser() {
		SsjjFNSDK.getInstance().switchUser(this);
	}
	
	/**
	 * 释放SDK并退出应用
	 */
	private void releaseSDKAndExitApp() {
		// finish() runs only inside the SDK's completion callback, so the Activity stays open
		// until the SDK reports that its resources are released.
		SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {

			@Override
			public void onCompleted() {
				log("资源SDK释放完成，游戏可以退出");
				finish();
			}
		});
	}
	
	/**
	 * 退出对话框
	 */
	private void showExitDialog() {
		// The platform dialog is used when the SDK advertises it, and a local AlertDialog
		// otherwise. In both paths only the exit choice reaches releaseSDKAndExitApp, and cancel
		// just closes the dialog.
		if(isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
			//使用SDK的退出对话框
			SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
				
				@Override
				public void onExit() {
					releaseSDKAndExitApp();
				}

				@Override
				public void onCancel() {
									
				}
			});
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定退出吗？");
			builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					releaseSDKAndExitApp();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
	}

	private void log(String msg) {
		// Every line gets the prefix, not just the first, so multi-line messages stay tagged in
		// logcat. For example, "a\nb" is logged as "fnsdk: [demo]: a" and "fnsdk: [demo]: b", and
		// null prints as "null".
		Log.i(TAG, "fnsdk: [demo]: " + (msg == null ? "null" : msg.replace("\n", "\nfnsdk: [demo]: ")));
	}
	
	private void toast(String msg) {
		// Posts to the UI thread so SDK callbacks from other threads can toast. The Thread object
		// is used only as a Runnable and is never started.
		runOnUiThread(new Thread() {
			@Override
			public void run() {
				Toast.makeText(FNBaseActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void setMsgText(String msg) {
		// Uses the same UI-thread posting as toast; the "" + prefix turns a null msg into the text
		// "null".
		runOnUiThread(new Thread() {
			@Override
			public void run() {
				((TextView) findViewById(R.id.tv_msg_bottom)).setText("" + msg);
			}
		});
	}

	private String getCurMsg() {
		// Read from onPostExecute, which runs on the UI thread.
		return ((TextView) findViewById(R.id.tv_msg_bottom)).getText().toString();
	}

	private void testVerifyLogin(final SsjjFNUser user) {
		// Posts verifyLogin0 to the UI thread, so the AsyncTask is created and executed there
		// whichever thread delivered the account callback.
		runOnUiThread(new Thread() {
			@Override
			public void run() {
				verifyLogin0(user);
			}
		});
	}

	/**
	 * 在线验证登录信息
	 * 
	 * @param user 登录成功回调传入的用户
	 */
	private void verifyLogin0(final SsjjFNUser user) {
		// doInBackground performs the HTTP GET off the main thread and returns the body, or "" on
		// failure; onPostExecute then parses it on the UI thread.
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				// 访问游戏服务器
				String url = System.getProperty("fnsdk.demo.loginUrl", "https://login-api.example/sdk/api/login.php");
				url += "?";
				url += "name=" + URLEncoder.encode(user.name);
				url += "&uid=" + URLEncoder.encode(user.uid);
				url += "&ext=" + URLEncoder.encode(user.ext);

				log("ext = " + user.ext);
				log(url);

				String ret = "";
				HttpClient httpclient = new DefaultHttpClient();
				try {
					HttpGet httpGet = new HttpGet(url);
					HttpResponse httpResponse = httpclient.execute(httpGet);
					// Only the body of a 200 response is kept. Any other status, or an exception
					// during the request, leaves ret as "", which onPostExecute reports as a
					// failed verification.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						ret = EntityUtils.toString(httpResponse.getEntity());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Shutting down the connection manager in finally releases the client's
					// connections on both the success and the failure path.
					httpclient.getConnectionManager().shutdown();
				}
				return ret;
			}

			@Override
			protected void onPostExecute(String result) {
				log(result);
				boolean isLoginOk = false;
				String msg = "";
				// The expected reply has an int "code". With code 1, the "content" value is read
				// as a string and parsed again as an object holding uid and name. For example,
				// content {"uid":"42","name":"a"} sets mUid to "42", while code 0 yields "code =
				// 0" followed by the "msg" field.
				if (result != null && result.trim().length() > 0) {
					try {
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");

						if (code == 1) {
							JSONObject content = new JSONObject(json.getString("content"));
							String uid = content.getString("uid");
							
							mUid = uid;
							
							String name = content.getString("name");
							msg += "\nname = " + name;
							msg += "\nuid = " + uid;

							isLoginOk = true;
						} else {
							msg = "code = " + code + "\n" + json.getString("msg");
						}
					} catch (JSONException e) {
						// A malformed reply or a missing key lands here, which leaves isLoginOk
						// false and msg empty, because msg is only appended after both fields are
						// read.
						e.printStackTrace();
					}
				}

				String text = "";
				if (isLoginOk) {
					// Appends the verdict to the text already shown by the login callback, so the
					// view holds the user fields followed by the verification outcome.
					text = getCurMsg() + "\n\n登录验证成功！\n" + msg;
				} else {
					text = getCurMsg() + "\n\n登录验证失败！\n" + msg;
				}

				setMsgText(text);
				log(msg);
			}
		}.execute();
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		// The shared listener below receives every update outcome.
		SsjjFNSDK.getInstance().checkAndUpdateVersion(this, mSsjjFNUpdateListener);
	}

	/**
	 * A single dispatcher handles every enabled button by its view id; an id with no branch is
	 * ignored.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();

			if (viewId == R.id.btn_login) {
				login();
			} else if (viewId == R.id.btn_pay) {
				pay();
			} else if (viewId == R.id.btn_user_center) {
				showUserCenter();
			} else if (viewId == R.id.btn_game_center) {
				showGameCenter();
			}  else if (viewId == R.id.btn_show_float) {
				showFloatBar();
			}  else if (viewId == R.id.btn_hide_float) {
				hideFloatBar();
			} else if (viewId == R.id.btn_logout) {
				logout();
			} else if (viewId == R.id.btn_switch) {
				switchUser();
			} else if (viewId == R.id.btn_exit) {
				showExitDialog();
			} else if (viewId == R.id.btn_bbs) {
				showBBS();
			} else if (viewId == R.id.btn_log_test) {
				testLogApi();
			} else if (viewId == R.id.btn_update) {
				checkUpdate();
			}
		}
	};
	
	/**
	 * Each outcome is logged and toasted. Only cancelling a forced update also shuts the app down.
	 */
	private SsjjFNUpdateListener mSsjjFNUpdateListener = new SsjjFNUpdateListener() {
		
		@Override
		public void onNotSDCard() {
			String msg = "未发现SD卡";
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onNotNewVersion() {
			String msg = "未发现新版本";
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onNormalUpdateLoading() {
			String msg = "普通更新加载中...";
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onNetWorkError() {
			String msg = "检查更新网络错误";
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onForceUpdateLoading() {
			String msg = "强制更新加载中...";
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onException(String exception) {
			String msg = "更新异常";
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onCheckVersionFailure() {
			String msg = "检测版本失败";
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onCancelNormalUpdate() {
			String msg = "用户取消普通更新";
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onCancelForceUpdate() {
			String msg = "用户取消强制更新";
			log(msg);
			toast(msg);
			
			// Declining a forced update releases the SDK and finishes the Activity instead of
			// letting the user continue on the old version.
			releaseSDKAndExitApp();
		}
	};
	
	// 为 SDK 转发生命周期事件
	@Override
    protected void onNewIntent(Intent intent) {
        // Each lifecycle override calls super first and then forwards the same event to the SDK.
        super.onNewIntent(intent);
        SsjjFNSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SsjjFNSDK.getInstance().onStart();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        SsjjFNSDK.getInstance().onResume();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        SsjjFNSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SsjjFNSDK.getInstance().onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SsjjFNSDK.getInstance().onPause();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SsjjFNSDK.getInstance().onDestroy();
    }
    
	@Override
	public void onBackPressed() {
		// super is not called, so the default finish is skipped. Back navigation therefore goes
		// through the same exit confirmation and SDK release as the exit button.
		showExitDialog();
	}
}
