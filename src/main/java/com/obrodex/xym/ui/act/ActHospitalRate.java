/*
 * Shows the ZhenciLog entries for the id passed in the intent and lets the user give each entry
 * three scores. setUpViews builds an empty list and its adapter, shows a loading dialog and
 * requests the logs. success copies the logs into the shared logs list and sets two tip lines; the
 * second line counts the entries not yet rated. Each row is a RateHolder whose bind either shows a
 * saved rating or enables three bars and a button. The button posts the scores, updates the log in
 * place and recounts the unrated entries.
 */
package com.obrodex.xym.ui.act;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.ZhenciLog;
import com.obrodex.xym.ui.widget.LoadingDialog;
import com.obrodex.xym.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is itself the callback for the log request, so the reply arrives in its success or
 * failure.
 */
public class ActHospitalRate extends BaseActivity implements retrofit.Callback<ApiPostResponse<List<ZhenciLog>>>{

    /**
     * Intent extra holding the id whose logs are loaded. A missing extra reads as 0, which closes
     * the screen.
     */
    public static final String KEY_ID = "id";
    @InjectView(R.id.tv_tip2)
    TextView tvTip2;
    @InjectView(R.id.tv_tip1)
    TextView tvTip1;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shared by the activity, the adapter and each holder's rate callback. It is created once and
     * afterwards only cleared and refilled, so the adapter always sees the same list.
     */
    private List<ZhenciLog> logs;
    private RateAdapter adapter;
    private int id;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_hospital_rate;
    }

    @Override
    protected void setUpViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        logs = new ArrayList<ZhenciLog>();
        adapter = new RateAdapter();
        recyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this);
        // The dialog is shown before the id check, so the early exit below must dismiss it.
        loadingDialog.show();

        // getIntExtra returns 0 when KEY_ID is absent, so 0 means no id: the activity finishes
        // without sending a request.
        id = getIntent().getIntExtra(KEY_ID, 0);
        if(id == 0){
            loadingDialog.dismiss();
            finish();
            return;
        }
        api.getRateLogs(id, this);
    }

    @Override
    public void failure(RetrofitError error) {
        loadingDialog.dismiss();
        toastNetworkError();
    }

    @Override
    public void success(ApiPostResponse<List<ZhenciLog>> response,
            Response response2) {
        loadingDialog.dismiss();
        // A reply that arrives but is not marked successful gets the same toast as a network
        // failure.
        if(response.isSuccess()){
            // A null or empty result goes to the else branch. That branch sets fixed texts and
            // leaves logs and the list as they were.
            if(null != response.result && !response.result.isEmpty()){
                tvTip1.setText("\u93c8\ufffd\u6769\u621c\u7af4\u6d93\ue045\u6e40\u93ae\u3125\u6e6a\u59dd\u3086\u5e34\u7ec9\u5d85\u5d1f\u6d63\u5d86\u5e34\u7ec9\u5d84\u7c21"+response.result.size()+"\u5a06\ufffd");
                // Unrated count: start from the total and subtract one for each rated log. For
                // example, 5 logs with 2 rated gives 3.
                int avaiable = response.result.size();
                for (ZhenciLog log : response.result) {
                    if(log.isRate()){
                        avaiable--;
                    }
                }
                tvTip2.setText("\u93ae\u3128\u7e55\u9359\ue219\u4e92\u7487\u52ea\u73af "+avaiable+" \u5a06\ufffd");
                // Clearing first keeps entries from being duplicated if success runs again.
                logs.clear();
                logs.addAll(response.result);
                adapter.notifyDataSetChanged();
            }else{
                tvTip1.setText("\u93c8\ufffd\u6769\u621c\u7af4\u6d93\ue045\u6e40\u7039\u6fc6\u7582\u5a0c\u2103\u6e41\u9366\u3128\u7e56\u95b2\u5c7e\u5e34\u7ec9\ufffd");
                tvTip2.setText("\u93c6\u509b\u6902\u93c3\u72b3\u7876\u7487\u52ea\u73af");
            }
        }else{
            toastNetworkError();
        }
    }

    private class RateAdapter extends RecyclerView.Adapter<RateHolder>{

        @Override
        public int getItemCount() {
            // Guards against a call arriving before setUpViews has created logs.
            return null == logs ? 0 : logs.size();
        }

        @Override
        public void onBindViewHolder(RateHolder holder, int position) {
            holder.bind(logs.get(position));
        }

        @Override
        public RateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false lets the row's root use its layout params
            // while RecyclerView adds the row itself.
            return new RateHolder(getLayoutInflater().inflate(R.layout.holder_hopital_rate, parent, false));
        }

    }

    /**
     * Holders are recycled across positions, so bind has to set every piece of view state that
     * differs between rated and unrated logs.
     */
    public class RateHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.tv_vaccine_name)
        TextView vaccineName;
        @InjectView(R.id.tv_cost)
        TextView cost;
        @InjectView(R.id.tv_rate_status)
        TextView rateStatus;
        @InjectView(R.id.rating_bar)
        RatingBar ratingBar;
        @InjectView(R.id.tv_rate_total)
        TextView rateTotal;
        @InjectView(R.id.rating_bar_1)
        RatingBar ratingBar1;
        @InjectView(R.id.tv_rate_1)
        TextView tvRate1;
        @InjectView(R.id.rating_bar_2)
        RatingBar ratingBar2;
        @InjectView(R.id.tv_rate_2)
        TextView tvRate2;
        @InjectView(R.id.rating_bar_3)
        RatingBar ratingBar3;
        @InjectView(R.id.tv_rate_3)
        TextView tvRate3;
        @InjectView(R.id.tv_rate_time)
        TextView rateTime;
        @InjectView(R.id.btn_rate)
        Button btnRate;

        public void bind(final ZhenciLog log){
            // A log without vaccine or zhenci data returns before any view is touched, so the row
            // keeps whatever it showed before.
            if(null == log.getVaccine() || null == log.getZhenci()){
                return;
            }
            // As in ActZhenci, a paid vaccine is selected, and the cost text is chosen from that state.
            cost.setSelected(!log.getVaccine().isFree());
            if(cost.isSelected()){
                cost.setText("\u9477\ue047\u5782");
            }else{
                cost.setText("\u934f\u5d88\u5782");
            }
            vaccineName.setText(log.getVaccine().getName());
            // The listeners are replaced on each bind so the labels follow this row's bars. The
            // int cast drops fractions, so a rating of 3.5 shows as 3.
            ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    tvRate1.setText((int)rating+"\u9352\ufffd");
                }
            });
            ratingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    tvRate2.setText((int)rating+"\u9352\ufffd");
                }
            });
            ratingBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    tvRate3.setText((int)rating+"\u9352\ufffd");
                }
            });
            // Set in both branches, although ratingBar and rateTotal are hidden when the log is
            // unrated.
            ratingBar.setRating(log.getAvgRate());
            rateTotal.setText(log.getAvgRateStr()+"\u9352\ufffd");
            // Rated logs show the overall score and the saved per-aspect scores, hide the button,
            // and right-align the rating time.
            if(log.isRate()){
                rateStatus.setText("\u5bb8\u8336\u760e\u6d60\ufffd");
                rateStatus.setTextColor(0xFFaaaaaa);
                rateStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                ratingBar.setVisibility(View.VISIBLE);
                rateTotal.setVisibility(View.VISIBLE);
                ratingBar1.setRating(log.getRate1());
                ratingBar2.setRating(log.getRate2());
                ratingBar3.setRating(log.getRate3());
                btnRate.setVisibility(View.GONE);
                tvRate1.setText(log.getRate1()+"\u9352\ufffd");
                tvRate2.setText(log.getRate2()+"\u9352\ufffd");
                tvRate3.setText(log.getRate3()+"\u9352\ufffd");
                rateTime.setText(DateUtils.getDateAndWeekDayString(log.getRateTime()));
                rateTime.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }else{
                // Unrated logs hide the overall score, show the button and left-align the log's
                // own date. The bars and labels are zeroed so a recycled row does not carry
                // another log's scores.
                rateStatus.setText("\u7edb\u590a\u7ddf\u7487\u52ea\u73af");
                rateStatus.setTextColor(0xFFF5A623);
                rateStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ratingBar.setVisibility(View.GONE);
                rateTotal.setVisibility(View.GONE);
                btnRate.setVisibility(View.VISIBLE);
                rateTime.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                rateTime.setText(DateUtils.getDateAndWeekDayString(log.getDate()));
                ratingBar1.setRating(0);
                ratingBar2.setRating(0);
                ratingBar3.setRating(0);
                tvRate1.setText("0\u9352\ufffd");
                tvRate2.setText("0\u9352\ufffd");
                tvRate3.setText("0\u9352\ufffd");
            }
            // Reads the three bars when clicked. All three must be above 0, since 0 means a bar
            // was left untouched. Scores of 4, 5 and 0, for example, only show a toast and send
            // nothing.
            btnRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int rate1 = (int)RateHolder.this.ratingBar1.getRating();
                    final int rate2 = (int)RateHolder.this.ratingBar2.getRating();
                    final int rate3 = (int)RateHolder.this.ratingBar3.getRating();
                    // The rating time is captured at the click, not when the server replies. It is
                    // written into the log only after a successful reply.
                    final Date rateTime = new Date();
                    if(rate1 > 0 && rate2 > 0 && rate3 > 0){
                        loadingDialog.show();
                        api.rate(log.getId(), 
                                (int)ratingBar1.getRating(), 
                                (int)ratingBar2.getRating(), 
                                (int)ratingBar3.getRating(), 
                                new retrofit.Callback<ApiPostResponse<Void>>(){

                                    @Override
                                    public void failure(RetrofitError error) {
                                        loadingDialog.dismiss();
                                        toastNetworkError();
                                    }

                                    @Override
                                    public void success(ApiPostResponse<Void> response,
                                            Response response2) {
                                        loadingDialog.dismiss();
                                        if(response.isSuccess()){
                                            toast("\u7487\u52ea\u73af\u93b4\u612c\u59db\u951b\ufffd");
                                            // Updates the shared log object in place, so the
                                            // average shown below and the isRate recount read the
                                            // new scores without reloading.
                                            log.setRate1(rate1);
                                            log.setRate2(rate2);
                                            log.setRate3(rate3);
                                            log.setRateTime(rateTime);
                                            
                                            RateHolder.this.ratingBar.setRating(log.getAvgRate());
                                            RateHolder.this.rateTotal.setText(log.getAvgRateStr()+"\u9352\ufffd");
                                            // Same count as in success, computed over every log in
                                            // the shared list, not just this row.
                                            int avaiable = logs.size();
                                            for (ZhenciLog log : logs) {
                                                if(log.isRate()){
                                                    avaiable--;
                                                }
                                            }
                                            tvTip2.setText("\u93ae\u3128\u7e55\u9359\ue219\u4e92\u7487\u52ea\u73af "+avaiable+" \u5a06\ufffd");
                                            // Rebinds every row, so this row's layout, button and
                                            // bar locking follow whatever isRate now returns.
                                            adapter.notifyDataSetChanged();
                                        }else{
                                            toast("\u7487\u52ea\u73af\u6fb6\u8fab\u89e6\u951b\ufffd"+response.error);
                                        }

                                    }
                        });
                    }else{
                        toast("\u7487\u950b\u58a6\u7039\u5c7d\u578e\u935a\u5eaf\u7d1d\u9350\u5d88\u760e\u6d60\ufffd");
                    }
                }
            });
            // Bars are read-only for rated logs and editable otherwise. This runs after every
            // branch, so each bind sets it, including binds on recycled rows.
            ratingBar1.setIsIndicator(log.isRate());
            ratingBar2.setIsIndicator(log.isRate());
            ratingBar3.setIsIndicator(log.isRate());
        }

        public RateHolder(View itemView) {
            super(itemView);
            // Fills the @InjectView fields from this row's view. It must run before bind, which
            // uses them all.
            ButterKnife.inject(this,itemView);
            
        }
    }

}
