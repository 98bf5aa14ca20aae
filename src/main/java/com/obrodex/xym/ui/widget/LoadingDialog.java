/*
 * Progress dialog with an optional message line. setMessage can be called before or after the
 * dialog is shown, and onCreate applies whatever message was stored, hiding the text view when the
 * message is empty.
 */
package com.obrodex.xym.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrodex.xym.R;

public class LoadingDialog extends Dialog {


    private TextView tvTitle;

    private Context context;
    private String title;
    private ProgressBar pbLoading;

    /**
     * The context must be an Activity, because onCreate casts it to reach the window manager; any
     * other context fails there with ClassCastException.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_loading);
        tvTitle = (TextView) findViewById(R.id.loading_title);
        pbLoading = (ProgressBar) findViewById(R.id.loading_bar);
        ViewGroup group = (ViewGroup) findViewById(R.id.LinearLayout);
        WindowManager manager = ((Activity) context).getWindowManager();
        Display display = manager.getDefaultDisplay();
        int dialogWidth = (int) (display.getWidth() * 3 / 4.0f);

        // Runs on the first show, so a message set earlier through setMessage appears here;
        // tvTitle stays null until then.
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public LoadingDialog setMessage(String message) {
        this.title = message;
        // Before onCreate, tvTitle is null and the message is only stored. After creation, an
        // empty message leaves the current text and visibility unchanged.
        if (!TextUtils.isEmpty(title) && tvTitle != null) {
            // 同步显示在文字视图上
            tvTitle.setText(message);
            tvTitle.setVisibility(View.VISIBLE);
        }
        // Returns this so calls can chain, e.g. new
        // LoadingDialog(activity).setMessage(text).show().
        return this;
    }

}
