package effects.clouds.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Drifts three cloud layers across a frame, each at its own speed, top layer slowest. The layers
 * are scaled by the given factor and added behind the frame's other content on the first start.
 */
public class CloudAnimator {
	/** Time a layer takes to cross the frame once, top to bottom layer. */
	private static final long[] CROSSING_MS = {60000, 45000, 30000};

	private final Activity activity;
	private final FrameLayout frame;
	private final Drawable[] layers;
	private final double factor;
	private final ImageView[] views = new ImageView[3];
	private final ObjectAnimator[] animators = new ObjectAnimator[3];

	public CloudAnimator(Activity activity, FrameLayout frame, Drawable top, Drawable middle, Drawable bottom, Double factor) {
		this.activity = activity;
		this.frame = frame;
		this.layers = new Drawable[] {top, middle, bottom};
		this.factor = factor;
	}

	public void start() {
		for (int i = 0; i < layers.length; i++) {
			if (views[i] == null) {
				views[i] = new ImageView(activity);
				views[i].setImageDrawable(layers[i]);
				views[i].setScaleType(ImageView.ScaleType.FIT_XY);
				int width = (int) (layers[i].getIntrinsicWidth() * factor);
				int height = (int) (layers[i].getIntrinsicHeight() * factor);
				frame.addView(views[i], i, new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT));
				animators[i] = ObjectAnimator.ofFloat(views[i], View.TRANSLATION_X, -width, frame.getWidth());
				animators[i].setDuration(CROSSING_MS[i]);
				animators[i].setInterpolator(new LinearInterpolator());
				animators[i].setRepeatCount(ValueAnimator.INFINITE);
				animators[i].start();
				// Each layer begins halfway across, so the sky is not bare at first.
				animators[i].setCurrentPlayTime(CROSSING_MS[i] / 2);
			} else {
				animators[i].resume();
			}
		}
	}

	public void stop() {
		for (ObjectAnimator animator : animators) {
			if (animator != null) {
				animator.pause();
			}
		}
	}

	public void release() {
		for (int i = 0; i < views.length; i++) {
			if (animators[i] != null) {
				animators[i].cancel();
				frame.removeView(views[i]);
			}
			animators[i] = null;
			views[i] = null;
		}
	}
}
