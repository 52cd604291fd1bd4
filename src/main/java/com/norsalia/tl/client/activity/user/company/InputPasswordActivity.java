/*
 * Login screen for a merchant's safe password: it reads the ShoplegalModel and account from the
 * extras, and once GridPasswordView reports a complete entry through passLengthResult it builds a
 * re-login request and runs CompanyUserLoginAsyncTask with this activity as listener.
 * getCompanyLoginResult then opens order management with an animation and closes this screen when
 * the result code is "0"; otherwise it clears the grid and shows a toast. The forget-password text
 * starts recovery at CheckPhoneNumberActivity, handing it the same model.
 */
package com.norsalia.tl.client.activity.user.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.jy.base.utils.FileUtils;
import com.norsalia.jy.base.utils.Tools;
import com.norsalia.tl.client.activity.mainpage.shopping.OrderManageActivity;
import com.norsalia.tl.client.activity.mainpage.user.model.ShoplegalModel;
import com.norsalia.tl.client.activity.user.company.model.CompanyLoginResultModel;
import com.norsalia.tl.client.activity.user.company.net.CompanyUserLoginAsyncTask;
import com.norsalia.tl.client.common.BaseActivity;
import com.norsalia.tl.client.common.CommonApplication;
import com.norsalia.tl.client.common.XFJYUtils;
import com.norsalia.tl.client.common.XmlUtils;
import com.norsalia.tl.client.main.R;
import com.norsalia.tl.client.model.HeadModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 商家输入密码界面
 *
 */
public class InputPasswordActivity extends BaseActivity implements View.OnClickListener, CompanyUserLoginAsyncTask.GetCompanyLoginResultListener, GridPasswordView.InputPassLengthListener {
	private GridPasswordView passwordView;
	private String account;
	private ShoplegalModel shoplegalModel;
	private TextView forget_pass_txt;
	private TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras must be present; the model is only forwarded to recovery, and the account is
		// the login identity sent by againLogin.
		shoplegalModel=(ShoplegalModel) getIntent().getExtras().getSerializable("shoplegalModel");
		account=getIntent().getExtras().getString("account");
		setContentView(R.layout.shop_input_password);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		passwordView = findViewById(R.id.password_view);
		passwordView.setInputPassLengthListener(this);
		passwordView.setFocusable(true);
		// toggleSoftInput flips the keyboard state, so a keyboard that is closed on arrival opens
		// for the focused password grid.
		InputMethodManager manager =(InputMethodManager)passwordView.getContext()  
	            .getSystemService(Context.INPUT_METHOD_SERVICE);  
	    manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		forget_pass_txt=findViewById(R.id.forget_pass_txt);
		// setFlags replaces all paint flags with the underline flag, which is why anti-aliasing is
		// turned on again right after.
		forget_pass_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		//抗锯齿
		forget_pass_txt.getPaint().setAntiAlias(true);
		forget_pass_txt.setOnClickListener(this);
		titleText=findViewById(R.id.title_text);
		titleText.setText("输入密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.forget_pass_txt:
			Intent intent=new Intent(InputPasswordActivity.this,CheckPhoneNumberActivity.class);
			intent.putExtra("shoplegalModel", shoplegalModel);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 安全密码重新登录接口
	 * @param gridPassword
	 */
	private void againLogin(String gridPassword){
		HeadModel headModel=new HeadModel(XFJYUtils.LOGIN_AGAIN_MODULAY, XFJYUtils.LOGIN_AGAIN);
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("account", account);
		// The typed password goes through FileUtils' md5 before it is put into the request.
		params.put("safepassword", FileUtils.getInstance().md5(gridPassword));
		params.put("logintype", 2);
		// Coordinates are added only when a base location is known; otherwise the request carries
		// none.
		if(CommonApplication.baseLocation != null){
			params.put("loginlongitude", CommonApplication.baseLocation.getLongitude());
			params.put("loginlatitude", CommonApplication.baseLocation.getLatitude());
		}
		params.put("mac", Tools.getLocalMacAddress(this));
		params.put("loginmodel", 0);
		String requestXml=XmlUtils.createXML(headModel,params, true, true, null, null);
		CompanyUserLoginAsyncTask companyUserLoginAsyncTask=new CompanyUserLoginAsyncTask(this, requestXml);
		companyUserLoginAsyncTask.setGetCompanyLoginResultListener(this);
		// Runs asynchronously; the outcome comes back through getCompanyLoginResult, which was set
		// as the listener just above.
		companyUserLoginAsyncTask.execute((Void)null);
	}

	@Override
	public void passLengthResult(String pass, int passLength) {
		//密码都输入完了
		againLogin(pass);
	}

	@Override
	public void getCompanyLoginResult(CompanyLoginResultModel companyLoginResultModel) {
		// A null model means no usable response; like a result code other than "0", it clears the
		// grid so the next full entry starts a new attempt.
		if(companyLoginResultModel!=null){
			if(companyLoginResultModel.getResultcode().equals("0")){//登录成功，跳转到订单管理界面
				Intent myorderIntent = new Intent(InputPasswordActivity.this,
						OrderManageActivity.class);
				CommonApplication.startActvityWithAnim(
						InputPasswordActivity.this, myorderIntent);
				finish();
			}else{//登录失败
				passwordView.clearPassword();
				Toast.makeText(InputPasswordActivity.this, companyLoginResultModel.getResultdesc(), Toast.LENGTH_SHORT).show();
			}
		}else{
			passwordView.clearPassword();
			Toast.makeText(InputPasswordActivity.this, "登录失败，请重新登录", Toast.LENGTH_SHORT).show();
		}
	}

}
