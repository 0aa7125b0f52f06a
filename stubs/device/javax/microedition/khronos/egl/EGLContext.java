// Device stand-in, on the test class path only: android-all's EGL reaches native code that the
// JVM lacks. This EGL10 reports one config, as a device with OpenGL ES 2.0 does, and does nothing.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
			EGL10.class.getClassLoader(), new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				// Unlike Android's EGL, only eglChooseConfig succeeds; it counts one config but
				// fills none.
				boolean choose = method.getName().equals("eglChooseConfig");
				if (choose)
					((int[]) args[4])[0] = 1;
				if (method.getReturnType() == boolean.class)
					return choose;
				return method.getReturnType() == int.class ? 0 : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
