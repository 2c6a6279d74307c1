/*
 * Drives the profile screen, the sports category picker and the guide screen against StubServer.
 * Helpers open a dialog by clicking a row, fill in or turn its field or wheel, and press a button.
 * waitSaved then reopens the profile until the loaded CoachSchedule matches, which is how each
 * test proves that a change reached the server and not just the screen. As the assertions pair
 * them, remark holds the nickname, contact the weight, address the height, startHour the gender,
 * endHour the age, students the goals and coachName the avatar.
 */
package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.model.bean.CoachSchedule;
import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;
import com.solbedor.jiaolian.server.StubServer;
import com.solbedor.jiaolian.testing.TestUser;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.testing.AppTest;

import java.time.LocalDate;
import java.util.function.Predicate;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen, its sports picker and the onboarding guide, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest extends AppTest {

	/** Signs a new account in (empty profile), as LoginActivity leaves it. */
	private static void signInNewUser() {
		String[] ex = StubServer.signIn("13900000077", "abc123");
		PrefsStore.getInstance().putString("ex_id", ex[0]);
		PrefsStore.getInstance().putString("ex_name", ex[1]);
		PrefsStore.getInstance().putString("ex_code", ex[2]);
	}

	private static MyInfoActivity openMyInfo() {
		MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		// userInfo is set only when the profile has loaded.
		Wait.until("the profile", () -> a.userInfo != null);
		return a;
	}

	/** Waits until a freshly opened profile screen reads what the test expects from the server. */
	private static void waitSaved(Predicate<CoachSchedule> saved) {
		// Each poll opens a new screen, so each check reflects a fresh load from the server rather
		// than the first screen's state.
		Wait.until("the saved profile", () -> saved.test(openMyInfo().userInfo));
	}

	/** Clicks the row and returns the dialog it opened. */
	private static AlertDialog dialog(Activity a, int row) {
		a.findViewById(row).performClick();
		// The row click shows its dialog immediately, so the latest dialog is the one this click
		// opened.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void enter(AlertDialog d, int field, String value, int button) {
		((EditText) d.findViewById(field)).setText(value);
		d.findViewById(button).performClick();
	}

	private static void pick(AlertDialog d, int index, int button) {
		((WheelView) d.findViewById(R.id.wheel)).setCurrentItem(index);
		d.findViewById(button).performClick();
	}

	@Test
	public void myInfoShowsTheProfileAndSavesNicknameWeightAndGender() {
		TestUser.signIn();
		MyInfoActivity a = openMyInfo();
		assertEquals("小明|28 岁|男|175 cm|70 kg|减脂|13800000000", text(a, R.id.nickname) + "|" + text(a, R.id.age) + "|"
				+ text(a, R.id.gender) + "|" + text(a, R.id.height) + "|" + text(a, R.id.weight) + "|"
				+ text(a, R.id.hobby) + "|" + text(a, R.id.mobile));
		AlertDialog nickname = dialog(a, R.id.nickname_layout);
		enter(nickname, R.id.profile_entry, "ab", R.id.done);
		// A nickname shorter than 4 characters is refused with a toast, and the same dialog is
		// used again for the second try.
		assertEquals("昵称不能少于4个字符", ShadowToast.getTextOfLatestToast());
		enter(nickname, R.id.profile_entry, "跑步达人", R.id.done);
		enter(dialog(a, R.id.weight_layout), R.id.profile_entry, "65", R.id.done);
		dialog(a, R.id.gender_layout).findViewById(R.id.female).performClick();
		assertEquals("跑步达人|65 kg|女", text(a, R.id.nickname) + "|" + text(a, R.id.weight) + "|" + text(a, R.id.gender));
		// Choosing female is saved as startHour 2.
		waitSaved(p -> p.getRemark().equals("跑步达人") && p.getContact().equals("65") && p.getStartHour() == 2);
	}

	@Test
	public void myInfoOffersARetryWhenTheLoadFails() {
		MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		// Before sign-in the load is refused, so the error view shows instead of the profile.
		Wait.until("the refusal", () -> a.errorView.getVisibility() == View.VISIBLE);
		TestUser.signIn();
		// After signing in, try_again reloads the profile on the same screen.
		a.findViewById(R.id.try_again).performClick();
		Wait.until("the profile", () -> a.profileView.getVisibility() == View.VISIBLE);
		assertEquals("小明", text(a, R.id.nickname));
	}

	@Test
	public void myInfoWheelsPickHeightAndBirthYear() {
		signInNewUser();
		MyInfoActivity a = openMyInfo();
		AlertDialog age = dialog(a, R.id.age_layout);
		// The age wheel counts years from 1900, so an empty profile starts at index 90, which is
		// 1990.
		assertEquals(1990 - 1900, ((WheelView) age.findViewById(R.id.wheel)).getCurrentItem());
		pick(age, 1995 - 1900, R.id.done);
		// Height index 80 shows 180 cm, so the height wheel starts at 100 cm.
		pick(dialog(a, R.id.height_layout), 80, R.id.done);
		// The age is shown as the current year minus the chosen birth year.
		int years = LocalDate.now().getYear() - 1995;
		assertEquals("180 cm|" + years + " 岁", text(a, R.id.height) + "|" + text(a, R.id.age));
		waitSaved(p -> p.getAddress().equals("180") && p.getEndHour() == years);
		// A reopened profile starts the age wheel at the saved year, index 95.
		assertEquals(1995 - 1900, ((WheelView) dialog(openMyInfo(), R.id.age_layout).findViewById(R.id.wheel)).getCurrentItem());
	}

	@Test
	public void myInfoUploadsTheCroppedPhotoAsAvatar() {
		TestUser.signIn();
		MyInfoActivity a = openMyInfo();
		a.findViewById(R.id.avatar_layout).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(View.VISIBLE, a.maskView.getVisibility());
		popup.getContentView().findViewById(R.id.gallery).performClick();
		// Choosing the gallery hides the mask view again and starts the picker.
		assertEquals(View.GONE, a.maskView.getVisibility());
		Intent pickPhoto = shadowOf(a).getNextStartedActivity();
		// Answering the picker with a content URI makes the screen start a crop intent.
		shadowOf(a).receiveResult(pickPhoto, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		// The crop answers with a 250 by 250 bitmap under data, which the screen uploads.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// The saved avatar address begins with the server address from ensureStarted, followed by
		// avatar/.
		waitSaved(p -> p.getCoachName().startsWith(StubServer.ensureStarted() + "avatar/"));
	}

	@Test
	public void hobbiesArePickedInCategorySelectionAndShownBack() {
		TestUser.signIn();
		MyInfoActivity a = openMyInfo();
		a.findViewById(R.id.hobby_layout).performClick();
		Intent choose = shadowOf(a).getNextStartedActivity();
		CategorySelectionActivity c = Robolectric.buildActivity(CategorySelectionActivity.class, choose).setup().get();
		// The sports load asynchronously; five are expected.
		Wait.until("the sports", () -> c.sportList.size() == 5);
		GridView grid = (GridView) c.findViewById(R.id.grid_content);
		// The account's existing goal is preselected.
		assertTrue(((SportsTypeFilterItem) c.sportList.get(0)).isSelected());
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		// Clicking 0 deselects the preselected goal, and clicking 1 and 4 selects them, leaving
		// two goals picked.
		grid.performItemClick(null, 4, 4);
		c.findViewById(R.id.right_text).performClick();
		Wait.until("the save", c::isFinishing);
		// The picker finishes with result code 1002, which is passed back to the profile on the
		// next line.
		assertEquals(1002, shadowOf(c).getResultCode());
		shadowOf(a).receiveResult(choose, 1002, null);
		assertEquals("增肌,零基础", text(a, R.id.hobby));
		waitSaved(p -> p.getStudents() != null && p.getStudents().size() == 2);
	}

	@Test
	public void guideOpensWithoutACachedUserAndMarksTheEarlierGoals() {
		TestUser.signIn();
		// The first guide is built with no cached user; the test only needs its setup to complete.
		Robolectric.buildActivity(GuideActivity.class).setup();
		AppContext.putCacheValue("user", openMyInfo().userInfo);
		GridView grid = (GridView) Robolectric.buildActivity(GuideActivity.class).setup().get().findViewById(R.id.my_grid);
		Wait.until("the goals", () -> grid.getCount() == 5);
		String picked = "";
		for (int i = 0; i < grid.getCount(); i++) {
			SportsTypeFilterItem item = (SportsTypeFilterItem) grid.getItemAtPosition(i);
			// Joins the values of the selected items, so that only the profile's earlier goal is
			// expected.
			picked += item.isSelected() ? item.getValue() : "";
		}
		assertEquals("减脂", picked);
	}

	@Test
	public void guideChecksTheFormThenSubmitsProfileAndGoals() {
		signInNewUser();
		MyInfoActivity my = openMyInfo();
		AppContext.putCacheValue("user", my.userInfo);
		GuideActivity g = Robolectric.buildActivity(GuideActivity.class).setup().get();
		g.findViewById(R.id.tv_next_step).performClick();
		// An empty form is refused with a toast before anything is sent.
		assertEquals("请填写身高", ShadowToast.getTextOfLatestToast());

		enter(dialog(g, R.id.rl_name), R.id.name_view, "新学员A", R.id.best_view);
		// Height index 119 shows 170 cm, so this wheel starts at 51 cm.
		pick(dialog(g, R.id.rl_height), 119, R.id.best_view);
		// Weight index 59 shows 60 kg, so this wheel starts at 1 kg.
		pick(dialog(g, R.id.rl_weight), 59, R.id.best_view);
		// This age wheel counts from 1901, so index 89 is 1990.
		pick(dialog(g, R.id.rl_age), 1990 - 1901, R.id.best_view);
		g.findViewById(R.id.male_button).performClick();
		assertEquals("新学员A|170 cm|60 kg", text(g, R.id.tv_change_name) + "|" + text(g, R.id.tv_change_height) + "|"
				+ text(g, R.id.tv_change_weight));

		g.findViewById(R.id.tv_next_step).performClick();
		View grid = g.findViewById(R.id.grid_container);
		assertEquals(View.VISIBLE, grid.getVisibility());
		g.findViewById(R.id.back_layout).performClick();
		// Back hides the goals grid and returns to the form instead of leaving the screen.
		assertEquals(View.GONE, grid.getVisibility());
		g.findViewById(R.id.tv_next_step).performClick();
		Wait.until("the goals", () -> ((GridView) g.findViewById(R.id.my_grid)).getCount() == 5);
		g.findViewById(R.id.best_view).performClick();
		// Submitting without a goal is refused with a toast.
		assertEquals("请先选择运动目标", ShadowToast.getTextOfLatestToast());
		((GridView) g.findViewById(R.id.my_grid)).performItemClick(null, 2, 2);
		g.findViewById(R.id.best_view).performClick();
		Wait.until("the submit", g::isFinishing);
		int years = LocalDate.now().getYear() - 1990;
		// Male is saved as startHour 1, and the single picked goal is the item at index 2.
		waitSaved(p -> p.getRemark().equals("新学员A") && p.getAddress().equals("170") && p.getContact().equals("60")
				&& p.getStartHour() == 1 && p.getEndHour() == years
				&& ((SportsTypeFilterItem) p.getStudents().get(0)).getValue().equals("塑形"));
	}
}
