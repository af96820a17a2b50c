package app.task;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * View transformations that take advantage of new features in the framework, but
 * are also backwards compatible.
 * 
 * @see {@link ViewPropertyAnimation}
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class ViewTransforms {

	/**
	 * Change the X scaling of a {@link View}.
	 * 
	 * @param view - A {@link View} to modify.
	 * @param scaleX - The new scale value for X.
	 */
	public static void setScaleX(final View view, final float scaleX) {
		// Each setter goes through the ViewPropertyAnimation wrapper when LEGACY_ANIMATION is set and
		// otherwise sets the View property directly. The flag is read on every call.
		if (ViewPropertyAnimation.LEGACY_ANIMATION) {
			ViewPropertyAnimation.forView(view).setScaleX(scaleX);
		} else {
			view.setScaleX(scaleX);
		}
	}

	/**
	 * Change the Y scaling of a {@link View}.
	 * 
	 * @param view - A {@link View} to modify.
	 * @param scaleY - The new scale value for Y.
	 */
	public static void setScaleY(final View view, final float scaleY) {
		if (ViewPropertyAnimation.LEGACY_ANIMATION) {
			ViewPropertyAnimation.forView(view).setScaleY(scaleY);
		} else {
			view.setScaleY(scaleY);
		}
	}

	/**
	 * Change the X translation of a {@link View}.
	 * 
	 * @param view - A {@link View} to modify.
	 * @param translationX - The new translation value for X.
	 */
	public static void setTranslationX(final View view, final float translationX) {
		if (ViewPropertyAnimation.LEGACY_ANIMATION) {
			ViewPropertyAnimation.forView(view).setTranslationX(translationX);
		} else {
			view.setTranslationX(translationX);
		}
	}

	/**
	 * Change the Y translation of a {@link View}.
	 * 
	 * @param view - A {@link View} to modify.
	 * @param translationY - The new translation value for Y.
	 */
	public static void setTranslationY(final View view, final float translationY) {
		if (ViewPropertyAnimation.LEGACY_ANIMATION) {
			ViewPropertyAnimation.forView(view).setTranslationY(translationY);
		} else {
			view.setTranslationY(translationY);
		}
	}
	  
	/**
	 * Change the rotation of a {@link View}.
	 * 
	 * @param view - A {@link View} to modify.
	 * @param rotation - The new rotation value.
	 */
	public static void setRotation(final View view, final float rotation) {
		// Unlike the other setters, this never checks LEGACY_ANIMATION and always calls the View
		// method directly.
		view.setRotation(rotation);
	}
	
}
