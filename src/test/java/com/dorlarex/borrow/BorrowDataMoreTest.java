/*
 * Tests the three editable parts of the borrowing data: personal information, contacts and
 * uploaded materials, each opened from its row on the overview screen. Each screen switches
 * between display and editing with its commit button, checks input locally with toasts or dialogs,
 * posts to the stub server and reloads. Assertions compare the stub's saved info maps with what
 * the screen shows. Wheel dialogs are driven through pick and choose, and photos are made by
 * writing a bitmap to the file the camera intent names and then delivering a result.
 */
package com.dorlarex.borrow;

import static com.dorlarex.borrow.BorrowDataTest.borrower;
import static com.dorlarex.borrow.BorrowDataTest.pick;
import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.dorlarex.activity.Activity_BaseContactsMSG;
import com.dorlarex.activity.Activity_BaseMessage;
import com.dorlarex.activity.Activity_BaseUploadPic;
import com.dorlarex.activity.Activity_BaseUserData;
import com.dorlarex.activity.Activity_PicBrowse;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 借款资料：个人信息、联系人、上传资料，都从总览的那一行进入。
 */
@RunWith(RobolectricTestRunner.class)
public class BorrowDataMoreTest {

	/** 借款资料总览上点一行，打开它启动的页面 */
	static <T extends Activity> T open(int row, Class<T> screen) {
		// A new overview is built each time and waited on so its rows are wired. The row's started
		// intent then builds the target screen, and the second wait lets that screen load its
		// saved data.
		Activity_BaseMessage overview = Robolectric.buildActivity(Activity_BaseMessage.class).setup().get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(overview.findViewById(row));
		T a = Robolectric.buildActivity(screen, shadowOf(overview).getNextStartedActivity()).setup().get();
		AppTestSupport.waitForAnswer();
		return a;
	}

	/** 在最近的选择框里拨到第 index 项并确定 */
	static void choose(int wheel, int index) throws ReflectiveOperationException {
		pick(ShadowDialog.getLatestDialog().findViewById(wheel), index);
		// Confirm applies the wheel's current item. Tests that dismiss the dialog instead leave
		// the field as it was.
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
	}

