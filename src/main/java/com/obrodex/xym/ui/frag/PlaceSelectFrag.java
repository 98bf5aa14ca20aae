/*
 * Shows a province, city and area picker made of three wheels as a panel laid over the whole
 * activity window, and hands the chosen area to a callback. show adds the fragment in a
 * transaction recorded on the back stack. onCreateView then inflates the layout into the decor
 * view, loads the place lists from PlaceProvider and animates the panel in. When the province or
 * city wheel moves, a listener reloads the lists of the wheels below it. dismiss pops and removes
 * the fragment, and onDestroyView then animates the panel out and detaches its layout.
 */
package com.obrodex.xym.ui.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.R;
import com.obrodex.xym.bean.Place;
import com.obrodex.xym.provider.PlaceProvider;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 地址选择
 */
public class PlaceSelectFrag extends Fragment {

    /**
     * Slide duration in milliseconds for the content panel.
     */
    private static final int TRANSLATE_DURATION = 200;

    /**
     * Fade duration in milliseconds for the backdrop; onDestroyView waits this long before
     * detaching the layout, which also covers the shorter slide.
     */
    private static final int ALPHA_DURATION = 300;

    /**
     * Receives the area on confirm; while it is null, confirm only closes the picker.
     */
    private OnSelectCallback callback;
    @InjectView(R.id.wheel_province)
    WheelView wheelProvince;
    @InjectView(R.id.wheel_area)
    WheelView wheelArea;
    @InjectView(R.id.root)
    View bgView;
    @InjectView(R.id.wheel_city)
    WheelView wheelCity;
    @InjectView(R.id.content)
    View contentView;
    /**
     * Activity decor view that the inflated layout is added to and later removed from.
     */
    private ViewGroup mGroup;

    /**
     * Root of the inflated layout, kept so onDestroyView can remove it after the exit animation.
     */
    private View view;

    /**
     * Lists behind each wheel; cities and areas are replaced whenever a higher wheel changes.
     */
    private List<Place> provinces;

    private List<Place> cities;

    private List<Place> areas;

    private WheelAdapter provinceAdapter;

    private WheelAdapter cityAdapter;

    private WheelAdapter areaAdapter;

    /**
     * True while the picker is not showing; it starts true so the first show call goes through.
     */
    private boolean mDismissed = true;

    /**
     * Area whose province and city the wheels start on; when it is null, every wheel starts at
     * index 0.
     */
    private Place initArea;

    public PlaceSelectFrag() {
    }

