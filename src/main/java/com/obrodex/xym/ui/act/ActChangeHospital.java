/*
 * Lists vaccination clinics page by page and binds the baby to the clinic that is tapped. load
 * picks the API call by keyword: with no keyword it calls getHospitals, whose first page also
 * returns the current clinic id and the past clinics, and those clinics go to the top; with a
 * keyword it calls searchHospitals. Both callbacks clear the list on page 1 and pass the page to
 * show. A tap posts selectBabyHospital and, on success, saves the clinic on the user and
 * broadcasts the change.
 */
package com.obrodex.xym.ui.act;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiHospitalResponse;
import com.obrodex.xym.api.ApiListResponse;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.Hospital;
import com.obrodex.xym.event.BabyInfoChangeEvent;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 选择接种单位：分页列出（曾选的排在最前并标出，当前的也标出），按名称搜索，点一项即绑定。
 */
public class ActChangeHospital extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final int PAGE_SIZE = 20;

    private EditText editKeyword;
    private View btnMore;
    private LoadingDialog loadingDialog;
    private List<Hospital> hospitals = new ArrayList<Hospital>();
    private ArrayAdapter<Hospital> adapter;
    /**
     * Id of the bound clinic, read from the first unfiltered page; it stays 0 until that page
     * arrives.
     */
    private int selectId;
    /**
     * Ids of previously chosen clinics, which getView uses to mark rows.
     */
    private Set<Integer> historyIds = new HashSet<Integer>();
    /**
     * Empty means the full list; any other value sends load to the search call.
     */
    private String keyword = "";
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_hospital;
    }

    @Override
    protected void setUpViews() {
        loadingDialog = new LoadingDialog(this);
        editKeyword = (EditText) findViewById(R.id.edit_keyword);
        btnMore = findViewById(R.id.btn_more);
        btnMore.setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        // The adapter is backed by the hospitals list itself, so rows change when that list is
        // changed and notifyDataSetChanged is called; simple_list_item_2 gives a name line and an
        // address line.
        adapter = new ArrayAdapter<Hospital>(this, android.R.layout.simple_list_item_2, android.R.id.text1, hospitals) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Hospital h = getItem(position);
                // A clinic that is both current and in the history gets only the current mark.
                String mark = h.getId() == selectId ? getString(R.string.hospital_current)
                        : historyIds.contains(h.getId()) ? getString(R.string.hospital_before) : "";
                ((TextView) view.findViewById(android.R.id.text1)).setText(mark + h.getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(h.getAddress());
                return view;
            }
        };
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        load();
    }

    @Override
    public void onClick(View v) {
        // 搜索从第一页重来，关键字为空则回到全部列表
        if (v.getId() == R.id.btn_search) {
            keyword = editKeyword.getText().toString().trim();
            page = 1;
        } else {
            // The More button moves on one page and keeps the current keyword, so paging continues
            // in whichever list is shown.
            page++;
        }
        load();
    }

    private void load() {
        loadingDialog.show();
        Map<String, String> query = new HashMap<String, String>();
        if (TextUtils.isEmpty(keyword)) {
            api.getHospitals(page, PAGE_SIZE, query, new Callback<ApiHospitalResponse>() {
                @Override
                public void success(ApiHospitalResponse response, Response rawResponse) {
                    // Only page 1 resets the list and the current and history data, so later pages
                    // are appended below them.
                    if (page == 1) {
                        hospitals.clear();
                        selectId = response.getSelectHospitalId();
                        historyIds.clear();
                        if (response.getHistories() != null) {
                            // History clinics are added first, so they head the list, and later
                            // pages skip them through contains.
                            for (Hospital h : response.getHistories()) {
                                historyIds.add(h.getId());
                                hospitals.add(h);
                            }
                        }
                    }
                    show(response);
                }

                @Override
                public void failure(RetrofitError error) {
                    fail();
                }
            });
        } else {
            query.put("keyword", keyword);
            api.searchHospitals(page, PAGE_SIZE, query, new Callback<ApiListResponse<Hospital>>() {
                @Override
                public void success(ApiListResponse<Hospital> response, Response rawResponse) {
                    // The search branch leaves selectId and historyIds as the last unfiltered load
                    // set them, so search results still show those marks.
                    if (page == 1) {
                        hospitals.clear();
                    }
                    show(response);
                }

                @Override
                public void failure(RetrofitError error) {
                    fail();
                }
            });
        }
    }

    /**
     * 追加这一页（已在列表中的曾选医院不重复），还有下一页时显示“更多”。
     */
    private void show(ApiListResponse<Hospital> response) {
        loadingDialog.dismiss();
        for (Hospital h : response.results) {
            if (!contains(h.getId())) {
                hospitals.add(h);
            }
        }
        // Example: on page 2 with a count of 45, 40 < 45 keeps More visible; page 3 gives 60 and
        // hides it.
        btnMore.setVisibility(page * PAGE_SIZE < response.count ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches on id, because the same clinic can arrive as separate objects from the history and
     * from a page.
     */
    private boolean contains(int id) {
        for (Hospital h : hospitals) {
            if (h.getId() == id) {
                return true;
            }
        }
        return false;
    }

    private void fail() {
        loadingDialog.dismiss();
        // 下一页没取到，下次仍取这一页
        if (page > 1) {
            page--;
        }
        toastNetworkError();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes hospitals directly because the list view shows exactly that list, with
        // no header rows added.
        final Hospital hospital = hospitals.get(position);
        loadingDialog.show();
        api.selectBabyHospital(hospital.getId(), new Callback<ApiPostResponse<Void>>() {
            @Override
            public void success(ApiPostResponse<Void> response, Response rawResponse) {
                loadingDialog.dismiss();
                if (response.isSuccess()) {
                    // The clinic is stored on the user and saved before other screens are told
                    // through BabyInfoChangeEvent, so they read the new value.
                    LoginProvider.getInstance().getUser().setHospital(hospital);
                    LoginProvider.getInstance().save();
                    EventBus.getDefault().post(new BabyInfoChangeEvent(BabyInfoChangeEvent.TYPE_HOSPITAL));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(response.error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
                toastNetworkError();
            }
        });
    }
}
