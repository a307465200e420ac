package com.elriren.stubs;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL renderer: a GL10 that draws nothing. glGenTextures hands out distinct ids;
 * every other call is accepted and answers zero.
 */
public final class GL10StandIn {
	private static int nextTextureId = 1;

	private GL10StandIn() {
	}

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int n = (Integer) args[0];
						int[] ids = (int[]) args[1];
						int offset = (Integer) args[2];
						for (int i = 0; i < n; i++)
							ids[offset + i] = nextTextureId++;
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class)
						return false;
					if (type == int.class)
						return 0;
					return null;
				});
	}
}
