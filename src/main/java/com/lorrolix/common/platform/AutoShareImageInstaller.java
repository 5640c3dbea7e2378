/*
 * Copies the bundled asset autoShare.png into the app's private files directory, skipping the copy
 * when a file of that name is already there.
 */
package com.lorrolix.common.platform;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 若不存在，则把assets目录下的autoShare.png复制到应用的私有文件目录下。
 */
public final class AutoShareImageInstaller {

	public static void copyAutoShareImage(Context ctx){
		String rootPath = ctx.getFilesDir().getAbsolutePath();
		String path = rootPath+"/"+"autoShare.png";
		
		File dir = new File(rootPath);
		if(!dir.exists()){
			dir.mkdir();
		}
		
		try {
			File file = new File(path);
			if(!file.exists()){
				InputStream in = ctx.getResources().getAssets().open("autoShare.png");
				try {
					FileOutputStream out = new FileOutputStream(path);
					try {
						byte[] bytes = new byte[7*1024];
						int numRead = 0;
						// Copies in 7 KB chunks until read returns zero or -1; the nested finally
						// blocks close the output and then the input even when a step throws.
						while ((numRead = in.read(bytes)) > 0){
							out.write(bytes, 0, numRead);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