    /**
     * A fragment the system recreates comes back through the no-argument constructor, so initArea
     * is null then and the wheels start at index 0.
     */
    public PlaceSelectFrag(Place area) {
        this.initArea = area;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is attached to the activity's decor view here, not returned. The default
        // onCreateView returns null, so the fragment has no view of its own.
        // The panel shows from here on, also when the fragment manager restores it after a
        // recreation, when show() did not run.
        mDismissed = false;
        setUpView(inflater);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void setUpView(LayoutInflater inflater) {
        //关闭输入法
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and some view holds focus,
        // because hiding needs that view's window token.
        if (imm.isActive()) {
            View focusView = getActivity().getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        view = inflater.inflate(R.layout.frag_place_select, null);
        // Injection must follow the inflate, since initPlaces and the animations below use the
        // injected wheels and views.
        ButterKnife.inject(this, view);
        mGroup.addView(view);
        // A clickable backdrop consumes touches, so they do not reach the activity views under the
        // overlay.
        bgView.setClickable(true);


        initPlaces();
        bgView.startAnimation(createAlphaInAnimation());
        contentView.startAnimation(createTranslationInAnimation());
    }

    @Override
    public void onDestroyView() {
        // Both out animations fill after, so the panel stays at its end pose until the delayed
        // removal detaches it.
        contentView.startAnimation(createTranslationOutAnimation());
        bgView.startAnimation(createAlphaOutAnimation());
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGroup.removeView(view);
            }
        }, ALPHA_DURATION);
        super.onDestroyView();
    }

    /**
     * The generated injector binds this to both the cancel text and the backdrop root.
     */
    @OnClick({R.id.tv_cancel, R.id.root})
    void cancel() {
        dismiss();
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        // The transaction that dismiss commits runs later, so the wheel and its adapter are still
        // intact when the selected area is read.
        dismiss();
        if (callback != null) {
            // Only the area's Place is passed; its province and city ids travel with it, as
            // initPlaces relies on.
            callback.onSelected(areaAdapter.getCurrent(wheelArea.getCurrentItem()));
        }
    }

    public void dismiss() {
        // Repeated calls, such as cancel followed quickly by a backdrop tap, do nothing once
        // mDismissed is set.
        if (!mDismissed) {
            mDismissed = true;
            // popBackStack reverses the add that show recorded on the back stack, and a separate
            // remove transaction is committed as well.
            getFragmentManager().popBackStack();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }
    }

    /**
     * Rejects null with a NullPointerException, so a callback that has been set cannot be cleared
     * this way.
     */
    public void setCallback(OnSelectCallback callback) {
        if (callback == null) {
            throw new NullPointerException("callback cannot be null");
        }
        this.callback = callback;
    }

    public interface OnSelectCallback {
        public void onSelected(Place place);
    }

    /**
     * Adds the fragment with no container view; onCreateView still runs and attaches the layout to
     * the decor view. Recording it on the back stack lets the Back key pop it. A call while the
     * picker is showing is ignored.
     */
    public void show(FragmentManager manager, String tag) {
        if (mDismissed) {
            mDismissed = false;
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    /**
     * 初始化地址数据
     */
    private void initPlaces() {
        // Finds initArea's province by id, loads its cities, finds its city, then loads that
        // city's areas; an id that is not found leaves its index at 0. For example, if the
        // province is third in the list, provinceIndex is 2 and cities holds that province's
        // cities. The area wheel is not moved to initArea and starts at 0.
        int provinceIndex = 0;
        int cityIndex = 0;
        provinces = PlaceProvider.getInstance().getProvinces();
        if (initArea != null) {
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).getId() == initArea.getProvinceId()) {
                    provinceIndex = i;
                    break;
                }
            }
        }
        cities = PlaceProvider.getInstance().getCities(provinces.get(provinceIndex).getId());
        if (initArea != null) {
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).getId() == initArea.getCityId()) {
                    cityIndex = i;
                    break;
                }
            }
        }
        areas = PlaceProvider.getInstance().getAreas(cities.get(cityIndex).getId());
        provinceAdapter = new WheelAdapter(getActivity(), provinces);
        cityAdapter = new WheelAdapter(getActivity(), cities);
        areaAdapter = new WheelAdapter(getActivity(), areas);
        // All three adapters get the same colour, text size and item layout, and each name goes
        // into tv_title of holder_wheel_place.
        provinceAdapter.setTextColor(0xff5a5a5a);
        provinceAdapter.setTextSize(18);
        provinceAdapter.setItemResource(R.layout.holder_wheel_place);
        provinceAdapter.setItemTextResource(R.id.tv_title);
        cityAdapter.setTextColor(0xff5a5a5a);
        cityAdapter.setTextSize(18);
        cityAdapter.setItemResource(R.layout.holder_wheel_place);
        cityAdapter.setItemTextResource(R.id.tv_title);
        areaAdapter.setTextColor(0xff5a5a5a);
        areaAdapter.setTextSize(18);
        areaAdapter.setItemResource(R.layout.holder_wheel_place);
        areaAdapter.setItemTextResource(R.id.tv_title);
        wheelProvince.setVisibleItems(5);
        wheelCity.setVisibleItems(5);
        wheelArea.setVisibleItems(5);
        wheelProvince.setViewAdapter(provinceAdapter);
        wheelCity.setViewAdapter(cityAdapter);
        wheelArea.setViewAdapter(areaAdapter);
        // The starting positions are set before the listeners are added, so they do not trigger a
        // reload of the city and area lists.
        wheelProvince.setCurrentItem(provinceIndex, false);
        wheelCity.setCurrentItem(cityIndex, false);
        wheelProvince.addChangingListener(onProvinceChangedListener);
        wheelCity.addChangingListener(onCityChangedListener);
    }

    /**
     * Slides the panel up from one full height of its own below its place to its place.
     */
    private Animation createTranslationInAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        TranslateAnimation an = new TranslateAnimation(type, 0, type, 0, type, 1, type, 0);
        an.setDuration(TRANSLATE_DURATION);
        return an;
    }

    private Animation createAlphaInAnimation() {
        AlphaAnimation an = new AlphaAnimation(0, 1);
        an.setDuration(ALPHA_DURATION);
        return an;
    }

    private Animation createTranslationOutAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        // Slides the panel down by its own height, and fill-after keeps it there until the view is
        // removed.
        TranslateAnimation an = new TranslateAnimation(type, 0, type, 0, type, 0, type, 1);
        an.setDuration(TRANSLATE_DURATION);
        an.setFillAfter(true);
        return an;
    }

    private Animation createAlphaOutAnimation() {
        AlphaAnimation an = new AlphaAnimation(1, 0);
        an.setDuration(ALPHA_DURATION);
        an.setFillAfter(true);
        return an;
    }

    /**
     * On a province change, reloads the cities of the new province and the areas of its first
     * city, then returns both lower wheels to index 0. If the city wheel's index changes,
     * onCityChangedListener fires and reloads those same areas.
     */
    private OnWheelChangedListener onProvinceChangedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateCityAdapter(provinceAdapter.getCurrent(newValue));
            updateAreaAdapter(cities.get(0));
            wheelArea.setCurrentItem(0, true);
            wheelCity.setCurrentItem(0, true);
        }

    };

    /**
     * On a city change, reloads that city's areas and resets the area wheel to its first item.
     */
    private OnWheelChangedListener onCityChangedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateAreaAdapter(cityAdapter.getCurrent(newValue));
            wheelArea.setCurrentItem(0, true);
        }

    };

    /**
     * Replaces the list held both here and in the adapter, then redraws the wheel; passing true
     * also clears cached item views so old names are not reused.
     */
    private void updateCityAdapter(Place province) {
        cities = PlaceProvider.getInstance().getCities(province.getId());
        cityAdapter.setPlaces(cities);
        wheelCity.invalidateWheel(true);
    }

    private void updateAreaAdapter(Place city) {
        areas = PlaceProvider.getInstance().getAreas(city.getId());
        areaAdapter.setPlaces(areas);
        wheelArea.invalidateWheel(true);
    }

    /**
     * 滚轮适配器
     */
    private class WheelAdapter extends AbstractWheelTextAdapter {
        /**
         * setPlaces swaps this list; a null list shows zero items.
         */
        public List<Place> places;

        public WheelAdapter(Context context, List<Place> places) {
            super(context);
            this.places = places;
        }

        public void setPlaces(List<Place> places) {
            this.places = places;
        }

        @Override
        public int getItemsCount() {
            return places == null ? 0 : places.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return places.get(index).getName();
        }

        public Place getCurrent(int index) {
            return places.get(index);
        }
    }
}
