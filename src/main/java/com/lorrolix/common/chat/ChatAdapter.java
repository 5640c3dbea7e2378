/*
 * Supplies chat rows from a shared ChatItem list. Two view types keep received and sent messages
 * in separate layouts when ListView recycles rows. getView inflates the matching layout on first
 * use, caches its child views in a ChatViewHolder stored as the tag, then fills name, text, date
 * and head image from the item.
 */
package com.lorrolix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 对话适配器
 */
public class ChatAdapter extends BaseAdapter {

	private static final String TAG = ChatAdapter.class.getSimpleName();

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list itself, not a copy, so the caller must call notifyDataSetChanged
	 * after changing it.
	 */
	private List<ChatItem> items;

	public ChatAdapter(Context context, List<ChatItem> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns: 0 and 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		ChatItem entity = items.get(position);
		// Received gives 0 and sent gives 1; ListView only passes back a convertView of the same
		// type, so a reused row already has the right layout.
		if (entity.isReceived()) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChatItem entity = items.get(position);
		boolean isReceivedMsg = entity.isReceived();
		ChatViewHolder viewHolder = null;

		if (convertView == null) {
			if (isReceivedMsg) {
				convertView = inflater.inflate(
						R.layout.part_chatting_receive_msg, null);
			} else {
				convertView = inflater.inflate(R.layout.part_chatting_send_msg,
						null);
			}
			viewHolder = new ChatViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.chat_msg_date);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.msg_text);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.msg_time);
			viewHolder.headView = (ImageView) convertView
					.findViewById(R.id.head_pic);
			viewHolder.received = isReceivedMsg;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChatViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(entity.getSenderName());
		viewHolder.textView.setText(entity.getText());
		// Clears any drawables left on the text view of a reused row.
		viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// The time view is always blanked; the item's date string goes to the date view.
		viewHolder.timeView.setText("");
		viewHolder.dateView.setText(entity.getDate());

		try{
			// decodeFile returns null for a missing or unreadable file, which clears the image;
			// other exceptions are swallowed so the row still shows.
			Bitmap bitmap = BitmapFactory.decodeFile(entity.getHeadPath());
			viewHolder.headView.setImageBitmap(bitmap);
		}catch(Exception e){
			
		}

		return convertView;
	}

}
