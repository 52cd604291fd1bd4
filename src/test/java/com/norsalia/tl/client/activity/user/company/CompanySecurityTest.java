/*
 * Robolectric tests of the safe-password flow against an in-process ShopServer. They cover login
 * with wrong and right passwords, forgotten password via captcha and SMS code, the ID-number
 * check, setting a new password twice, server refusals and failures, and the MD5 format. setUp
 * resets the shared static state before each test. The helpers type, click and drain the main
 * looper so toasts and started activities can be asserted synchronously.
 */
package com.norsalia.tl.client.activity.user.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.jy.base.utils.FileUtils;
import com.norsalia.tl.client.activity.mainpage.shopping.OrderManageActivity;
import com.norsalia.tl.client.activity.mainpage.user.model.ShoplegalModel;
import com.norsalia.tl.client.common.CommonApplication;
import com.norsalia.tl.client.common.XFJYUtils;
import com.norsalia.tl.client.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import stubs.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CompanySecurityTest {

	private static final String PHONE = "13800138000";
	private static final ShoplegalModel SHOP = new ShoplegalModel("张三", "110101199003078888", PHONE);
	/**
	 * Static so the server starts only once and is reused by later tests in the same run.
	 */
	private static String server;

	@Before
	public void setUp() throws Exception {
		if (server == null) {
			// Port 0 lets ShopServer bind a free port and return it.
			server = "http://127.0.0.1:" + ShopServer.start(0) + "/";
		}
		// Reset each time because serverRefusesOrDoesNotAnswer points the app at an address with
		// no server.
		XFJYUtils.SERVER_URL = server;
		CommonApplication.USER_NAME = "shop01";
		// Stores the MD5 of "123456" for shop01, as the app sends it; reset because
		// newSafePasswordReplacesTheOld changes it.
		ShopServer.SAFE_WORDS.put("shop01", FileUtils.getInstance().md5("123456"));
		// Empties the SMS log so the per-number send limit starts from zero.
		ShopServer.SENT_SMS.clear();
		// AsyncTasks run inline, so each request finishes inside the click or typing that started
		// it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void loginWithSafePassword() {
		InputPasswordActivity screen = passwordScreen();
		type(screen, "654321");
		assertToast("安全密码错误");
		// After a rejected login the screen clears the six cells for a fresh try.
		assertEquals("", text(screen, R.id.password_view));
		type(screen, "123456");
		Intent orders = startedBy(screen, OrderManageActivity.class);
		assertTrue(screen.isFinishing());
		assertEquals("订单管理", text(open(OrderManageActivity.class, orders), R.id.title_text));
	}

	@Test
	public void forgotPasswordVerifiesPhoneBySms() throws Exception {
		InputPasswordActivity login = passwordScreen();
		login.findViewById(R.id.forget_pass_txt).performClick();
		CheckPhoneNumberActivity screen = open(CheckPhoneNumberActivity.class,
				startedBy(login, CheckPhoneNumberActivity.class));
		// The notice keeps the first three and last four digits of the phone and masks the middle
		// four.
		assertEquals("请输入138****8000收到的短信验证码", text(screen, R.id.notice_txt));
		EditText captcha = screen.findViewById(R.id.bmp_code_edit);
		EditText smsCode = screen.findViewById(R.id.check_code_edit);
		// Pressing next with nothing entered must show the code error first.
		click(screen, R.id.next_btn);
		assertToast("验证码输入有误！");
		click(screen, R.id.send_code_text);
		assertToast("请先输入图形验证码");
		// Appending a digit makes five characters, so CheckUtil-style comparison fails.
		captcha.setText(shownCaptcha(screen) + "0");
		click(screen, R.id.send_code_text);
		assertToast("图形验证码不正确");
		// shownCaptcha is read again after this click, so the test holds whether or not the click
		// changed the digits.
		click(screen, R.id.bmp_code_view);
		captcha.setText(shownCaptcha(screen));
		click(screen, R.id.send_code_text);
		assertToast("短信发送成功，请获取验证码");
		click(screen, R.id.next_btn);
		assertToast("请输入短信验证码！");
		smsCode.setText("000000x");
		click(screen, R.id.next_btn);
		assertToast("验证码输入不正确，请重新输入！");
		// Uses the first code the server recorded for this phone.
		smsCode.setText(ShopServer.SENT_SMS.get(PHONE).get(0));
		click(screen, R.id.next_btn);
		Intent idCard = startedBy(screen, CheckIDCardActivity.class);
		// The shop model must be forwarded to the ID-card screen unchanged.
		assertEquals(SHOP.getIdnum(), ((ShoplegalModel) idCard.getSerializableExtra("shoplegalModel")).getIdnum());
	}

	@Test
	public void idCardNumberIsCheckedAsTyped() {
		CheckIDCardActivity screen = open(CheckIDCardActivity.class, new Intent().putExtra("shoplegalModel", SHOP));
		assertEquals("张三", text(screen, R.id.company_user_name_txt));
		EditText idNum = screen.findViewById(R.id.id_num_edit);
		ImageView mark = screen.findViewById(R.id.error_right_img);
		// A partial number shows the error mark, and tapping that mark clears the field.
		idNum.setText("110101");
		assertEquals(R.drawable.error, shadowOf(mark.getDrawable()).getCreatedFromResId());
		mark.performClick();
		assertEquals("", idNum.getText().toString());
		// Same length as the real number but different, so it is rejected on next and cleared.
		idNum.setText("110101199003071234");
		click(screen, R.id.next_btn);
		assertToast("您输入的身份证号不正确，请重新输入！");
		assertEquals("", idNum.getText().toString());
		idNum.setText(SHOP.getIdnum());
		assertEquals(R.drawable.right, shadowOf(mark.getDrawable()).getCreatedFromResId());
		// Tapping the mark while it shows right must leave the text, or the next click would not
		// proceed.
		mark.performClick();
		click(screen, R.id.next_btn);
		startedBy(screen, ResetCompanyPass.class);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void newSafePasswordReplacesTheOld() {
		ResetCompanyPass first = open(ResetCompanyPass.class, new Intent());
		assertEquals("设置新密码", text(first, R.id.title_text));
		type(first, "111111");
		// Opens the confirmation screen with the exact intent the first screen started, so "pass"
		// carries "111111".
		ReResetCompanyPass second = open(ReResetCompanyPass.class, startedBy(first, ReResetCompanyPass.class));
		type(second, "222222");
		assertToast("两次密码输入不一致");
		assertEquals("", text(second, R.id.password_view));
		type(second, "111111");
		assertToast("设置成功");
		assertTrue(second.isFinishing());
		// The old password must now fail and the new one succeed, showing the server stored the
		// replacement.
		InputPasswordActivity login = passwordScreen();
		type(login, "123456");
		assertToast("安全密码错误");
		type(login, "111111");
		startedBy(login, OrderManageActivity.class);
	}

	@Test
	public void serverRefusesOrDoesNotAnswer() throws Exception {
		// Five recorded codes reach the server's limit, so the next send returns status 32.
		ShopServer.SENT_SMS.put(PHONE, new ArrayList<>(Collections.nCopies(5, "123456")));
		CheckPhoneNumberActivity phone = open(CheckPhoneNumberActivity.class,
				new Intent().putExtra("shoplegalModel", SHOP));
		((EditText) phone.findViewById(R.id.bmp_code_edit)).setText(shownCaptcha(phone));
		click(phone, R.id.send_code_text);
		assertToast("发送次数过多,请稍后再试");
		// From here requests fail to connect, and the screen must report a fetch failure.
		XFJYUtils.SERVER_URL = "http://127.0.0.1:1/";
		click(phone, R.id.send_code_text);
		assertToast("验证码获取失败");
		// With no active network the click must show the no-network toast.
		shadowOf((ConnectivityManager) phone.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(phone, R.id.send_code_text);
		assertToast("当前网络不可用");
		// Login and password setting, with no server reachable, each show their own failure toast.
		type(passwordScreen(), "123456");
		assertToast("登录失败，请重新登录");
		type(open(ReResetCompanyPass.class, new Intent().putExtra("pass", "111111")), "111111");
		assertToast("安全密码设置失败,请检查网络");
	}

	@Test
	public void safePasswordIsSentAsLowercaseMd5() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", FileUtils.getInstance().md5("123456"));
	}

	private static InputPasswordActivity passwordScreen() {
		return open(InputPasswordActivity.class, new Intent().putExtra("account", "shop01").putExtra("shoplegalModel", SHOP));
	}

	/**
	 * setup drives the activity through create, start, resume and visible before returning it.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent startedBy(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Fails when the activity started nothing, because the intent is null.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void type(Activity screen, String password) {
		TextView cells = screen.findViewById(R.id.password_view);
		// One character per append, like key presses, so only the sixth character triggers
		// completion.
		for (char digit : password.toCharArray()) {
			cells.append(String.valueOf(digit));
		}
		idle();
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String shownCaptcha(CheckPhoneNumberActivity screen) throws Exception {
		Field field = CheckPhoneNumberActivity.class.getDeclaredField("checkNum");
		field.setAccessible(true);
		// Arrays.toString gives "[1, 2, 3, 4]", and removing non-digits leaves "1234"; the
		// activity's field must keep the name checkNum.
		return Arrays.toString((int[]) field.get(screen)).replaceAll("\\D", "");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertToast(String expected) {
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}
}
