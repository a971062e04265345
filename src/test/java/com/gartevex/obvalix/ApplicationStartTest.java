package com.gartevex.obvalix;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gartevex.obvalix.common.GDGSApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

	@Test
	public void theManifestApplicationStarts() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GDGSApplication);
		assertSame(RuntimeEnvironment.getApplication(), GDGSApplication.getInstance());
	}
}
