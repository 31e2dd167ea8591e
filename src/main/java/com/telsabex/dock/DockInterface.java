/*
 * Callbacks to show, hide, close and release, plus configuration-change and app-removal events.
 */
package com.telsabex.dock;

public interface DockInterface {

	public void hide();

	public void show();

	public void close();
	
	public void release();

	public void onConfigChange(int lastStatus);

	public void onAppRemoved(String pkgName);
}
