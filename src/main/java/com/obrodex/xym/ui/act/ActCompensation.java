/*
 * Sends the user's text, with at most one optional picture, to the server through
 * api.uploadCompensation. upload() opens the photo selector, and onActivityResult stores the
 * chosen file's path in pic and shows a preview. submit() checks the text, shows the loading
 * dialog and takes one of three paths: text only, picture as is, or picture compressed on a
 * background thread first. All three paths end in the shared callback cb. setUpViews must run
 * first because it creates the dialog, the preview size and the image options that the later steps
 * use.
 */
package com.obrodex.xym.ui.act;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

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

public class ActCompensation extends BaseActivity {

	@InjectView(R.id.iv_upload)
	ImageView ivUpload;
	@InjectView(R.id.edit_content)
	EditText editContent;

	/**
	 * Local file path of the chosen picture; empty or null means text only, and submit may replace
	 * it with the path of a compressed copy.
	 */
	private String pic;//上传图片

	private LoadingDialog loadingDialog;
	private DisplayImageOptions displayImageOptions;
	/**
	 * Width at index 0 and height at index 1; onActivityResult applies both to the preview once a
	 * photo is chosen.
	 */
	private int[] imgWh;


	@Override
	protected int getLayoutId() {
		return R.layout.act_compensation;
	}

	@Override
	protected void setUpViews() {
		loadingDialog = new LoadingDialog(this);

		imgWh = BitmapUtils.getDrawableWH(this, R.drawable.fankui_loading_picuter);
		displayImageOptions = MyApplication.getDefaultImageOptions()
										   .showImageForEmptyUri(R.drawable.fankui_loading_picuter)
										   .showImageOnFail(R.drawable.fankui_loading_picuter)
										   .showImageOnLoading(R.drawable.fankui_loading_picuter)
										   .build();
	}

	@OnClick(R.id.ll_upload)
	void upload() {
		Intent intent = new Intent(this, PhotoSelectorActivity.class);
		// The selector reads these extras, and its answer returns to onActivityResult under
		// REQUEST_SELECT_PHOTO.
		intent.putExtra("key_max", 1);
		intent.putExtra("key_crop", false);
		startActivityForResult(intent, REQUEST_SELECT_PHOTO);
	}


	@OnClick(R.id.btn_submit)
	void submit() {
		final String content = editContent.getText().toString();

		// Empty text returns before the dialog is shown, so no dialog is left open.
		if (TextUtils.isEmpty(content)) {
			toast("\u7487\u5cf0\uff5e\u9350\u6b10\u5f3f\u6769\u5e2e\u7d12");
			return;
		}
		loadingDialog.show();

		// Text alone uses the plain-string overload; with a picture, the multipart overload gets a
		// TypedString and a JPEG TypedFile.
		if (TextUtils.isEmpty(pic)) {
			api.uploadCompensation(content, cb);
		}else{
			boolean isNeedZip = false;
			File picFile = new File(pic);
			// The threshold is 512000 bytes: a 600000-byte file is compressed first, while a
			// 400000-byte file is sent unchanged.
			if (picFile.length() >= 512000L) {
				isNeedZip = true;
			}

			if (isNeedZip) {
				//如果长度过大，压缩，并保存在临时目录，因此需要在子线程执行
				new Thread(new Runnable() {
					@Override
					public void run() {
						UUID uuid = UUID.randomUUID();
						// Each compressed copy gets a random UUID name in the app's files
						// directory, so repeated submits never overwrite each other.
						String dir = getFilesDir().getAbsolutePath() + "/uploads/compresses/";
						File dirFile = new File(dir);
						if (!dirFile.exists()) {
							dirFile.mkdirs();
						}
						String filename = dir + uuid.toString() + ".jpg";
						// If compression fails, pic keeps the original path and the original file
						// is sent. On success pic is overwritten, so a later submit starts from
						// the compressed copy.
						if (BitmapUtils.compressImage(pic, filename)) {
							pic = filename;
						}

						// The upload is started back on the UI thread because cb touches the
						// dialog and shows toasts.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								api.uploadCompensation(new TypedString(content), new TypedFile("image/jpeg", new File(pic)), cb);
							}
						});
					}
				}).start();
			} else {
				api.uploadCompensation(new TypedString(content), new TypedFile("image/jpeg", new File(pic)), cb);
			}
		}

	}

	/**
	 * Shared by all three upload paths. The dialog is dismissed on every outcome, but the screen
	 * finishes only when the server reports success, so after a failure the user can submit again.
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
		public void failure(RetrofitError retrofitError) {
			loadingDialog.dismiss();
			toastNetworkError();
		}
	};

	private static final int REQUEST_SELECT_PHOTO = 99;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or a different request code leaves pic and the preview unchanged.
		if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_PHOTO) {
			List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
															 .getSerializable("photos");
			// Only the first photo in the returned list is used.
			if (photos != null && photos.size() > 0) {
				PhotoModel photo = photos.get(0);
				pic = photo.getOriginalPath();
				ivUpload.getLayoutParams().width = imgWh[0];
				ivUpload.getLayoutParams().height = imgWh[1];
				ImageLoader.getInstance()
						   .displayImage("file://" + photo.getOriginalPath(), ivUpload, displayImageOptions);
			}
		}
	}

}
