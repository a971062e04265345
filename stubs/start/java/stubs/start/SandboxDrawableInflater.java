package stubs.start;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host fix (Robolectric, for the tests and the start): appcompat 23's TintResources (every ActionBarActivity's resources) is made
 * with the Resources constructor that takes the system class loader, from which a drawable named by
 * class (the framework's progress spinner, AnimationScaleListDrawable) comes unshadowed and is
 * refused as "not a Drawable". The inflater is given the sandbox's class loader instead.
 */
@Implements(DrawableInflater.class)
public class SandboxDrawableInflater {

	@RealObject
	private DrawableInflater real;

	@Implementation
	protected void __constructor__(Resources res, ClassLoader classLoader) {
		Shadow.invokeConstructor(DrawableInflater.class, real, ClassParameter.from(Resources.class, res),
				ClassParameter.from(ClassLoader.class, Drawable.class.getClassLoader()));
	}
}
