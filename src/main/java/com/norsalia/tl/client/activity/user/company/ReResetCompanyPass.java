/*
 * Takes the second entry of a new safe password: the first entry arrives in the "pass" extra, and
 * when GridPasswordView reports a complete entry, passLengthResult compares the two. A match
 * builds a set-safe-password request for CommonApplication.USER_NAME and runs
 * SetUserCompanyPassAsyncTask, whose listener closes the screen on result "0" and otherwise clears
 * the grid. A mismatch clears the grid with a toast so the user types again.
 */
package com.norsalia.tl.client.activity.user.company;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.jy.base.utils.FileUtils;
import com.norsalia.tl.client.activity.user.company.net.SetUserCompanyPassAsyncTask;
import com.norsalia.tl.client.common.BaseActivity;
import com.norsalia.tl.client.common.CommonApplication;
import com.norsalia.tl.client.common.XFJYUtils;
import com.norsalia.tl.client.common.XmlUtils;
import com.norsalia.tl.client.main.R;
import com.norsalia.tl.client.model.HeadModel;

import java.util.HashMap;
import java.util.Map;

public class ReResetCompanyPass extends BaseActivity implements View.OnClickListener, GridPasswordView.InputPassLengthListener {

	private GridPasswordView passwordView;
	private String pass;
	private TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reference value for the comparison in passLengthResult; the extras must contain it.
		pass=getIntent().getExtras().getString("pass");
		setContentView(R.layout.re_reset_company_pass);
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		passwordView = findViewById(R.id.password_view);
		passwordView.setInputPassLengthListener(this);
		passwordView.setFocusable(true);
		InputMethodManager manager =(InputMethodManager)passwordView.getContext()  
	            .getSystemService(Context.INPUT_METHOD_SERVICE);  
	    manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	    titleText=findViewById(R.id.title_text);
	    titleText.setText("再次设置密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		default:
			break;
		}
	}

	
	/**
	 * 生成设置安全密码的请求
	 * 
	 */
	public String setPassRequest(String safePass) {
		HeadModel headModel = new HeadModel(
				XFJYUtils.LOGIN_AGAIN_MODULAY,
				XFJYUtils.ADD_SAFE_WORD);
		Map<String, Object> params = new HashMap<String, Object>();
		// The account comes from the global user name rather than from an extra, so the request
		// names whatever account CommonApplication holds at that moment.
		params.put("account", CommonApplication.USER_NAME);

		params.put("safepassword", FileUtils.getInstance().md5(safePass));
		return XmlUtils.createXML(headModel, params,
				false, true, null, null);
	}
	
	/**
	 * 设置安全密码
	 * 
	 */
	public void setCompanyPass(String pass) {
		SetUserCompanyPassAsyncTask setUserCompanyPassAsyncTask = new SetUserCompanyPassAsyncTask(
				ReResetCompanyPass.this, setPassRequest(pass));
		setUserCompanyPassAsyncTask.setSetCompanyPassListener(new SetUserCompanyPassAsyncTask.SetCompanyPassListener() {

			@Override
			public void setCompanyPassResult(String result) {
				// Only the exact string "0" counts as success; null or any other value keeps the
				// screen open for another try.
				if(result!=null&&result.equals("0")){
					Toast.makeText(ReResetCompanyPass.this, "设置成功", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					passwordView.clearPassword();
					Toast.makeText(ReResetCompanyPass.this, "安全密码设置失败,请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		setUserCompanyPassAsyncTask.execute();
	}

	@Override
	public void passLengthResult(String password, int passLength) {
		// Plain equality with the first entry; on a match, the second entry, identical to the
		// first, is what setPassRequest hashes and sends.
		if(password.equals(pass)){//密码一致，可以调取接口，重新设置
			setCompanyPass(password);
		}else{//两次密码不一致，清空
			passwordView.clearPassword();
			Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
		}
	}

}
