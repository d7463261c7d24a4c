/*
 * Gets a GL context only to read one string. It sets itself as renderer of a new GLSurfaceView,
 * and on the first surface creation it stores the extensions string in the "GPUinfo" preferences
 * and finishes.
 */
package com.zenvenor.library;

import android.app.Activity;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Opens a GL surface, saves its GL_EXTENSIONS string in prefs "GPUinfo" as "EXTENSIONS" and closes.
 */
public class RendererLoader extends Activity implements GLSurfaceView.Renderer {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GLSurfaceView surface = new GLSurfaceView(this);
		surface.setRenderer(this);
		setContentView(surface);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		SharedPreferences settings = getSharedPreferences("GPUinfo", Activity.MODE_PRIVATE);
		// This runs on the GL thread. commit writes synchronously, so the value is saved before
		// finish is called.
		settings.edit().putString("EXTENSIONS", gl.glGetString(GL10.GL_EXTENSIONS)).commit();
		finish();
	}

	/**
	 * Nothing is drawn here, since the activity finishes right after the first surface is created.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
	}
}
