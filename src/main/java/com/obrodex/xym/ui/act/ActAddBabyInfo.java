/*
 * Collects a baby's nickname, gender, birthday and area and posts them to the server to complete
 * the user's profile. Setup starts a location client, and the first fix it receives stops the
 * client. If that fix's province, city and district resolve to a known Place, the fix fills the
 * area and the coordinates. The user may instead pick an area from a PlaceSelectFrag, which
 * replaces the area and zeroes the coordinates. submit checks the fields and sends them with this
 * activity as the callback, whose success saves the returned user and opens the main screen.
 */
package com.obrodex.xym.ui.act;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.Place;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.provider.PlaceProvider;
import com.obrodex.xym.ui.frag.PlaceSelectFrag;
import com.obrodex.xym.ui.widget.LoadingDialog;
import com.obrodex.xym.utils.IntentHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActAddBabyInfo extends BaseActivity implements PlaceSelectFrag.OnSelectCallback, Callback<ApiPostResponse<User>> {

    @InjectView(R.id.edit_baby_nick)
    EditText editBabyNick;


    @InjectView(R.id.btn_gender_boy)
    View btnGenderBoy;

    @InjectView(R.id.btn_gender_girl)
    View btnGenderGirl;

    @InjectView(R.id.tv_location)
    TextView tvLocation;

    @InjectView(R.id.tv_baby_birthday)
    TextView tvBabyBirthday;

    /**
     * Hold the date the picker shows when it first opens; the picker's listener overwrites them,
     * but the confirm button reads the picker directly.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    private LocationClient mLocationClient = null;


    private LoadingDialog loadingDialog;

    /**
     * 1 for boy and 0 for girl, as the two gender handlers set it; it starts at 1 to match the boy
     * button that setUpViews selects.
     */
    private int gender = 1;

    /**
     * Stay 0 unless a location fix resolves to an area, and are reset to 0 when an area is picked
     * by hand, so submit then sends "0.0" for each.
     */
    private double lat, lng;


    /**
     * Null until a fix resolves or a pick arrives; submit refuses to send while it is null.
     */
    private Place area;

    /**
     * Built on the first birthday tap and then reused, so later taps reopen the same dialog with
     * its picker still on the last chosen date.
     */
    private DatePickerDialog dateDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_complete_baby_info;
    }

    @Override
    protected void setUpViews() {
        initLocation();
        loadingDialog = new LoadingDialog(this);
        btnGenderBoy.setSelected(true);
        // An area panel restored after a recreation tells its pick to this new screen.
        PlaceSelectFrag restored = (PlaceSelectFrag) getSupportFragmentManager().findFragmentByTag("");
        if (restored != null)
            restored.setCallback(this);
    }


    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的坐标系
        option.setScanSpan(5000);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setNeedDeviceDirect(true);//需要设备方向结果
        mLocationClient.setLocOption(option);
        // The label keeps this text until the listener writes either the resolved area or a
        // failure text.
        tvLocation.setText("\u7039\u6c2b\u7d85\u6d93\ufffd...");
        // Results reach myLocationListener, which stops the client after its first non-null one.
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    @Override
    protected void onDestroy() {
        // A screen left before any fix stops the client, which the listener would otherwise do.
        mLocationClient.stop();
        super.onDestroy();
    }

    @OnClick(R.id.tv_baby_birthday)
    void selectBirthday(TextView view) {
        if (dateDialog == null) {
            Calendar now = Calendar.getInstance();
            currentYear = now.get(Calendar.YEAR);
            currentMonth = now.get(Calendar.MONTH);
            currentDay = now.get(Calendar.DAY_OF_MONTH);
            dateDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            currentDay = dayOfMonth;
                            currentYear = year;
                            currentMonth = monthOfYear;
                        }
                    }, currentYear, currentMonth, currentDay);
            dateDialog.setTitle("\u7487\u70fd\ufffd\u590b\u5ae8\u9351\u8679\u6553\u93c3\u30e6\u6e61");
            dateDialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u7ead\ue1bc\u757e", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // DatePicker months count from 0, hence the +1: a picker month of 2 with day 7
                    // is written as "-03-07" after the year.
                    tvBabyBirthday.setText(String.format("%d-%02d-%02d", dateDialog.getDatePicker().getYear(), dateDialog.getDatePicker().getMonth() + 1, dateDialog.getDatePicker().getDayOfMonth()));
                }
            });
            dateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "\u9359\u6828\u79f7", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        dateDialog.show();
    }

    @OnClick(R.id.btn_gender_boy)
    void changeGenderBoy(View btnGenderBoy) {
        // The parameter shadows the field and is the clicked boy button passed by the injector;
        // the girl button is cleared through its field.
        gender = 1;
        btnGenderBoy.setSelected(true);
        btnGenderGirl.setSelected(false);
    }

    @OnClick(R.id.btn_gender_girl)
    void changeGenderGirl(View btnGenderGirl) {
        gender = 0;
        btnGenderGirl.setSelected(true);
        btnGenderBoy.setSelected(false);
    }


    @OnClick(R.id.tv_select_location)
    void selectLoaction() {
        PlaceSelectFrag frag = new PlaceSelectFrag();
        // Shown under the same tag that setUpViews looks up, so a restored panel gets its callback
        // again after a recreation.
        frag.show(getSupportFragmentManager(), "");
        frag.setCallback(this);
    }


    @OnClick(R.id.btn_submit)
    void submit() {

        String nick = editBabyNick.getText().toString();

        String birthday = tvBabyBirthday.getText().toString();

        // Only the first failing check is toasted and nothing is sent. The birthday is whatever
        // text tvBabyBirthday holds, which is empty until the picker's confirm button fills it.
        if (TextUtils.isEmpty(nick)) {
            toast("\u7487\u75af\u7ded\u934f\u30e5\u7582\u7039\u6fc7\u6a00\u7ec9\u5e2e\u7d12");
        } else if (TextUtils.isEmpty(birthday)) {
            toast("\u7487\u70fd\ufffd\u590b\u5ae8\u7039\u6fc6\u7582\u9351\u8679\u6553\u93c3\u30e6\u6e61");
        } else if (area == null) {
            toast("\u7487\u70fd\ufffd\u590b\u5ae8\u752f\u9550\u7d87\u9366\ufffd");
        } else {
            // All values go as strings: gender as "1" or "0", coordinates as their double text,
            // and the three ids from the chosen Place.
            Map<String, String> params = new HashMap<>();
            params.put("nick", nick);
            params.put("birthday", birthday);
            params.put("gender", gender + "");
            params.put("lng", lng + "");
            params.put("lat", lat + "");
            params.put("province", area.getProvinceId() + "");
            params.put("city", area.getCityId() + "");
            params.put("area", area.getId() + "");
            // Dismissed in success or in failure, whichever the request ends with.
            loadingDialog.show();
            api.completeBabyInfo(params, this);
        }
    }


    @Override
    public void onSelected(Place area) {
        this.area = area;
        if (area != null) {
            this.lat = 0;
            this.lng = 0;
            tvLocation.setText(area.getCity() + " " + area.getName());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        loadingDialog.dismiss();
        toast("\u7f03\u6220\u7cb6\u6d93\u5d87\u7cb0\u9354\u6d98\u645d\u951b\ufffd");
    }

    @Override
    public void success(ApiPostResponse<User> apiResponse, Response response) {
        loadingDialog.dismiss();
        // On a server-side refusal the screen stays open and the server's error text is appended
        // to the toast.
        if (apiResponse.isSuccess()) {
            LoginProvider.getInstance().saveUser(apiResponse.result);
            IntentHelper.start(act, ActMain.class);
            finish();
        } else {
            toast("\u5a23\u8bf2\u59de\u7039\u6fc6\u7582\u6dc7\u2103\u4f05\u6fb6\u8fab\u89e6\u951b\ufffd" + apiResponse.error);
        }
    }

    private BDLocationListener myLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping on the first non-null result makes this a one-shot fix, even though the
            // client was set to repeat every 5000 ms.
            if (location != null) {
                mLocationClient.stop();
                boolean isSucc = false;
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                // Only GPS and network fixes count as success; any other location type takes the
                // failure branch, though its details are still logged.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    isSucc = true;
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    isSucc = true;
                }

                String provinceStr = location.getProvince();
                String cityStr = location.getCity();
                String areaStr = location.getDistrict();

                if (isSucc) {
                    // A failed lookup sets area to null, which also drops an earlier pick, and
                    // leaves lat and lng unchanged; coordinates are copied only when it succeeds.
                    area = PlaceProvider.getInstance().resovle(provinceStr, cityStr, areaStr);
                    if (area != null) {
                        tvLocation.setText(area.getCity() + " " + area.getName());
                        lng = location.getLongitude();
                        lat = location.getLatitude();
                    } else {
                        tvLocation.setText("\u7039\u6c2b\u7d85\u6fb6\u8fab\u89e6");
                        toast("\u7039\u6c2b\u7d85\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u93b5\u5b2a\u59e9\u7481\u5267\u7586\u752f\u9550\u7d87\u9366\ufffd");
                    }

                } else {
                    tvLocation.setText("\u7039\u6c2b\u7d85\u6fb6\u8fab\u89e6");
                    toast("\u7039\u6c2b\u7d85\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u93b5\u5b2a\u59e9\u7481\u5267\u7586\u752f\u9550\u7d87\u9366\ufffd");
                }

                Log.d("location", sb.toString());
            }
        }
    };
}
