// Stand-in for the PhotoSelector library: lets the user pick one picture with Android's own picker,
// copies it into the cache dir and answers RESULT_OK with extra "photos", a list of one PhotoModel.
// ("key_max" and "key_crop" are not read: always one picture, never cropped.)
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.photoselector.model.PhotoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PhotoSelectorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		setResult(RESULT_CANCELED);
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
			try (InputStream in = getContentResolver().openInputStream(data.getData());
				 OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; )
					out.write(buf, 0, n);
				ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
				photos.add(new PhotoModel(file.getAbsolutePath()));
				setResult(RESULT_OK, new Intent().putExtra("photos", photos));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
