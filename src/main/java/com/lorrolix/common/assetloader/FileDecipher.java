/*
 * Turns a scrambled image file into a Pixmap by XOR-ing its leading bytes with a value taken from
 * the key, then decoding the bytes as an image.
 */
package com.lorrolix.common.assetloader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

public final class FileDecipher {
	
	public FileDecipher(){
	}
	
	public static Pixmap decipherPixmap(FileHandle fileHandle, String key) {
		try {
			byte[] bytes = fileHandle.readBytes();
			// Only the first 24 bytes change, each XOR-ed with the low 8 bits of key.hashCode().
			// In a 100-byte file, bytes 0 to 23 change and bytes 24 to 99 stay as read; a file
			// under 24 bytes is changed whole.
			int keyLength=24;
			int keyHashCode=key.hashCode();
            int count=0;
			for (int i = 0; i < bytes.length; i++) {
				count++;
				if (count <= keyLength) {
					bytes[i] = (byte) (bytes[i] ^ keyHashCode);
				}else{
					bytes[i] = (byte) (bytes[i]);
				}
			}
			return new Pixmap(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
			Gdx.app.log("FileDecipher", "decipherPixmap()- error,handle="+fileHandle,e);
		}
		// Read errors, decode errors and a null key all end in the catch, which logs and returns
		// null.
		return null;
	}
}
