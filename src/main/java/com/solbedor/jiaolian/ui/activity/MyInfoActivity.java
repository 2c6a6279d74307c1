/*
 * Shows and edits the signed-in user's profile: nickname, mobile, gender, age, height, weight,
 * hobbies and avatar. onCreate finds the views and posts the stored ex_id, ex_name and ex_code to
 * the info endpoint, and the response handler receives this activity. fillData then copies
 * userInfo into the text views. Each row's click opens a text dialog, a number wheel, a gender
 * dialog, a photo chooser or the hobby screen, and each dialog's confirm listener receives the
 * activity and the dialog. Avatar changes go from the camera or the gallery through the system
 * cropper to onActivityResult, which saves the bitmap as a PNG and uploads it.
 */
package com.solbedor.jiaolian.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.c.ui.widget.circleimage.CircleImageView;
import com.solbedor.jiaolian.app.util.DensityUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.IoUtil;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.app.util.StorageUtils;
import com.solbedor.jiaolian.model.bean.CoachSchedule;
import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;
import com.solbedor.jiaolian.net.api.ApiUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.WheelView;

public class MyInfoActivity extends BaseActivity
  implements View.OnClickListener
{
  private CircleImageView avatarView;
  TextView nicknameText;
  private TextView mobileText;
  TextView genderText;
  TextView ageText;
  TextView heightText;
  TextView weightText;
  private TextView hobbyText;
  View maskView;
  View loadingView;
  /**
   * Starts null. fillData, refreshHobbies and the hobby result branch read it without a null
   * check, so it must be set before they run. fillData shows what each field holds: address is
   * height, contact is weight, remark is nickname, end hour is age, start hour is gender and
   * students is the hobby list.
   */
  CoachSchedule userInfo;
  View profileView;
  private PopupWindow photoPopup;
  View errorView;
  /**
   * The camera writes its photo to this file instead of returning it in the intent, so
   * onActivityResult reads it back for request 102.
   */
  File tempPhotoFile = null;

  /**
   * The last cropped avatar; it is shown in the avatar view and written to the cache file before
   * upload.
   */
  private Bitmap avatarBitmap = null;
  /**
   * Created on first use and shared by loadUserInfo and saveUserInfoToServer; uploadAvatar makes
   * its own instance.
   */
  private HttpUtils httpClient;

  /**
   * Builds one text-entry dialog for a type code: 103 height, 104 weight, 105 nickname. Height and
   * weight accept decimal numbers, show a unit, and are prefilled from userInfo only when that
   * value is non-empty.
   */
  private void showEditDialog(int type)
  {
    // The dialog is created on the activity at the top of the app's stack, and its views are
    // inflated from the application context.
    AlertDialog alertDialog = new AlertDialog.Builder(ActivityStack.getInstance().getTopActivity()).create();
    View view = View.inflate(AppContext.getContext(), R.layout.profile_edittext, null);
    EditText editText = (EditText)view.findViewById(R.id.profile_entry);
    TextView titleTxt = (TextView)view.findViewById(R.id.title);
    TextView unitTxt = (TextView)view.findViewById(R.id.unit);

    switch (type)
    {
    case 103:
      titleTxt.setText("编辑身高");
      editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      editText.setHint("身高");
      if ((this.userInfo != null) && (!TextUtils.isEmpty(this.userInfo.getAddress())))
        editText.setText(this.userInfo.getAddress());
      unitTxt.setText("cm");
      unitTxt.setVisibility(View.VISIBLE);
      break;
    case 104:
      titleTxt.setText("编辑体重");
      editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      editText.setHint("体重");
      if ((this.userInfo != null) && (!TextUtils.isEmpty(this.userInfo.getContact())))
        editText.setText(this.userInfo.getContact());
      unitTxt.setText("kg");
      unitTxt.setVisibility(View.VISIBLE);
      break;
    // Nickname keeps the layout's own title and hint and shows no unit. It is prefilled whenever
    // userInfo is loaded, even when the remark is empty.
    case 105:
      if (this.userInfo != null)
        editText.setText(this.userInfo.getRemark());
      break;
    default:
      break;
    }

    // Ok only closes the dialog; done hands the entry, the type and the dialog to the confirm
    // listener.
    view.findViewById(R.id.ok).setOnClickListener(new CloseDialogClickListener(this, alertDialog));
    view.findViewById(R.id.done).setOnClickListener(new ProfileEditConfirmListener(this, editText, type, alertDialog));
    alertDialog.show();
    // An AlertDialog shown without an editable view blocks input-method focus. The content view is
    // only set after show, so these flags are cleared to let the EditText receive the keyboard.
    alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    // SOFT_INPUT_STATE_VISIBLE opens the keyboard together with the dialog.
    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    // The changed size only takes effect once it is written back with setAttributes.
    android.view.WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
    alertDialog.getWindow().setContentView(view);
    // The width is fixed at 270dp; the height wraps the content.
    attributes.width = DensityUtils.dpToPx(270.0F);
    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    alertDialog.getWindow().setAttributes(attributes);
  }

  /**
   * Opens the system crop screen on the image with request 100. The 1:1 ratio and 250x250 output
   * give a square avatar. return-data makes the cropper put the bitmap in the result's "data"
   * extra, which onActivityResult reads.
   */
  private void cropImage(Uri uri)
  {
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    intent.putExtra("outputX", 250);
    intent.putExtra("outputY", 250);
    intent.putExtra("outputFormat", "JPEG");
    intent.putExtra("noFaceDetection", true);
    intent.putExtra("return-data", true);
    startActivityForResult(intent, 100);
  }

  /**
   * Posts the saved file as the multipart part "photos" together with the stored credentials, each
   * of which defaults to an empty string. A new HttpUtils is made for every upload.
   */
  private void uploadAvatar(String filePath)
  {
    HttpUtils httpClient = new HttpUtils();
    RequestParams params = new RequestParams();
    params.addBodyParameter("ex_id", 	PrefsStore.getInstance().getString("ex_id", ""));
    params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
    params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
    params.addBodyParameter("photos", new File(filePath));
    httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.UPLOAD_AVATAR_URL), params, new MyInfoEmptyHandler(this));
  }

  /**
   * Sends one field name and its new value per request. The HttpUtils is reused across calls.
   */
  void saveUserInfoToServer(String key, String value)
  {
    if (this.httpClient == null)
      this.httpClient = new HttpUtils();
    RequestParams params = new RequestParams();
    params.addBodyParameter("ex_id", 	PrefsStore.getInstance().getString("ex_id", ""));
    params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
    params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
    // The changed field goes in the same body as the credentials. The check handler receives this
    // activity to act on the reply.
    params.addBodyParameter(key, value);
    this.httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.MODIFY_MY_INFO_URL), params, new MyInfoCheckHandler(this));
  }

  /**
   * Sets the adapter and starting item of the wheel; the item index is the value minus the
   * adapter's first number. Types other than 103 and 106 get no adapter.
   */
  private void setupWheel(WheelView wheelView, int type)
  {
    switch (type)
    {
    default:
      break;
    case 103:
    	// Heights run from 100 to 200 cm, so index 0 is 100 cm.
    	NumericWheelAdapter heightAdapter = new NumericWheelAdapter(100, 200);
      wheelView.setAdapter(heightAdapter);
      if (userInfo != null)
      {
        int height;
        if (!TextUtils.isEmpty(userInfo.getAddress()))
          height = Integer.parseInt(userInfo.getAddress());
        else
          height = 0;
        // A stored height of 175 gives index 75. An empty height becomes 0, 0 - 100 = -100, and
        // Math.abs turns that into index 100, the 200 cm item.
        int heightValue = height - 100;
        wheelView.setCurrentItem(Math.abs(heightValue), false);
      }
      else
      {
        // With no profile loaded, the wheel starts at index 100, which is 200 cm.
        wheelView.setCurrentItem(100, false);
      }
      break;
    case 106:
    	// Birth years run from 1900 to 2015; index 0 is 1900.
    	NumericWheelAdapter ageAdapter = new NumericWheelAdapter(1900, 2015);
      wheelView.setAdapter(ageAdapter);
      // With no profile or an age of 0, the wheel starts at index 90, the year 1990. Age 30 in a
      // current year Y gives index Y - 1930, whose item is Y - 30.
      if ((userInfo == null) || (userInfo.getEndHour() == 0))
        wheelView.setCurrentItem(1990 - 1900, false);
      else
        // turns the age into the index of the birth year
        wheelView.setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - 1900 - userInfo.getEndHour(), false);

    }
    // Cyclic scrolling wraps from the last item back to the first, and it applies to every type.
    wheelView.setCyclic(true);
    wheelView.setInterpolator(new AnticipateOvershootInterpolator());
  }

  /**
   * Shows the number-wheel dialog for age (106) or height (103). Only height sets its own title;
   * age keeps the layout's title.
   */
  private void showWheelDialog(int type)
  {
    AlertDialog alertDialog = new AlertDialog.Builder(ActivityStack.getInstance().getTopActivity()).create();
    View view = View.inflate(AppContext.getContext(), R.layout.profile_wheel, null);
    TextView titleText = (TextView)view.findViewById(R.id.wheel_title);
    if (type == 103)
      titleText.setText("选择身高");
    WheelView wheelView = (WheelView)view.findViewById(R.id.wheel);
    setupWheel(wheelView, type);

    view.findViewById(R.id.ok).setOnClickListener(new DismissDialogClickListener(this, alertDialog));
    // The confirm listener gets the wheel so it can read the selected item, and the type so it
    // knows which field changed.
    view.findViewById(R.id.done).setOnClickListener(new WheelPickerConfirmListener(this, alertDialog, type, wheelView));
    alertDialog.show();
    // These are the same focus-flag and 270dp sizing steps as in the text dialog.
    alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    android.view.WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
    alertDialog.getWindow().setContentView(view);
    attributes.width = DensityUtils.dpToPx(270.0F);
    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    alertDialog.getWindow().setAttributes(attributes);
  }

  /**
   * Fetches the profile with the stored credentials; onCreate and the retry button both call it.
   * The response goes to the load handler together with this activity.
   */
  private void loadUserInfo()
  {
    if (this.httpClient == null)
      this.httpClient = new HttpUtils();
    RequestParams params = new RequestParams();
    params.addBodyParameter("ex_id", 	PrefsStore.getInstance().getString("ex_id", ""));
    params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
    params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
    httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.MY_INFO_URL), params, new MyInfoLoadHandler(this));
  }

  /**
   * Joins the hobby values with commas, so items with values A and B give "A,B". A null or empty
   * list shows the "请选择" placeholder, and an empty joined string leaves the old text in place.
   * userInfo must be set.
   */
  private void refreshHobbies()
  {
    List sportTypeList = this.userInfo.getStudents();
    if ((sportTypeList == null) || (sportTypeList.size() <= 0))
    {
      this.hobbyText.setText("请选择");
      return;
    }
    StringBuilder strBuilder = new StringBuilder("");
    for (int i = 0; i < sportTypeList.size(); i++)
    {
      if (i != 0)
        strBuilder.append(",");
      // Each entry is cast to SportsTypeFilterItem, so the list must hold only that type.
      strBuilder.append(((SportsTypeFilterItem)sportTypeList.get(i)).getValue());
    }
    String hobbyStr = strBuilder.toString();
    if (!TextUtils.isEmpty(hobbyStr))
      this.hobbyText.setText(hobbyStr);
  }

  /**
   * Binds the views and shows the loading view before the first request.
   */
  private void initViews()
  {
    this.loadingView = findViewById(R.id.header);
    this.errorView = findViewById(R.id.title_bar);
    this.loadingView.setVisibility(View.VISIBLE);
    this.avatarView = ((CircleImageView)findViewById(R.id.avatar));
    this.nicknameText = ((TextView)findViewById(R.id.nickname));
    this.mobileText = ((TextView)findViewById(R.id.mobile));
    this.genderText = ((TextView)findViewById(R.id.gender));
    this.ageText = ((TextView)findViewById(R.id.age));
    this.heightText = ((TextView)findViewById(R.id.height));
    this.weightText = ((TextView)findViewById(R.id.weight));
    this.hobbyText = ((TextView)findViewById(R.id.hobby));

    // maskView dims the screen behind the photo popup, and profileView is the popup's anchor.
    this.maskView = findViewById(R.id.mask);
    this.loadingView = findViewById(R.id.header);
    this.profileView = findViewById(R.id.content);

    bindClickListeners();
  }

  /**
   * Every row and the retry button are routed to this activity's onClick.
   */
  private void bindClickListeners() {
    findViewById(R.id.nickname_layout).setOnClickListener(this);
    findViewById(R.id.age_layout).setOnClickListener(this);
    findViewById(R.id.gender_layout).setOnClickListener(this);
    findViewById(R.id.avatar_layout).setOnClickListener(this);
    findViewById(R.id.height_layout).setOnClickListener(this);
    findViewById(R.id.weight_layout).setOnClickListener(this);
    findViewById(R.id.hobby_layout).setOnClickListener(this);
    findViewById(R.id.try_again).setOnClickListener(this);
  }

  /**
   * Shows the two-choice gender dialog, and each choice's listener receives the dialog. Unlike the
   * other dialogs it clears no focus flags, since it has no text entry.
   */
  private void showGenderDialog()
  {
    AlertDialog alertDialog = new AlertDialog.Builder(ActivityStack.getInstance().getTopActivity()).create();
    View view = View.inflate(AppContext.getContext(), R.layout.profile_gender, null);
    view.findViewById(R.id.male).setOnClickListener(new MaleSexClickListener(this, alertDialog));
    view.findViewById(R.id.female).setOnClickListener(new FemaleSexClickListener(this, alertDialog));
    alertDialog.show();
    android.view.WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
    alertDialog.getWindow().setContentView(view);
    attributes.width = DensityUtils.dpToPx(270.0F);
    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    alertDialog.getWindow().setAttributes(attributes);
  }

  /**
   * Dropping the reference after dismiss makes the next showPhotoPopup build a new window.
   */
  private void dismissPhotoPopup()
  {
    if ((this.photoPopup != null) && (this.photoPopup.isShowing()))
    {
      this.photoPopup.dismiss();
      this.photoPopup = null;
    }
  }

  /**
   * Shows the camera, gallery and cancel chooser at full width and 150dp high. A window is created
   * only when none exists, but its content and dismiss listener are set again on every call, after
   * the mask is made visible.
   */
  private void showPhotoPopup()
  {
    if (this.photoPopup == null)
    {
      this.photoPopup = new PopupWindow();
      this.photoPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      this.photoPopup.setHeight(DensityUtils.dpToPx(150.0F));
      this.photoPopup.setFocusable(true);
      // A focusable PopupWindow needs a background drawable to react to the back key.
      this.photoPopup.setBackgroundDrawable(new ColorDrawable());
      this.photoPopup.setOutsideTouchable(false);
    }
    View contentView = View.inflate(this, R.layout.photo_chooser, null);
    // All three buttons go to onClick, which dismisses the popup after acting.
    contentView.findViewById(R.id.camera).setOnClickListener(this);
    contentView.findViewById(R.id.gallery).setOnClickListener(this);
    contentView.findViewById(R.id.cancel).setOnClickListener(this);
    this.photoPopup.setOnDismissListener(new PopupDismissListener(this));
    this.maskView.setVisibility(View.VISIBLE);
    this.photoPopup.setContentView(contentView);
    // Gravity.BOTTOM makes the chooser slide up from the bottom of the content view.
    this.photoPopup.showAtLocation(this.profileView, Gravity.BOTTOM, 0, 0);
  }

  @Override
  protected void initContent()
  {
    this.titleText.setText("个人信息");
    this.backButton.setVisibility(View.VISIBLE);
  }

  /**
   * Copies userInfo into the views, so call it only after userInfo is loaded. Age is always shown,
   * so 25 gives "25 岁". Gender 1 is male and 2 is female, and any other value leaves the text
   * unchanged. An empty height or weight leaves its row unchanged.
   */
  protected void fillData()
  {
    this.nicknameText.setText(this.userInfo.getRemark());
    this.mobileText.setText(PrefsStore.getInstance().getString("mobile", ""));
    this.ageText.setText(new StringBuilder(String.valueOf(this.userInfo.getEndHour())).append(" 岁").toString());
    if (this.userInfo.getStartHour() == 1)
      this.genderText.setText("男");
    else if (this.userInfo.getStartHour() == 2)
      this.genderText.setText("女");
    if (!TextUtils.isEmpty(this.userInfo.getAddress()))
      this.heightText.setText(new StringBuilder(String.valueOf(this.userInfo.getAddress())).append(" cm").toString());
    if (!TextUtils.isEmpty(this.userInfo.getContact()))
      this.weightText.setText(new StringBuilder(String.valueOf(this.userInfo.getContact())).append(" kg").toString());
    refreshHobbies();

    // A new loader is made on every call, and it shows the default avatar while loading and on
    // failure. RGB_565 uses 2 bytes per pixel instead of 4, and at most 3 threads load images.
    BitmapUtils loader = new BitmapUtils(AppContext.getContext());
    loader.configDefaultLoadingImage(R.drawable.default_avatar);
    loader.configDefaultLoadFailedImage(R.drawable.default_avatar);
    loader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    loader.configThreadPoolSize(3);
    loader.display(this.avatarView, this.userInfo.getCoachName());
  }

  /**
   * Asks the camera app to write its photo to a file named "temp" at the root of external storage,
   * and returns with request 102. Without mounted storage it only shows a toast.
   */
  public void openCamera()
  {
    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
    if (StorageUtils.isExternalStorageMounted())
    {
      this.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp");
      cameraIntent.putExtra("output", Uri.fromFile(this.tempPhotoFile));
      startActivityForResult(cameraIntent, 102);
    } else {
    	DialogUtils.showFailToast("未找到存储卡，无法存储照片！");
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // 101: picked from gallery, 102: taken with camera, 100: cropped result
    if (requestCode == 101) {
      // Nothing is cropped when no data comes back; the result code is not checked here.
      if (data != null)
        cropImage(data.getData());
	}else if (requestCode == 102) {
      // Storage is checked again because the photo sits in the external file. A capture whose
      // result is not OK does nothing.
      if (StorageUtils.isExternalStorageMounted()) {
        if ((resultCode == RESULT_OK) && (this.tempPhotoFile != null))
          cropImage(Uri.fromFile(this.tempPhotoFile));
      } else {
    	  DialogUtils.showFailToast("未找到存储卡，无法存储照片！");
      }
    }else if(requestCode == 100){
    	  if (data != null)
          {
            // The cropped bitmap comes from the "data" extra that cropImage requested through
            // return-data.
            this.avatarBitmap = ((Bitmap)data.getParcelableExtra("data"));
            this.avatarView.setImageBitmap(this.avatarBitmap);
            
            String imageDir = StorageUtils.getCacheDirectory();
            // The cache directory string is followed directly by ex_code and the file name, so
            // each account gets its own file. An ex_code of 42 gives <cache
            // dir>42my_head_icon.png.
            String imagePath = imageDir + PrefsStore.getInstance().getString("ex_code", "") + "my_head_icon.png";
            StorageUtils.createFile(imagePath);
            
            FileOutputStream out = null;
            try {
              out = new FileOutputStream(imagePath);
              // PNG is lossless, so the quality value of 100 has no effect.
              this.avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
              out.flush();
              // The upload starts only after the file is written and flushed. Any exception skips
              // the upload, and the finally block still closes the stream.
              uploadAvatar(imagePath);
            } catch (Exception e) {
              e.printStackTrace();
            } finally {
              IoUtil.closeQuietly(out);
            }
          }
    	}else  if (requestCode == 1001) {
    		// Only result code 1002 counts as a saved choice. The list comes back under the same
    		// cache key that onClick used, and the key is removed so no stale list stays behind.
    		if (resultCode == 1002) {
    	        Object obj = AppContext.getCacheValue("sportHobyList");
    	        AppContext.removeCacheValue("sportHobyList");
    	        // A missing or non-list value shows the placeholder and leaves userInfo unchanged.
    	        if ((obj == null) || (!(obj instanceof List)))
    	        {
    	          this.hobbyText.setText("请选择");
    	        } else {
    	        this.userInfo.setStudents((List)obj);
    	        refreshHobbies();
    	      }
    		}
    	}
  }

  /**
   * Sends each row to its dialog with the type codes that setupWheel and showEditDialog use: 105
   * nickname, 104 weight, 106 age and 103 height.
   */
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.avatar_layout:
        showPhotoPopup();
        break;
    case R.id.nickname_layout:
    	showEditDialog(105);
        break;
    case R.id.gender_layout:
    	showGenderDialog();
        break;
    case R.id.age_layout:
    	showWheelDialog(106);
        break;
    case R.id.height_layout:
    	showWheelDialog(103);
        break;
    case R.id.weight_layout:
    	showEditDialog(104);
        break;
    case R.id.hobby_layout:
        // The current list is put in the shared cache before the hobby screen opens, and
        // onActivityResult reads and removes the same key.
        if (this.userInfo != null) {
          AppContext.putCacheValue("sportHobyList", this.userInfo.getStudents());
        }
        Intent intent = new Intent(this, CategorySelectionActivity.class);
        startActivityForResult(intent, 1001);
        break;
    case R.id.try_again:
    	loadUserInfo();
        break;
    case R.id.camera:
    	openCamera();
        // The popup is dismissed after the intent has been started.
        dismissPhotoPopup();
        break;
    case R.id.gallery:
        Intent pick = new Intent("android.intent.action.GET_CONTENT", null);
        pick.setType("image/*");
        startActivityForResult(pick, 101);
        dismissPhotoPopup();
        break;
    case R.id.cancel:
        dismissPhotoPopup();
    	break;
      }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // The layout must be set before initHeader and initViews look up views. Loading starts last,
    // so the loading view is already visible.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_myinfo);
    initHeader();
    initViews();
    loadUserInfo();
  }
}
