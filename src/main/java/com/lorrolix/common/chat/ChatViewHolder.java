/*
 * Caches one chat row's child views, stored as the row's tag, so reused rows skip lookups.
 */
package com.lorrolix.common.chat;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 承载有关对话项的一些展示信息
 */
final class ChatViewHolder {
	public TextView nameView;
	public TextView dateView;
	public TextView textView;
	public TextView timeView;
	public ImageView headView;
	public boolean received = true;
}
