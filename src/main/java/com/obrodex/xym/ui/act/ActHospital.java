/*
 * Shows one hospital's details and marks it on a map along with any other hospitals passed in,
 * centred and zoomed on the chosen one. setUpViews reads both from intent extras, fills the text
 * views, then calls initMap, which depends on both values being set. The MapView's resume, pause
 * and destroy follow the activity lifecycle, and taps start a call through IntentHelper, the
 * hospital-change screen or the rating screen.
 */
package com.obrodex.xym.ui.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.obrodex.xym.R;
import com.obrodex.xym.bean.Hospital;
import com.obrodex.xym.utils.IntentHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActHospital extends BaseActivity {

    /**
     * KEY_HOSPITAL must be present in the intent; KEY_HOSPITALS may be absent.
     */
    public final static String KEY_HOSPITAL="hospital";

    public final static String KEY_HOSPITALS="hospitals";

    @InjectView(R.id.map)
    MapView mapView;

    @InjectView(R.id.tv_service_time)
    TextView tvServiceTime;

    @InjectView(R.id.tv_address)
    TextView tvAddress;

    @InjectView(R.id.tv_rate_total)
    TextView tvRateTotal;

    @InjectView(R.id.tv_phone)
    TextView tvPhone;

    @InjectView(R.id.tv_name)
    TextView tvName;

    @InjectView(R.id.rating_bar)
    RatingBar ratingBar;

    @InjectView(R.id.tv_rate_avg)
    TextView tvRateAvg;

    private BaiduMap map;

    private Hospital hospital;

    private List<Hospital> hospitals;

    /**
     * Shows the average with one decimal place, so 4 becomes 4.0 and 3.14 becomes 3.1.
     */
    private DecimalFormat decimalFormat=new DecimalFormat("0.0");

    @Override
    protected int getLayoutId() {
        return R.layout.act_hospital;
    }

    @Override
    protected void setUpViews() {
        hospital=(Hospital) getIntent().getSerializableExtra(KEY_HOSPITAL);
        // A missing list becomes an empty one, so the marker loop in initMap adds nothing.
        if (getIntent().getSerializableExtra(KEY_HOSPITALS)!=null){
            hospitals= (List<Hospital>) getIntent().getSerializableExtra(KEY_HOSPITALS);
        }else {
            hospitals=new ArrayList<Hospital>();
        }
        tvName.setText(hospital.getName());
        tvAddress.setText("" + hospital.getAddress());
        // A null or empty phone is replaced before display, and call checks the same condition
        // before acting.
        tvPhone.setText(TextUtils.isEmpty(hospital.getPhone()) ? "" : hospital.getPhone());
        tvRateTotal.setText("" + hospital.getRateCount());
        ratingBar.setRating(hospital.getRateAvg());
        tvRateAvg.setText(decimalFormat.format(hospital.getRateAvg())+"");
        tvServiceTime.setText(""+hospital.getServiceTime());
        initMap();
    }

    @OnClick(R.id.tv_find)
    void find(){
        IntentHelper.start(this,ActChangeHospital.class);
    }

    private void initMap(){
        map=mapView.getMap();
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapView.showZoomControls(false);
        mapView.showScaleControl(true);

        // The chosen hospital gets the big marker, and its point is kept for centring the camera
        // below.
        LatLng point=new LatLng(hospital.getLat(),hospital.getLng());
        addOverlay(hospital.getName(),true,point);

        for (Hospital h:hospitals){
            // Entries with the chosen hospital's id are skipped so that it is not drawn twice.
            if (h.getId()!=hospital.getId()){
                LatLng p=new LatLng(h.getLat(),h.getLng());
                addOverlay(h.getName(),false,p);
            }
        }

        // Animates to the chosen hospital at zoom level 18 after all markers are placed.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(point)
                .zoom(18)
                .build()));
    }

    private void addOverlay(String name,boolean isBigger,LatLng point){
        // Each marker is an inflated layout turned into a bitmap, so it shows the hospital name as
        // text on the map.
        View view=getLayoutInflater().inflate(R.layout.view_map_hospital_item,null);
        TextView titleView= (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(name);
        ImageView iv= (ImageView) view.findViewById(R.id.iv);
        // isBigger true keeps the layout's own image and background; the other markers get a
        // different icon and background.
        if (!isBigger){
            iv.setImageResource(R.drawable.check_ic_adress);
            titleView.setBackgroundResource(R.drawable.hospital_bj_others);
        }

        BitmapDescriptor bitmap= BitmapDescriptorFactory.fromView(view);

        OverlayOptions option=new MarkerOptions().position(point).icon(bitmap);
        map.addOverlay(option);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView receives each lifecycle event just after the activity handles it.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @OnClick(R.id.tv_phone)
    void call() {
        if (!TextUtils.isEmpty(hospital.getPhone())) {
            IntentHelper.call(this, hospital.getPhone());
        }
    }

    @OnClick(R.id.btn_rate)
    void rate(){
        Intent it=new Intent(this,ActHospitalRate.class);
        // The rating screen receives only the hospital id, under its own KEY_ID.
        it.putExtra(ActHospitalRate.KEY_ID,hospital.getId());
        startActivity(it);
    }
}
