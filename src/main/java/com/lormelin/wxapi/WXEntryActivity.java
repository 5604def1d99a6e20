/*
 * Receives WeChat OpenSDK results for this app and turns a successful authorization into an app
 * login. onCreate hands the launching intent to the IWXAPI, which calls back onResp. An auth code
 * then runs through a chain of asynchronous HTTP calls: token exchange, user-info fetch, then a
 * POST to the app login endpoint, each step storing fields that the next step reads. On success
 * the returned user profile is written to the "zhwzbusers" preferences and MenuActivity opens.
 * Failures and share results finish the activity. A LoadingActivity started by msgTip covers the
 * wait and is closed by its request code.
 */
package com.lormelin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.comment.Bean;
import com.lormelin.comment.Cons;
import com.lormelin.msginfo.LoadingActivity;
import com.lormelin.persion.model.Users;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI iwxapi;
	/**
	 * These fields are filled by the HTTP callbacks and read by the next step, so they hold values
	 * only after the previous request has succeeded.
	 */
	private String access = null;
	private String openId = null;
	private String unionid = null;
	private String nickName = null;
	private String sex = null;
	private String headimgurl = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		iwxapi = WXAPIFactory.createWXAPI(this, CommonUtils.wxappid);
		// Passes the SDK result carried by the launching intent to onReq or onResp on this
		// handler.
		iwxapi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq arg0) {

	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == 1) {//微信登录
			// Any non-zero errCode, whether a cancel or a denial, simply closes the activity.
			if (resp.errCode != 0) {//用户取消或拒绝了授权登录
				finish();
			} else {//用户同意授权登录
				// The code from the auth response is the input to the token request.
				String code = ((SendAuth.Resp) resp).code;
				//获取用户信息1
				getAccessToken(code);
			}
		}
		if (resp.getType() == 2) {//微信分享返回
			finish();
		}
	}

	//获取用户信息1
	private void getAccessToken(String code) {
		// Opens the loading screen; the later outcomes close it by calling msgTip with mode 2.
		msgTip(1,"登录中...");
		// Builds the token URL with appid, secret, code and grant_type=authorization_code as plain
		// query parameters.
		StringBuffer buffer = new StringBuffer();
		buffer.append(CommonUtils.wxApiUrl + "sns/oauth2/access_token");
		buffer.append("?");
		buffer.append("appid=");
		buffer.append(CommonUtils.wxappid);    //自己公众号的或移动应用的appid
		buffer.append("&");
		buffer.append("secret=");
		buffer.append(CommonUtils.wxscreet);   //自己公众号的或移动应用的Secret
		buffer.append("&");
		buffer.append("code=");
		buffer.append(code);    //登录授权返回的code
		buffer.append("&");
		buffer.append("grant_type=");
		buffer.append("authorization_code");


		OkHttpClient okHttpClient = new OkHttpClient();
		//创建一个请求
		Request request = new Request.Builder()
				.url(buffer.toString())
				.get()
				.build();
		//创建一个 Call
		Call call = okHttpClient.newCall(request);
		//执行请求
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				msgTip(2, "登录失败!!!");
				finish();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String string = response.body().string();
				try {
					JSONObject jsonObject = new JSONObject(string);
					// getString throws JSONException when a key is absent, for example a reply
					// without access_token, and that case goes to the catch below.
					access = jsonObject.getString("access_token");
					openId = jsonObject.getString("openid");
					//获取用户信息2
					getUserInfo();
				} catch (JSONException e) {
					e.printStackTrace();
					msgTip(2, "登陆失败!!");
					finish();
				}
			}
		});
	}

	//获取用户信息2
	private void getUserInfo() {
		// Uses the access token and openid stored by getAccessToken; openid is then overwritten
		// from this reply.
		String url = CommonUtils.wxApiUrl + "sns/userinfo?access_token=" + access + "&openid=" + openId;
		OkHttpClient okHttpClient = new OkHttpClient();
		//创建一个请求
		Request requestUser = new Request.Builder()
				.url(url.toString())
				.get()
				.build();
		//创建一个 Call
		Call callUser = okHttpClient.newCall(requestUser);
		//执行请求
		callUser.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				msgTip(2, "登录失败!!!");
				finish();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String string = response.body().string();
				try {
					JSONObject jsonObject = new JSONObject(string);
					openId = jsonObject.getString("openid");
					nickName = jsonObject.getString("nickname");
					sex = jsonObject.getString("sex");
					headimgurl = jsonObject.getString("headimgurl");
					// unionid is required here: if the key is missing, the catch aborts the login.
					unionid = jsonObject.getString("unionid");
					login();//登录
				} catch (JSONException e) {
					msgTip(2, "登陆失败!!");
					finish();
				}
			}
		});
	}

	private void login() {
		Map<String, Object> data = new HashMap<>();
		// If an ecode was saved by an earlier successful login, it is added first and sent along
		// with the WeChat profile.
		checkLogin(data);
		data.put("unionid", unionid);
		data.put("openid", openId);
		data.put("sex", sex);
		data.put("nickname", nickName);
		data.put("headimg", headimgurl);
		// The invite code stored under Cons.LOGIN_INVITE_CODE is sent as well.
		data.put("inviteCode", PreferencesUtil.getString(this, Cons.LOGIN_INVITE_CODE));
		HttpUtils.doPost(this, "app/wxAppLogin", new StringCallbackListener() {

			@Override
			public void onSuccess(String result) {
				try {
					// Parses the reply as Bean<Users>; a parse error or a missing data field ends
					// in the catch and the failure tip.
					Bean<Users> userBean = Bean.fromJson(result, Users.class);
					if (userBean.success) {
						SharedPreferences usersecode = getSharedPreferences("zhwzbusers", 0);
						SharedPreferences.Editor editor = usersecode.edit();
						// Each putString is committed on its own. checkLogin later reads ecode
						// back from this same preferences file.
						editor.putString("ecode", userBean.data.ecode).commit();
						editor.putString("headimg", userBean.data.headimg).commit();
						editor.putString("name", userBean.data.name).commit();
						editor.putString("phone", userBean.data.phone).commit();
						editor.putString("nickname",userBean.data.nickname).commit();
						//存微信
						editor.putString("unionid",userBean.data.unionid).commit();
						msgTip(2, "登陆成功!!");
						Intent intent = new Intent(WXEntryActivity.this, MenuActivity.class);
						startActivity(intent);
						finish();
					} else {
						// When success is false, closes the loading screen and finishes.
						msgTip(2, userBean.msg);
						finish();
					}
				} catch (Exception e) {
					msgTip(2, "登陆失败!!");
					finish();
				}
			}

			@Override
			public void onError(Exception e) {
				msgTip(2, "登陆失败!!");
				finish();
			}
		}, data);
	}


	//检查是否登陆
	private void checkLogin(Map<String, Object> data) {
		SharedPreferences users = getSharedPreferences("zhwzbusers", 0);
		// With a null default, a missing key leaves data without an ecode entry.
		String secode = users.getString("ecode", null);
		if (secode != null) {
			data.put("ecode", secode);
		}
	}

	//显示或关闭加载提示
	private void msgTip(int mode, String meg) {
		Intent intent = new Intent();
		intent.setClass(this, LoadingActivity.class);
		intent.putExtra("tipmsg", meg);
		// Mode 1 starts LoadingActivity for a result with request code 1000 and the text as the
		// tipmsg extra. Any other mode calls finishActivity(1000), which closes the activity this
		// one started with that code.
		if (mode == 1) {//显示
			startActivityForResult(intent, 1000);
		} else {//关闭
			finishActivity(1000);
		}
	}

}