	@Test
	public void editPersonalInformation() throws ReflectiveOperationException {
		StubServer server = AppTestSupport.server();
		User user = borrower(server);
		Activity_BaseUserData person = open(R.id.rl_bm_personalMSG, Activity_BaseUserData.class);

		// 修改 → 没选学历就提交：提示
		AppTestSupport.click(person.findViewById(R.id.btn_bud_commit_required));
		// The first press switches from display to editing; the second submits and is refused
		// because no education is chosen.
		AppTestSupport.click(person.findViewById(R.id.btn_bud_commit_required));
		assertEquals("请选择最高学历", ShadowToast.getTextOfLatestToast());

		AppTestSupport.click(person.findViewById(R.id.tv_bud_education));
		// Wheel index 2 is saved as education "3" and marriage index 1 as "2", so those codes are
		// the index plus one. Children index 0 is saved as "0".
		choose(R.id.LoopView_bank, 2);
		AppTestSupport.click(person.findViewById(R.id.tv_bud_marriage));
		choose(R.id.LoopView_bank, 1);
		AppTestSupport.click(person.findViewById(R.id.tv_bud_children));
		choose(R.id.LoopView_bank, 0);
		AppTestSupport.click(person.findViewById(R.id.tv_bud_province));
		// The area dialog has province and county wheels. Province index 1 with county index 1
		// gives Xuhui district, saved as 310104.
		pick(ShadowDialog.getLatestDialog().findViewById(R.id.lv_area_province), 1);
		choose(R.id.lv_area_county, 1);
		assertEquals("上海市上海市徐汇区", text(person, R.id.tv_bud_province));
		((EditText) person.findViewById(R.id.et_bud_street)).setText("漕溪北路88号");
		AppTestSupport.click(person.findViewById(R.id.tv_bud_livetime));
		// The date dialog is confirmed unchanged, so the test reads back whatever date it shows
		// and expects the server to store that same text.
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		String since = text(person, R.id.tv_bud_livetime);
		AppTestSupport.click(person.findViewById(R.id.btn_bud_commit_required));
		AppTestSupport.waitForAnswer();
		assertEquals("个人信息修改成功！", ShadowToast.getTextOfLatestToast());
		Map<String, String> saved = server.store.borrowing.borrowers.get(user.userId).info.get("person");
		assertEquals("3", saved.get("education"));
		assertEquals("2", saved.get("maritalstatus"));
		assertEquals("0", saved.get("hasChild"));
		assertEquals("310104", saved.get("nowcountry"));
		assertEquals(since, saved.get("cityDate"));
		// The address line is rebuilt from the reload with spaces between parts, so the test polls
		// for it.
		AppTestSupport.waitFor(() -> "上海市 上海市 徐汇区 漕溪北路88号".equals(text(person, R.id.tv_bud_address)));
		assertEquals("本科", text(person, R.id.tv_bud_education));

		// 改了婚姻状况又“离开”，再修改：学历选了本科，再拨到别处没确定就关掉；提交的是显示着的那些
		AppTestSupport.click(person.findViewById(R.id.btn_bud_commit_required));
		AppTestSupport.click(person.findViewById(R.id.tv_bud_marriage));
		choose(R.id.LoopView_bank, 0);
		// Back with unsaved changes brings up a leave prompt. Leaving drops the marriage change,
		// which is why marital status still reads "2" below.
		person.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "离开");
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(person.findViewById(R.id.btn_bud_commit_required));
		AppTestSupport.click(person.findViewById(R.id.tv_bud_education));
		choose(R.id.LoopView_bank, 2);
		AppTestSupport.click(person.findViewById(R.id.tv_bud_education));
		// The wheel is moved to 0 but the dialog is dismissed, so the field keeps bachelor and the
		// saved code stays "3".
		pick(ShadowDialog.getLatestDialog().findViewById(R.id.LoopView_bank), 0);
		ShadowDialog.getLatestDialog().dismiss();
		AppTestSupport.click(person.findViewById(R.id.btn_bud_commit_required));
		AppTestSupport.waitForAnswer();
		assertEquals("3", saved.get("education"));
		assertEquals("2", saved.get("maritalstatus"));

