/*
 * Checks the legal person's ID number before a merchant password reset, using the ShoplegalModel
 * passed in the "shoplegalModel" extra. A TextWatcher compares the whole field with the model's ID
 * number after every edit, keeps the verdict in isRight and swaps the status icon. onClick only
 * reads that flag: the icon clears a wrong entry, and the next button either opens
 * ResetCompanyPass and closes this screen or clears the field with a toast.
 */
package com.norsalia.tl.client.activity.user.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.tl.client.activity.mainpage.user.model.ShoplegalModel;
import com.norsalia.tl.client.common.BaseActivity;
import com.norsalia.tl.client.main.R;

/**
 * 验证身份证界面
 *
 */
public class CheckIDCardActivity extends BaseActivity implements View.OnClickListener {

	private ShoplegalModel shoplegalModel;
	private TextView company_user_name_txt;
	private EditText id_num_edit;
	private ImageView error_right_img;
	private Button next_btn;
	/**
	 * Verdict of the last text check; it starts false, so the next button refuses until a matching
	 * number has been typed.
	 */
	private boolean isRight=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must hold a ShoplegalModel; its name fills the header and its ID number is
		// the reference for every comparison below.
		shoplegalModel=(ShoplegalModel) getIntent().getExtras().getSerializable("shoplegalModel");
		setContentView(R.layout.check_id_card);
		setClickListener(this);
		initBaseView();
		setTitleText("安全校验");
		showLeftImg(R.drawable.bbs_return);
		company_user_name_txt=findViewById(R.id.company_user_name_txt);
		id_num_edit=findViewById(R.id.id_num_edit);
		error_right_img=findViewById(R.id.error_right_img);
		error_right_img.setOnClickListener(this);
		next_btn=findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);
		company_user_name_txt.setText(shoplegalModel.getLegalperson());
		id_num_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Exact, case-sensitive match on the full text, so a trailing space or a different
				// letter case counts as wrong.
				if(s.toString().equals(shoplegalModel.getIdnum())){//身份证号输入正确
					isRight=true;
					error_right_img.setImageResource(R.drawable.right);
				}else{
					isRight=false;
					error_right_img.setImageResource(R.drawable.error);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.error_right_img://清空身份证号
			// A correct entry is left alone, so the icon works as a clear button only while it
			// shows the error image.
			if(!isRight){//说明输入错误
				id_num_edit.setText("");
			}
			break;
		case R.id.next_btn:
			if(isRight){//身份证号输入正确，跳转到设置新密码界面
				Intent forgetPassIntent=new Intent(CheckIDCardActivity.this,ResetCompanyPass.class);
				startActivity(forgetPassIntent);
				finish();
			}else{//身份证号输入错误，提示用户重新输入
				id_num_edit.setText("");
				Toast.makeText(CheckIDCardActivity.this, "您输入的身份证号不正确，请重新输入！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}
