/*
 * Deletes every entry in the parent of the app's cache directory except lib, removing each subtree
 * depth-first.
 */
package com.soltalio.yulebabyname;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class clearCache {
	
	public static void clearCached(Context context) {
		if (context == null) return;
		File cacheDir = context.getCacheDir();
		File pkgRoot = new File(cacheDir.getParent());	
		if (pkgRoot.exists()){
			String[] files = pkgRoot.list();
			for (String file : files){
				// keep /data/data/APP_PACKAGE/lib only
				// clear files: shared_prefs, cache, and other
				if (!file.equals("lib")) {
					deleteDir(new File(pkgRoot, file));
					Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + file + " DELETED *******************");
				}
			}
		}
	}
	
	/**
	 * Deletes children before the directory itself, since a non-empty directory cannot be deleted;
	 * stops at the first failure and returns false, which clearCached ignores.
	 */
	private static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}
	
}
