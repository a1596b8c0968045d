// Replacement for the B4A runtime: an image view (android.widget.ImageView) whose bitmap fills the view.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	@Override
	protected ImageView createView(Context context) {
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		return iv;
	}

	public void setBitmap(Bitmap bitmap) {
		view.setImageBitmap(bitmap);
	}
}
