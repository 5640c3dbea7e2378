/*
 * Holds share content (text, a list of links, local image paths, bitmaps and an extra-field map)
 * and turns part of it into one string in toString. The constructor creates the four lists empty
 * and leaves g null. toString builds a map from b, c, d and g, and passes it to a method of the
 * utility class f, whose result it returns.
 */
package cn.sharesdk.framework.b.b;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** 分享内容*/
public class f$a {

	public String a = "";

	/** 文本 */
	public String b;

	/** 资源链接地址 */
	public ArrayList<String> c;

	/** 本地自定义图片路径 */
	public ArrayList<String> d;

	public ArrayList<String> e;

	/** 图片实例 */
	public ArrayList<Bitmap> f;

	/** 附加字段 */
	public HashMap<String, Object> g;

	public f$a() {
		c = new ArrayList<String>();
		d = new ArrayList<String>();
		e = new ArrayList<String>();
		f = new ArrayList<Bitmap>();
	}

	/** 转成String，去掉文本中的换行符*/
	@Override
	public String toString() {

		HashMap<String, Object> contentMap = new HashMap<String, Object>();

		// toString changes the field itself: after the call, b holds the trimmed text with
		// carriage returns and line feeds removed, and a second call works on that stripped text.
		if(!TextUtils.isEmpty(b)){
			b = b.trim().replaceAll("\r", "");
			b = b.trim().replaceAll("\n", "");
			b = b.trim().replaceAll("\r\n", "");
		}

		contentMap.put("text", b);
		contentMap.put("url", c);
		// The imgs key is left out when d is null or empty, while url is always put, even when c
		// is empty.
		if (d != null && d.size() > 0) {
			contentMap.put("imgs", d);
		}
		// When g is set, it is formatted on its own and stored under attch as a string rather than
		// as a map.
		if (g != null) {
			com.mob.tools.utils.f formatter = new com.mob.tools.utils.f();
			String attachmentsStr = formatter.a(g);
			contentMap.put("attch", attachmentsStr);
		}
		com.mob.tools.utils.f formatter = new com.mob.tools.utils.f();
		return formatter.a(contentMap);
	}

}
