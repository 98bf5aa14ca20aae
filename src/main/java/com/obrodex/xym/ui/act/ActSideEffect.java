/*
 * Collects a side-effect report and posts it through api.uploadSideEffect: one or more types
 * picked in a multi-choice dialog, free text and an optional photo. The dialog writes ticks into
 * choices, and updateChoices turns them into the sideEffects text; onActivityResult stores the
 * chosen photo's path in pic. submit reads sideEffects, the text and pic, and compresses a large
 * photo on a background thread first. Every upload path ends in the shared callback cb, which
 * closes the loading dialog and finishes the screen on success.
 */
package com.obrodex.xym.ui.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.MyApplication;
import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.ui.widget.LoadingDialog;
import com.obrodex.xym.utils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.util.List;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class ActSideEffect extends BaseActivity {
    @InjectView(R.id.iv_upload) ImageView ivUpload;
    @InjectView(R.id.edit_content) EditText editContent;
    @InjectView(R.id.tv_side_effect_type) TextView tvSideEffectType;
    /**
     * Request code that onActivityResult matches to recognise the photo selector's reply.
     */
    private final static int REQUEST_SELECT_PHOTO = 99;
    private DisplayImageOptions displayImageOptions;
    /**
     * Width and height of the placeholder drawable; the preview is sized to them.
     */
    private int[] imgWh;
    private AlertDialog sideEffectDialog = null;
    String[] sideEffectTypes = new String[] {"\u9356\u682c\u5275", "\u9359\u6220\u5133", "\u7efe\u3223\u506a", "\u935b\u66de\u6099",
            "\u935b\u714e\u60db\u9365\u4f34\u6be6", "\u7ec1\u70b2\u7e54\u6d93\u5d86\u7afb" };

    /**
     * Sized from sideEffectTypes, so there is one flag per item. setUpViews allocates it again with
     * the same length.
     */
    boolean[] choices = new boolean[sideEffectTypes.length];
    private LoadingDialog loadingDialog;
    private String pic;
    /**
     * Shared by all three upload calls in submit, so the dialog is dismissed the same way
     * whichever path sent the report.
     */
    private Callback<ApiPostResponse<Void>> cb = new Callback<ApiPostResponse<Void>>() {
        @Override
        public void success(ApiPostResponse<Void> voidApiPostResponse, Response response) {
            loadingDialog.dismiss();
            if (voidApiPostResponse.isSuccess()) {
                toast("\u93bb\u612a\u6c26\u93b4\u612c\u59db\u951b\ufffd");
                finish();
            } else {
                toast("\u93bb\u612a\u6c26\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u95b2\u5d88\u762f\u951b\ufffd");
            }
        }

        @Override
        public void failure(RetrofitError error) {
            loadingDialog.dismiss();
            toastNetworkError();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_side_effect;
    }

    @Override
    protected void setUpViews() {
        // Allocated before the dialog is first built, so the dialog and updateChoices both work on
        // this array.
        choices = new boolean[sideEffectTypes.length];
        loadingDialog = new LoadingDialog(this);
        imgWh = BitmapUtils.getDrawableWH(this, R.drawable.fankui_loading_picuter);
        displayImageOptions = MyApplication.getDefaultImageOptions()
                .showImageForEmptyUri(R.drawable.fankui_loading_picuter)
                .showImageOnFail(R.drawable.fankui_loading_picuter)
                .showImageOnLoading(R.drawable.fankui_loading_picuter)
                .build();
    }


    @OnClick(R.id.btn_submit) void submit() {
        final String ps = editContent.getText().toString();
        // At least one of a type or text is required; a photo alone is not enough.
        if (TextUtils.isEmpty(sideEffects) && TextUtils.isEmpty(ps)) {
            toast("\u6d93\u5d88\u58c7\u9359\u5d85\u7c32\u7eeb\u8bf2\u7037\u93b4\u682b\u68c1\u9418\u8dfa\u7e40\u6924\u8bf2\uff5e\u9350\u6b0f\u53fe\u6d93\ufffd");
            return;
        }
        loadingDialog.show();
        // Without a photo, the plain overload sends only the two strings.
        if (TextUtils.isEmpty(pic)) {
            api.uploadSideEffect(sideEffects, ps, cb);
            return;
        }

        // Images of 500 KB or more are compressed off the UI thread before uploading
        boolean isNeedZip;
        File file = new File(pic);
        // 500 * 1024 is 512000 bytes, so a 600 KB file (614400 bytes) is compressed and a 300 KB
        // one is sent as it is.
        isNeedZip = file.length() >= (500 * 1024);
        if (isNeedZip) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UUID uuid = UUID.randomUUID();
                    // Each compressed copy gets a fresh random name under uploads/compresses in
                    // the app's files directory, so earlier copies are not overwritten.
                    String outputFileDir = getFilesDir().getAbsolutePath()+ "/uploads/compresses/";
                    File dir = new File(outputFileDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    outputFileDir += uuid.toString()+".jpg";
                    // If compression fails, pic keeps the original path and the full-size file is
                    // uploaded.
                    if (BitmapUtils.compressImage(pic, outputFileDir)) {
                        pic = outputFileDir;
                    }
                    // The upload call is made back on the UI thread, after pic has been updated.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            api.uploadSideEffect(new TypedString(sideEffects), new TypedString(ps),
                                    new TypedFile("image/jpeg", new File(pic)), cb);
                        }
                    });
                }
            }).start();
        } else {
            api.uploadSideEffect(new TypedString(sideEffects), new TypedString(ps),
                    new TypedFile("image/jpeg", new File(pic)), cb);
        }
    }

    @OnClick(R.id.ll_side_effect) void showSideEffect() {

        // Built once and kept, so ticks remain across openings because the dialog shares choices.
        if (sideEffectDialog == null) {
            sideEffectDialog = new AlertDialog.Builder(this)
                    .setTitle("\u7487\u70fd\ufffd\u590b\u5ae8\u7eeb\u8bf2\u7037")
                    .setMultiChoiceItems(sideEffectTypes, choices, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                            // Every tick or untick updates choices and the label at once, with no
                            // need to press the button.
                            choices[which] = isChecked;
                            updateChoices();
                        }
                    })
                    .setPositiveButton("\u7ead\ue1bc\u757e", new DialogInterface.OnClickListener() {
                        // Empty listener: pressing the button only closes the dialog, since the
                        // selection is already applied.
                        @Override public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
        }
        sideEffectDialog.show();

    }

    private String sideEffects = "";

    /**
     * Rebuilds the text in sideEffectTypes order, joined by commas with no trailing comma. For
     * example, checked items a and c give "a,c". Nothing checked gives an empty string, which
     * submit treats as no type selected.
     */
    private void updateChoices() {
        sideEffects = "";
        for (int i = 0; i<choices.length; i++) {
            if (choices[i]) {
                sideEffects +=sideEffectTypes[i] + ",";
            }
        }
        if (sideEffects.endsWith(",")) {
            sideEffects = sideEffects.substring(0, sideEffects.length()-1);
        }
        tvSideEffectType.setText(sideEffects);
    }

    /**
     * Passes key_max 1 and key_crop false to the selector; onActivityResult uses only the first
     * photo returned.
     */
    @OnClick(R.id.ll_upload) void upload() {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.putExtra("key_max", 1);
        intent.putExtra("key_crop", false);
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }
    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored, which leaves pic and the preview
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_PHOTO) {
            @SuppressWarnings("unchecked")
            List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            if (photos != null && photos.size() > 0) {
                PhotoModel photo = photos.get(0);
                pic = photo.getOriginalPath();
                // The preview takes the placeholder drawable's width and height before the image
                // is loaded into it.
                ivUpload.getLayoutParams().width = imgWh[0];
                ivUpload.getLayoutParams().height = imgWh[1];
                ImageLoader.getInstance().displayImage("file://" + photo.getOriginalPath(), ivUpload,
                        displayImageOptions);
            }
        }
    }
}
