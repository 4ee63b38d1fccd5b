/*
 * Collects the patient and sampling details for an order and builds a preview of it. initData
 * reads the product ids, products and tubes from the intent extras, prefills doctor name and phone
 * from the stored user info, and sets the sampling time to the current hour. Patient fields can be
 * typed, chosen through the sex and time pickers, or filled by an "app/mainPage" event. On next,
 * submitOrder checks the fields in order and assembles an OrderDetail with totals, discount and
 * tube lines. It then starts ReviewInfoActivity with the order, the product ids and the tube
 * id/quantity maps.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.mvp.BaseModel;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.app.view.picker.PickerFactory;
import com.jalroto.yuejiankang.app.view.picker.PickerItem;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.contract.EmptyView;
import com.jalroto.yuejiankang.mvp.model.entity.Doctor;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;
import com.jalroto.yuejiankang.mvp.model.entity.PatientInfo;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;
import com.jalroto.yuejiankang.mvp.model.entity.TubeInfo;
import com.jalroto.yuejiankang.mvp.presenter.InputInfoPresenter;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class InputInfoActivity extends com.jess.arms.base.BaseActivity<InputInfoPresenter> implements EmptyView {

  @BindView(R.id.public_toolbar)
  TitleBar publicToolbar;

  @BindView(R.id.laySex)
  LinearLayout laySex;
  @BindView(R.id.layPublish)
  LinearLayout layPublish;
  @BindView(R.id.layTimeSelect)
  LinearLayout layTimeSelect;

  @BindView(R.id.btnNext)
  Button btnNext;

  @BindView(R.id.rgCYTime)
  RadioGroup rgCYTime;

  @BindView(R.id.etName)
  EditText etName;
  @BindView(R.id.tvSex)
  TextView tvSex;
  @BindView(R.id.etAge)
  EditText etAge;
  @BindView(R.id.etPhone)
  EditText etPhone;
  @BindView(R.id.tvTime)
  TextView tvTime;
  @BindView(R.id.etDoctor)
  EditText etDoctor;
  @BindView(R.id.etRemark)
  EditText etRemark;

  private LoadingDialog loadingDialog;
  /**
   * Position of the current choice in sexOptions; set when the user picks an option and recomputed
   * from tvSex's tag before each show.
   */
  private int sexIndex;
  /**
   * Filled with the two options only when the picker is first created.
   */
  private List<PickerItem> sexOptions = new ArrayList<>();
  private com.bigkoo.pickerview.view.OptionsPickerView sexPicker;
  private TimePickerView timePicker;

  List<ProductInfo.ChildrenBean.ProductListBean> productList;

  /**
   * Tubes with the counts chosen on the previous screen; each one becomes an order tube line and a
   * tube id/quantity map.
   */
  List<TubeInfo> tubeList;

  String[] productIds;

  // keeps the bottom bar above the soft keyboard
  KeyboardUtils.OnSoftInputChangedListener keyboardListener = new KeyboardUtils.OnSoftInputChangedListener() {
    @Override
    public void onSoftInputChanged(int height) {
      if (layPublish != null) {
        // With a 300px keyboard and a 120px bar the bottom padding becomes 180. When the keyboard
        // closes, height is 0, the result is negative, and it is clamped to 0.
        int p = height - layPublish.getHeight();
        if (p < 0) {
          p = 0;
        }
        layPublish.setPadding(0, 0, 0, p);
      }
    }
  };

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_input_info;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setTitle("录入信息");

    // The toolbar's right view opens PatientManageActivity with isSelect set to true.
    publicToolbar.getRightView().setOnClickListener(v -> {
      Intent intent = new Intent(this, PatientManageActivity.class);
      intent.putExtra("isSelect", true);
      com.jess.arms.utils.ArmsUtils.startActivity(intent);
    });

    // Only a null id array finishes the screen; an empty array is let through, unlike the check on
    // the barcode screen.
    productIds = getIntent().getStringArrayExtra("ids");
    if (productIds == null) {
      finish();
      return;
    }

    productList = (List<ProductInfo.ChildrenBean.ProductListBean>)getIntent().getSerializableExtra("productList");
    tubeList = (List<TubeInfo>)getIntent().getSerializableExtra("tubeList");

    // Fills etPhone with the doctor's phone, which a later patient event may replace.
    fillDoctorInfo();
    // The pattern fixes the minutes at 00, so at 14:37 the field shows hour 14 and minutes 00.
    // showTimePicker reads this same format back.
    tvTime.setText(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd HH:00", Locale.getDefault())));

    KeyboardUtils.registerSoftInputChangedListener(this, keyboardListener);
  }

  private void fillDoctorInfo() {
    // Skipped when no user info is stored, leaving doctor and phone blank; otherwise the stored
    // text is parsed as a Doctor JSON object.
    if (!TextUtils.isEmpty(UserPrefs.getUserInfo())) {
      Type type = new TypeToken<Doctor>(){}.getType();
      Doctor doctor = new Gson().fromJson(UserPrefs.getUserInfo(), type);
      etDoctor.setText(doctor.getDoctor_name());
      etPhone.setText(doctor.getDoctor_phone());
    }
  }

  /**
   * Runs on the main thread for events posted with tag "app/mainPage"; only code 10002 is handled,
   * and its payload is treated as a PatientInfo.
   */
  @Subscriber(mode = ThreadMode.MAIN, tag = "app/mainPage")
  void mainPageEvent(ExtraHolder extraHolder) {
    switch (extraHolder.code) {
      case 10002:
        PatientInfo patientInfo = (PatientInfo)extraHolder.payload;
        etName.setText(patientInfo.getPatient_name());
        etAge.setText("" + patientInfo.getPatient_age());
        // Gender 1 shows 男 and any other value shows 女, while the tag keeps the raw number as
        // text. submitOrder reads the tag, not the label, and parses it with Integer.valueOf.
        tvSex.setText(patientInfo.getPatient_gender() == 1 ? "男" : "女");
        tvSex.setTag("" + patientInfo.getPatient_gender());
        etPhone.setText(patientInfo.getPatient_phone());
        break;

      default:
    }
  }

  private void showTimePicker() {
    KeyboardUtils.hideSoftInput(this);
    // The picker is built once; its callback writes the chosen time into tvTime in the same
    // hour-only format.
    if (timePicker == null) {
      timePicker = PickerFactory.createDatePicker(this, "", new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
          SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:00", Locale.getDefault());
          tvTime.setText(TimeUtils.date2String(date, simpleDateFormat));
        }
      });
    }

    // The picker opens at the time already in tvTime; if that text is empty or doesn't parse, it
    // opens at the current time.
    Calendar calendar = Calendar.getInstance();
    String strTime = tvTime.getText().toString().trim();
    if (!TextUtils.isEmpty(strTime)) {
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:00", Locale.getDefault());
      Date date = TimeUtils.string2Date(strTime, simpleDateFormat);
      if (date != null) {
        calendar.setTime(date);
      }
    }

    timePicker.setDate(calendar);
    timePicker.show();
  }

  private void showSexPicker() {
    KeyboardUtils.hideSoftInput(this);
    // Options are added only inside this first-time branch, so sexOptions holds exactly two items,
    // with values "1" and "2".
    if (sexPicker == null) {
      PickerItem option1 = new PickerItem();
      option1.setName("男");
      option1.setValue("1");
      sexOptions.add(option1);
      PickerItem option2 = new PickerItem();
      option2.setName("女");
      option2.setValue("2");
      sexOptions.add(option2);

      sexPicker = PickerFactory.createOptionsView(this, "", new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
          // items[0] is the option name shown in tvSex, and items[1] is its value, stored as the
          // tag.
          String[] items = PickerFactory.getSelectedValues(options1, sexOptions);
          String name = items[0];
          String value = items[1];
          tvSex.setText(name);
          tvSex.setTag(value);
          sexIndex = options1;
        }
      }, sexOptions);
    }

      // Syncs the selection with the tag, which may have come from a patient event rather than
      // from this picker: tag "2" selects index 1. If no option matches, the previous sexIndex
      // stays.
      if (tvSex.getTag() != null) {
        String value = (String)tvSex.getTag();
        for (int i = 0; i < sexOptions.size(); i++) {
          PickerItem option = sexOptions.get(i);
          if (value.equals(option.getValue())) {
            sexIndex = i;
            break;
          }
        }
      }

    sexPicker.setSelectOptions(sexIndex);
    sexPicker.show();
  }

  /**
   * One handler for the three clickable views, dispatched by id.
   */
  @OnClick({R.id.btnNext, R.id.laySex, R.id.layTimeSelect})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnNext:
        submitOrder();
        break;

      case R.id.laySex:
        showSexPicker();
        break;

      case R.id.layTimeSelect:
        showTimePicker();
        break;

      default:
    }
  }

  private void submitOrder() {
    String name = etName.getText().toString().trim();
    String age = etAge.getText().toString().trim();
    String sex = tvSex.getTag() == null ? "" : (String)tvSex.getTag();
    String phone = etPhone.getText().toString().trim();
    String time = tvTime.getText().toString().trim();
    String doctorName = etDoctor.getText().toString().trim();
    String remark = etRemark.getText().toString().trim();

    // Checks run in form order, and the first empty or invalid field shows a toast and stops the
    // submit; the remark is optional.
    if (TextUtils.isEmpty(name)) {
      ToastUtils.showShort("请输入姓名");
      return;
    }
    if (TextUtils.isEmpty(age)) {
      ToastUtils.showShort("请输入年龄");
      return;
    }
    if (TextUtils.isEmpty(sex)) {
      ToastUtils.showShort("请选择性别");
      return;
    }
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.showShort("请输入手机号");
      return;
    } else {
      // The phone must be non-empty and must also pass RegexUtils.isMobileExact.
      if (!RegexUtils.isMobileExact(phone)) {
        ToastUtils.showShort("请输入正确的手机号");
        return;
      }
    }
    if (TextUtils.isEmpty(time)) {
      ToastUtils.showShort("请选择采样时间");
      return;
    }
    if (TextUtils.isEmpty(doctorName)) {
      ToastUtils.showShort("请输入医生名字");
      return;
    }

    OrderDetail data = new OrderDetail();
    List<OrderDetail.ProductsBean> products = new ArrayList<>();
    // Prices are strings summed as floats: products priced "120" and "80.5" give a total of 200.5,
    // stored as order_amount "200.5".
    float total = 0;
    for (int i = 0; i < productList.size(); i++) {
      ProductInfo.ChildrenBean.ProductListBean item = productList.get(i);
      OrderDetail.ProductsBean product = new OrderDetail.ProductsBean();
      product.setProduct_name(item.getProduct_name());
      product.setOrigin_price(item.getProduct_price());
      product.setProduct_subname(item.getProduct_subname());
      products.add(product);
      total += Float.valueOf(item.getProduct_price());
    }
    data.setProducts(products);

    data.setOrder_amount("" + total);
    if (!TextUtils.isEmpty(UserPrefs.getUserInfo())) {
      Type type = new TypeToken<Doctor>(){}.getType();
      Doctor doctor = new Gson().fromJson(UserPrefs.getUserInfo(), type);
      // A missing or empty discount rate counts as 0, which makes the actual amount 0. If no user
      // info is stored, neither the actual amount nor the rate is set.
      float discountRate = StringUtils.isEmpty(StringUtils.null2Length0(doctor.getDiscount_rate())) ? 0.0f : Float.valueOf(doctor.getDiscount_rate()) ;
      float actual = total * discountRate;
      // The actual amount is the total times the rate, kept to at most two decimals: 200.5 × 0.8 =
      // 160.4, which formats as "160.4".
      DecimalFormat decimalFormat = new DecimalFormat(".##");
      data.setActual_amount(decimalFormat.format(actual));
      data.setDiscountRate("" + discountRate);
    }

    // Each tube line keeps the count chosen on the barcode screen and the name of the product it
    // belongs to.
    List<OrderDetail.TubesBean> tubes = new ArrayList<>();
    for (int i = 0; i < tubeList.size(); i++) {
      TubeInfo item = tubeList.get(i);
      OrderDetail.TubesBean tube = new OrderDetail.TubesBean();
      tube.setTube_color(item.getTube_color());
      tube.setTube_name(item.getTube_name());
      tube.setTube_quantity(item.getCount());
      tube.setProductName(item.getProduct_name());
      tubes.add(tube);
    }
    data.setTubes(tubes);

    data.setPatient_name(name);
    data.setPatient_age(age);
    data.setPatient_gender(Integer.valueOf(sex));
    data.setPatient_phone(phone);
    data.setCollect_time(time);
    data.setSending_doctor_name(doctorName);
    data.setOrder_remark(remark);

    // Separately from the order detail, each tube is reduced to a map of tube_id and
    // tube_quantity, in the same order as tubeList.
    ArrayList<Map<String, Object>> maps = new ArrayList<>();
    for (int i = 0; i < tubeList.size(); i++) {
      Map<String, Object> map = new HashMap<>();
      map.put("tube_id", tubeList.get(i).getTube_id());
      map.put("tube_quantity", tubeList.get(i).getCount());
      maps.add(map);
    }

    // ReviewInfoActivity receives the OrderDetail as an extra, together with the product ids and
    // the tube maps.
    Intent intent = new Intent(this, ReviewInfoActivity.class);
    intent.putExtra("productIds", productIds);
    intent.putExtra("tubeMaps", maps);
    intent.putExtra("orderDetail", data);
    com.jess.arms.utils.ArmsUtils.startActivity(intent);
  }

  @Override
  public void showLoading() {
    // Created once and reused; the user can't cancel it.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
      loadingDialog.setCancelable(false);
      loadingDialog.getWindow().setDimAmount(0.1f);
    }
    loadingDialog.show();
  }

  @Override
  public void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void showMessage(String message) {
    com.jess.arms.utils.Preconditions.checkNotNull(message);
    com.jess.arms.utils.ArmsUtils.snackbarText(message);
  }

  @Override
  public void launchActivity(Intent intent) {
    com.jess.arms.utils.Preconditions.checkNotNull(intent);
    com.jess.arms.utils.ArmsUtils.startActivity(intent);
  }

  @Override
  public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
    mPresenter = new InputInfoPresenter(new BaseModel(null), this, appComponent);
  }

  @Override
  public void killMyself() {
    finish();
  }

  @Override
  protected void onDestroy() {
    // Removes the keyboard listener registered in initData before the activity is torn down.
    KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
    super.onDestroy();
  }
}
