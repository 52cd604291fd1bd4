/*
 * Verifies the merchant by SMS code: the screen masks the phone number from the passed
 * ShoplegalModel, and tapping the send text first requires a live network and a correct image
 * code, then runs PhoneCheckCode in the background to request the SMS. On success the task stores
 * the returned code, sets isOk and starts a Timer whose ticks reach mHandler to run a 120-second
 * countdown that keeps the send text unclickable. The next button compares the typed code with the
 * stored one and, on a match, forwards the model to CheckIDCardActivity and closes this screen.
 */
package com.norsalia.tl.client.activity.user.company;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.Tools;
import com.norsalia.jy.base.view.CheckUtil;
import com.norsalia.jy.base.view.CheckView;
import com.norsalia.tl.client.activity.mainpage.user.analysis.PhoneCheckCodeAnalysis;
import com.norsalia.tl.client.activity.mainpage.user.model.ShoplegalModel;
import com.norsalia.tl.client.activity.mainpage.user.model.UserPhoneCodeModel;
import com.norsalia.tl.client.common.BaseActivity;
import com.norsalia.tl.client.common.CommonApplication;
import com.norsalia.tl.client.common.XFJYUtils;
import com.norsalia.tl.client.common.XmlUtils;
import com.norsalia.tl.client.main.R;
import com.norsalia.tl.client.model.HeadModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商家验证手机界面
 *
 */
