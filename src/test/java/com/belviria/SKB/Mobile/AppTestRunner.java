package com.belviria.SKB.Mobile;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner that leaves OpenCV/JavaCPP classes to the JVM's class loader: a JNI library binds to one class
 * loader, so a second sandbox would otherwise fail to link OpenCV's natives. Every test class uses it.
 */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.opencv.core.")
				.doNotAcquirePackage("org.opencv.imgproc.")
				.doNotAcquirePackage("org.opencv.utils.")
				.doNotAcquirePackage("org.bytedeco.")
				// the stub server keeps its state in statics: one copy for every sandbox
				.doNotAcquirePackage("stubserver.")
				// equals() ignores packagesToNotAcquire: a class entry keeps this sandbox apart from the stock one.
				.doNotAcquireClass("org.bytedeco.javacpp.Loader")
				.build();
	}
}
