/*
 * Button that requests an SMS verification code, counts down before a resend is allowed, and
 * forwards the result of submitting a code. sendVerify disables the button. The SMSSDK event
 * handler, registered in init, starts a 120-second countdown when the request succeeds and
 * re-enables the button when it fails. Each timer tick stores the remaining seconds in
 * CacheProvider under cacheKey and relabels the button through updateState.
 */
package com.obrodex.xym.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.obrodex.xym.provider.CacheProvider;
import com.obrodex.xym.utils.LightweightTimer;

import org.json.JSONObject;

public class VerifyButton extends MyButton {
    // 默认初始化
    private static final int STATE_INIT = 0;
    // 发送验证码中
    private static final int STATE_SENDING = 1;
    // 倒数秒数，禁用打开点击
    private static final int STATE_COUNTING = 2;
    // 间隔时间后，可再次点击发送
    private static final int STATE_RESEND = 3;
    private int state = STATE_INIT;
    private int seconds = 0;
    private LightweightTimer timer;
    /**
     * Created on the constructing thread, normally the main thread, so callbacks posted through it
     * can touch the view.
     */
    private Handler handler = new Handler();
    private String cacheKey = "register_phone_code_time";

    private EventHandler smsEventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            // Posting runs the state changes and callbacks on the handler's thread rather than on
            // whichever thread delivered the event.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (result == SMSSDK.RESULT_COMPLETE){
                        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
                            if (onVerifyCallback != null)
                                onVerifyCallback.success();
                        }else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
                            state = STATE_COUNTING;
                            // Fixes the countdown at 120, overwriting any value given to
                            // setCountDownSeconds.
                            seconds = 120;
                            updateState();
                            startCountDown();
                        }else if (event == 1){
                            // 返回支持发送验证码的国家列表
                            Log.d("data", data.toString());
                        }
                    }else{
                        try{
                            if(event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                                if (onVerifyCallback != null)
                                    onVerifyCallback.error();
                            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                                // A failed send lets the user ask again.
                                state = STATE_INIT;
                                updateState();
                            }
                            ((Throwable)data).printStackTrace();
                            // The failure data is treated as a Throwable whose message is JSON,
                            // and its optional detail field is shown as a toast. A non-JSON
                            // message or a failed cast ends in the catch below.
                            Throwable throwable = (Throwable) data;
                            String detail = new JSONObject(throwable.getMessage()).optString("detail");
                            if (!TextUtils.isEmpty(detail))
                                Toast.makeText(getContext(), detail, Toast.LENGTH_SHORT).show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    public interface OnVerifyCallback{
        void success();
        void error();
    }

    private OnVerifyCallback onVerifyCallback;

    public void setOnVerifyCallback(OnVerifyCallback onVerifyCallback){
        this.onVerifyCallback = onVerifyCallback;
    }

    public VerifyButton(Context context) {
        super(context);
        init();
    }

    public VerifyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerifyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Takes effect only for a countdown started directly with startCountDown; a successful code
     * request resets the value to 120.
     */
    public void setCountDownSeconds(int seconds){
        this.seconds = seconds;
    }

    /**
     * Changes the CacheProvider key that the remaining seconds are written to on each tick.
     */
    public void setCacheKey(String cacheKey){
        this.cacheKey = cacheKey;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null)
            timer.stop();
        // Pairs with the registration in init; once detached, the view receives no further SMS
        // events.
        SMSSDK.unregisterEventHandler(smsEventHandler);
        super.onDetachedFromWindow();
    }

    /**
     * Reuses one timer: a second call stops the running timer and restarts it, continuing from the
     * current seconds value.
     */
    public void startCountDown(){
        state = STATE_COUNTING;
        updateState();
        if (timer == null) {
            timer = new LightweightTimer(new Runnable() {
                @Override
                public void run() {
                    // With seconds at 120, the first tick leaves 119 and the label shows 119. The
                    // tick that reaches 0 stops the timer and moves to STATE_RESEND.
                    seconds--;
                    CacheProvider.getInstance().putInt(cacheKey, seconds);
                    if (seconds <= 0) {
                        timer.stop();
                        state = STATE_RESEND;
                        updateState();
                    } else {
                        state = STATE_COUNTING;
                        updateState();
                    }
                }
            }, 1000);
        }else{
            timer.stop();
        }
        timer.start();
    }

    private void init(){
        // Skips SDK registration in the layout editor preview.
        if (isInEditMode())
            return;
        setText("\u947e\u5cf0\u5f47\u6960\u5c83\u7609\u942e\ufffd");
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    // 获取验证码
    public void sendVerify(String phone){
        state = STATE_SENDING;
        updateState();
        // The result arrives later in smsEventHandler as EVENT_GET_VERIFICATION_CODE, and the
        // button stays disabled until then.
        SMSSDK.getVerificationCode("86", phone, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String country, String phoneNumber) {
                return false;
            }
        });
    }

    // 提交验证码
    public void sumitVerifyCode(String phone, String code){
        // The outcome is reported asynchronously through smsEventHandler, which calls
        // onVerifyCallback.success or error.
        SMSSDK.submitVerificationCode("86", phone, code);
    }

    // 设置显示的状态和文本
    private void updateState(){
        String show = "\u947e\u5cf0\u5f47\u6960\u5c83\u7609\u942e\ufffd";
        // STATE_INIT keeps the default label. Every case sets the enabled status, so label and
        // clickability change together.
        switch (state){
            case STATE_INIT:
                setEnabled(true);
                break;
            case STATE_SENDING:
                show = "\u947e\u5cf0\u5f47\u6d93\ufffd...";
                setEnabled(false);
                break;
            case STATE_COUNTING:
                setEnabled(false);
                // The label embeds the current seconds value, so it is rebuilt on each tick.
                show = String.format("%d\u7ec9\u6391\u6097\u95b2\u5d86\u67ca\u947e\u5cf0\u5f47",this.seconds);
                break;
            case STATE_RESEND:
                show = "\u95b2\u5d86\u67ca\u947e\u5cf0\u5f47\u6960\u5c83\u7609\u942e\ufffd";
                setEnabled(true);
                break;
        }
        setText(show);
    }
}