public class CheckPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

	private ShoplegalModel shoplegalModel;
	private EditText check_code_edit;
	private TextView send_code_text;
	private TextView notice_txt;
	private EditText bmp_code_edit;//输入图形验证码
	private CheckView mCheckView;//图片验证码
	/**
	 * Numbers last given to mCheckView; the send-code click checks the typed image code against
	 * this same array, so both are replaced together in initCheckNum.
	 */
	private int [] checkNum;//生成验证码缓存

	/**
	 * Set true only by a send with result code "0" and status "0"; the next button refuses any
	 * code while it is false. Other result codes leave it at its previous value.
	 */
	private boolean isOk = false; // 短信发送是否成功
	/**
	 * Code returned by the server with a successful send; the next button compares the typed SMS
	 * code with it.
	 */
	private String phoneCheckCode = ""; // 记录验证码，返回的验证码
	private Timer timer;
	private String subStrPhone = "";
	private String phoneNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shoplegalModel = (ShoplegalModel) getIntent().getExtras().getSerializable("shoplegalModel");
		setContentView(R.layout.company_check_phone);
		setClickListener(this);
		initBaseView();
		setTitleText("安全校验");
		showLeftImg(R.drawable.bbs_return);
		check_code_edit=findViewById(R.id.check_code_edit);
		send_code_text = findViewById(R.id.send_code_text);
		send_code_text.setOnClickListener(this);
		notice_txt=findViewById(R.id.notice_txt);
		
		bmp_code_edit = findViewById(R.id.bmp_code_edit);
		mCheckView = findViewById(R.id.bmp_code_view);
		mCheckView.setOnClickListener(this);
		phoneNum=shoplegalModel.getPhonenumber();
		// Keeps the first three and last four characters, e.g. "13800001234" becomes
		// "138****1234"; a number shorter than four characters makes substring throw.
		subStrPhone=phoneNum.substring(0, 3)+"****"+phoneNum.substring(phoneNum.length()-4, phoneNum.length());
		notice_txt.setText("请输入"+subStrPhone+"收到的短信验证码");
		findViewById(R.id.next_btn).setOnClickListener(this);
		initCheckNum();
	}
	
	/** 初始化验证码 */
	public void initCheckNum() {
		// Runs at start and on every tap of the image, so each tap replaces the expected answer
		// together with the picture.
		checkNum = CheckUtil.getCheckNum();
		mCheckView.setCheckNum(checkNum);
		mCheckView.invaliChenkNum();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the tick thread so no countdown messages are posted after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Seconds left on the resend countdown; set to 120 when a send succeeds and reset to 120 when
	 * the countdown ends.
	 */
	int second = 0;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Decrements before showing: with second at 120 and the first tick at delay 0, the
			// text reads "119 秒" at once, and the tick that reaches 0, about 119 seconds later,
			// cancels the timer and makes the text clickable again.
			second--;
			if (second > 0) {
				send_code_text.setText(second + " 秒");
				send_code_text.setClickable(false);
			} else {
				timer.cancel();
				second = 120;
				send_code_text.setText("获取验证码");
				send_code_text.setClickable(true);
			}
		};
	};

	class DefineTimerTask extends TimerTask {
		@Override
		public void run() {
			// Only posts an empty message, leaving every view change to mHandler on the main
			// thread.
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 获取手机验证码
	 */
	private void getPhoneCheckCode() {
		// Checks the stored number again after the click handler's pattern test; either failure
		// here only shows a toast and sends nothing.
		String account_phone = shoplegalModel.getPhonenumber();
		if (account_phone != null && !account_phone.equals("")) {

			// 验证手机号是否正确
			if (Tools.checkPhone(account_phone)) {
				new PhoneCheckCode().execute(getPhoneCodeRequest(account_phone));
			} else {
				// 手机号不正确，请重新输入
				Toast.makeText(this, "手机号码不正确,请重新输入", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 获取短信验证码请求
	 * 
	 * @param telephone
	 *            手机号码
	 * @return 请求报文
	 */
	private String getPhoneCodeRequest(String telephone) {
		HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_SEND_SMS_MODULAR,
				XFJYUtils.INTERFACE_SEND_SMS);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("telephone", telephone);
		// The request XML is built by XmlUtils from the send-SMS head model and these two params.
		params.put("smstype", "1");

		return XmlUtils.createXML(headModel, params, false, true,
				null, null);
	}

	/**
	 * 获取短信验证码
	 * 
	 * 
	 */
	class PhoneCheckCode extends
			AsyncTask<String, Void, UserPhoneCodeModel> {
		private Dialog loadingDialog;

		@Override
		protected UserPhoneCodeModel doInBackground(String... params) {
			// Stays null when the service returns no text or an IOException occurs; onPostExecute
			// treats null as a failed request.
			UserPhoneCodeModel userPhoneCodeModel = null;
			try {
				String resultStr = CommonApplication
						.getSmsInfo(params[0]);
				if (resultStr != null) {
					userPhoneCodeModel = new PhoneCheckCodeAnalysis(
							resultStr).getPhoneCode();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return userPhoneCodeModel;
		}

		@Override
		protected void onPostExecute(UserPhoneCodeModel userPhoneCodeModel) {
			super.onPostExecute(userPhoneCodeModel);
			// loadingDialog is not null here, since onPreExecute creates it before the background
			// work starts.
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (userPhoneCodeModel != null) {
				String resultCode = userPhoneCodeModel.getResultcode();
				// Two levels of result: resultcode "0" for the request, then status "0" for an
				// actual send; only that path starts the countdown and stores the code, while
				// every other status or code only shows a toast.
				if (resultCode.equals("0")) {
					String status = userPhoneCodeModel.getStatus();
					if (status != null && status.equals("0")) {
						// 短信发送成功
						
						second = 120;
						
						// A new Timer per successful send, ticking every 1000 ms with no initial
						// delay; each tick disables the send text, which keeps the user from
						// starting another send while it runs.
						timer = new Timer();
						timer.schedule(new DefineTimerTask(), 0, 1000);
						Toast.makeText(CheckPhoneNumberActivity.this, "短信发送成功，请获取验证码", Toast.LENGTH_LONG)
								.show();
						phoneCheckCode = userPhoneCodeModel.getCode();
						isOk = true;
					} else if ("32".equals(status)) {
						Toast.makeText(CheckPhoneNumberActivity.this,
								"发送次数过多,请稍后再试", Toast.LENGTH_LONG).show();
						isOk = false;
					} else {
						Toast.makeText(CheckPhoneNumberActivity.this,
								userPhoneCodeModel.getResultDesc(),
								Toast.LENGTH_LONG).show();
						isOk = false;
					}
				} else if (resultCode.equals("080001")) {
					Toast.makeText(CheckPhoneNumberActivity.this,
							"账号已存在，请重新输入", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(CheckPhoneNumberActivity.this,
							userPhoneCodeModel.getResultDesc(),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(CheckPhoneNumberActivity.this, "验证码获取失败",
						Toast.LENGTH_LONG).show();
				isOk = false;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// One dialog per task instance; each send click creates a new PhoneCheckCode and
			// therefore a new dialog.
			if (loadingDialog == null)
				loadingDialog = Common.LoadingDialog(CheckPhoneNumberActivity.this);
			if (!loadingDialog.isShowing())
				loadingDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.next_btn:
			// Order of checks: a successful send, then a non-empty field, then an exact match with
			// the returned code; each failure keeps the user on this screen with a toast.
			if (isOk) { // 短信已发送成功
				
				if(!check_code_edit.getText().toString().equals("")){//如果验证码不为空，比较是否相同
					if (check_code_edit.getText().toString().equals(phoneCheckCode)) {
						Intent intent = new Intent(CheckPhoneNumberActivity.this, CheckIDCardActivity.class);
						intent.putExtra("shoplegalModel", shoplegalModel);
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(CheckPhoneNumberActivity.this, "验证码输入不正确，请重新输入！", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(CheckPhoneNumberActivity.this, "请输入短信验证码！", Toast.LENGTH_SHORT).show();
				}
			} else { // 短信发送不成功
				Toast.makeText(CheckPhoneNumberActivity.this, "验证码输入有误！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.bmp_code_view:
			initCheckNum();
			break;
		case R.id.send_code_text:
			if (Tools.isNetWorkAlive(CheckPhoneNumberActivity.this)) {
				if (bmp_code_edit.getText().toString().equals("")) {
					Tools.showToast(CheckPhoneNumberActivity.this, "请先输入图形验证码");
					return;
				}
				
				 // The image code must match the array shown in mCheckView before the phone number
				 // is tested against Tools.PHONE_CHECK_PAT with find(), which succeeds when the
				 // pattern matches any part of the text.
				 if (CheckUtil.checkNum(bmp_code_edit.getText()
				 .toString(), checkNum)) {
					 //验证正确
						String countStr = shoplegalModel.getPhonenumber();
						Pattern pat = Pattern.compile(Tools.PHONE_CHECK_PAT);
						Matcher mat = pat.matcher(countStr);

						if (countStr == null || countStr.equals("")) {
							Toast.makeText(CheckPhoneNumberActivity.this, "请输入用户手机号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (!mat.find()) {
							Toast.makeText(CheckPhoneNumberActivity.this, "请输入正确的手机号码",
									Toast.LENGTH_SHORT).show();
						} else {
							getPhoneCheckCode();
						}
				 } else {
					 Tools.showToast(CheckPhoneNumberActivity.this, "图形验证码不正确");
				 }
			} else {
				Tools.showToast(CheckPhoneNumberActivity.this, "当前网络不可用");
			}
			break;
		default:
			break;
		}
	}

}