		// 选填项目：芝麻分不在 350-950 时服务器不收，改对后只存这一页，必填项不变
		AppTestSupport.click(person.findViewById(R.id.rb_bud_choice));
		// This first press switches the optional part into editing.
		AppTestSupport.click(person.findViewById(R.id.btn_bud_commit_choice));
		((EditText) person.findViewById(R.id.et_bud_qq)).setText("12345678");
		((EditText) person.findViewById(R.id.et_bud_seasamepoints)).setText("300");
		AppTestSupport.click(person.findViewById(R.id.btn_bud_commit_choice));
		AppTestSupport.waitForAnswer();
		assertEquals("芝麻分应为350-950", ShadowToast.getTextOfLatestToast());
		((EditText) person.findViewById(R.id.et_bud_seasamepoints)).setText("720");
		AppTestSupport.click(person.findViewById(R.id.btn_bud_commit_choice));
		AppTestSupport.waitForAnswer();
		assertEquals("个人信息修改成功！", ShadowToast.getTextOfLatestToast());
		// Only the optional field changed; the required education code saved earlier stays as it
		// was.
		assertEquals("720", saved.get("sesamePoints"));
		assertEquals("3", saved.get("education"));
		AppTestSupport.waitFor(() -> "12345678".equals(text(person, R.id.tv_bud_qq_right)));
	}

	@Test
	public void editContacts() throws ReflectiveOperationException {
		StubServer server = AppTestSupport.server();
		User user = borrower(server);
		Activity_BaseContactsMSG contacts = open(R.id.rl_bm_contactsMSG, Activity_BaseContactsMSG.class);

		// 第一联系人：没选省市区县就提交：提示
		AppTestSupport.click(contacts.findViewById(R.id.btn_bcm_commit_required));
		((EditText) contacts.findViewById(R.id.et_bcm_firstcontact)).setText("王秀英");
		AppTestSupport.click(contacts.findViewById(R.id.tv_bcm_firstlink));
		choose(R.id.LoopView_bank, 1);
		AppTestSupport.click(contacts.findViewById(R.id.tv_bcm_firstlink));
		// The relation wheel confirmed index 1 the first time; this second move is dismissed, so
		// relation is saved as "2" and shown as spouse.
		pick(ShadowDialog.getLatestDialog().findViewById(R.id.LoopView_bank), 0);
		ShadowDialog.getLatestDialog().dismiss();
		((EditText) contacts.findViewById(R.id.et_bcm_firstphone)).setText("13912345678");
		((EditText) contacts.findViewById(R.id.et_bcm_firststreet)).setText("建国路1号");
		AppTestSupport.click(contacts.findViewById(R.id.btn_bcm_commit_required));
		assertEquals("请选择省市区县", ShadowToast.getTextOfLatestToast());
		AppTestSupport.click(contacts.findViewById(R.id.tv_bcm_firstprovince));
		// Only the county wheel is set, so the province and city stay on their first items and
		// county index 2 gives Chaoyang district, 110105.
		choose(R.id.lv_area_county, 2);
		AppTestSupport.click(contacts.findViewById(R.id.btn_bcm_commit_required));
		AppTestSupport.waitForAnswer();
		assertEquals("联系人信息修改成功！", ShadowToast.getTextOfLatestToast());
		Map<String, Map<String, String>> info = server.store.borrowing.borrowers.get(user.userId).info;
		assertEquals("王秀英", info.get("contact").get("name"));
		assertEquals("2", info.get("contact").get("relation"));
		assertEquals("110105", info.get("contact").get("country"));
		AppTestSupport.waitFor(() -> "北京市 北京市 朝阳区 建国路1号".equals(text(contacts, R.id.tv_bcm_firstAddr)));
		assertEquals("配偶", text(contacts, R.id.tv_bcm_firstlink));

		// 选填：第二、其他联系人一起提交；手机号填了就要正确
		AppTestSupport.click(contacts.findViewById(R.id.rb_bcm_choice));
		AppTestSupport.click(contacts.findViewById(R.id.btn_bcm_commit_choice));
		((EditText) contacts.findViewById(R.id.et_bcm_secondcontact)).setText("李强");
		((EditText) contacts.findViewById(R.id.et_bcm_secondphone)).setText("1398765");
		((EditText) contacts.findViewById(R.id.et_bcm_othercontact)).setText("赵敏");
		// 1398765 has only seven digits, so the phone check refuses it with a toast.
		AppTestSupport.click(contacts.findViewById(R.id.btn_bcm_commit_choice));
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		((EditText) contacts.findViewById(R.id.et_bcm_secondphone)).setText("13987654321");
		AppTestSupport.click(contacts.findViewById(R.id.btn_bcm_commit_choice));
		AppTestSupport.waitForAnswer();
		assertEquals("联系人信息修改成功！", ShadowToast.getTextOfLatestToast());
		// The second and other contacts are saved as contact2 and contact3; the first contact is
		// left unchanged.
		assertEquals("13987654321", info.get("contact2").get("tel"));
		assertEquals("赵敏", info.get("contact3").get("name"));
		assertEquals("王秀英", info.get("contact").get("name"));
		AppTestSupport.waitFor(() -> "李强".equals(text(contacts, R.id.tv_bcm_secondcontact_right)));
		assertEquals("赵敏", text(contacts, R.id.tv_bcm_othercontact_right));
	}

	/** 格子里第 i 项（最后一项是“添加”格子）：0 是图片，1 是它的删除按钮 */
	static View cell(GridView grid, int i, int part) {
		// Waits until child i exists, because the grid re-lays out after each upload reply. Part 0
		// is the picture and part 1 its delete button.
		AppTestSupport.waitFor(() -> grid.getChildCount() > i);
		return ((ViewGroup) grid.getChildAt(i)).getChildAt(part);
	}

	/** 点“添加”格子 → 拍照，相机把照片写进给它的地址，等上传和记录都回来 */
	static void photo(Activity_BaseUploadPic pics, int gridId, int color) throws IOException {
		GridView grid = (GridView) pics.findViewById(gridId);
		// The last adapter item is the add cell.
		AppTestSupport.click(cell(grid, grid.getAdapter().getCount() - 1, 0));
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera));
		IntentForResult camera = shadowOf(pics).getNextStartedActivityForResult();
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		// FileProvider 的地址 content://…/external/<路径>（file_paths.xml：external-path）对应外部存储上的文件
		String path = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().substring("/external/".length());
		try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), path))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The toast count is taken before the result is delivered, so the wait detects the new
		// success toast and not an older one with the same text.
		int toasts = ShadowToast.shownToastCount();
		shadowOf(pics).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		AppTestSupport.waitForAnswer();
		assertEquals("上传资料修改成功！", ShadowToast.getTextOfLatestToast());
	}

	static long materials(StubServer server, User user) {
		// Counts the material records the stub holds for this user, across all kinds.
		return server.store.borrowing.materials.stream().filter(m -> m.userId.equals(user.userId)).count();
	}

	@Test
	public void uploadLoanMaterials() throws IOException {
		StubServer server = AppTestSupport.server();
		User user = borrower(server);
		// Mounted storage and the camera permission let the add cell open the camera.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Activity_BaseUploadPic pics = open(R.id.rl_bm_uploadMSG, Activity_BaseUploadPic.class);

		// 只传了身份证一面就提交：提示，仍在编辑
		AppTestSupport.click(pics.findViewById(R.id.btn_bup_commit_required));
		photo(pics, R.id.gv_bup_identity, Color.RED);
		AppTestSupport.click(pics.findViewById(R.id.btn_bup_commit_required));
		assertTrue(AppTestSupport.dialogText().contains("身份证明需要上传本人的身份证正、反两面照片。"));
		ShadowDialog.getLatestDialog().dismiss();
		photo(pics, R.id.gv_bup_identity, Color.BLUE);
		photo(pics, R.id.gv_bup_credit, Color.GREEN);
		// Each photo makes a server record at once, before any commit: two identity sides and one
		// credit report make three.
		assertEquals(3, materials(server, user));

		// 删掉信用报告那张
		GridView credit = (GridView) pics.findViewById(R.id.gv_bup_credit);
		int toasts = ShadowToast.shownToastCount();
		// Deleting the credit photo removes its server record and leaves only the add cell, so the
		// adapter count is 1.
		AppTestSupport.click(cell(credit, 0, 1));
		AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(2, materials(server, user));
		assertEquals(1, credit.getAdapter().getCount());
		AppTestSupport.click(pics.findViewById(R.id.btn_bup_commit_required));
		assertEquals("修改", text(pics, R.id.btn_bup_commit_required));
		// Commit stores the identity photo count as "2" and sets the button back to its edit
		// label.
		assertEquals("2", server.store.borrowing.borrowers.get(user.userId).info.get("upload").get("identity"));

		// 再次进来：两张身份证从服务器取回；点第二张看大图
		Activity_BaseUploadPic again = open(R.id.rl_bm_uploadMSG, Activity_BaseUploadPic.class);
		GridView identity = (GridView) again.findViewById(R.id.gv_bup_identity);
		assertEquals(2, identity.getAdapter().getCount());
		AppTestSupport.click(cell(identity, 1, 0));
		Intent browse = shadowOf(again).getNextStartedActivity();
		assertEquals(Activity_PicBrowse.class.getName(), browse.getComponent().getClassName());
		// The browse intent carries the tapped index and every large image URL joined by commas.
		assertEquals(1, browse.getIntExtra("index", -1));
		String[] urls = browse.getStringExtra("bigurl").split(",");
		assertEquals(2, urls.length);
		assertTrue(urls[1], urls[1].matches("https://.*/upload/loanpic/\\w+\\.jpg"));
		Robolectric.buildActivity(Activity_PicBrowse.class, browse).setup();
	}
}
