/*
 * Shows a conversation's messages as list rows, each inflated from the layout its MessageItem
 * names and filled with the body and date. Every row container gets three listeners. A touch
 * listener colors the body text while pressed, and a long press opens a menu whose choice goes to
 * CopyMenuListener. A click listener is also attached. The order of menuItems fixes the indexes
 * CopyMenuListener switches on.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.List;

public class MessageListAdapter extends BaseAdapter  {
 
	/**
	 * Order matters: CopyMenuListener acts only on index 1, the second label.
	 */
	String[] menuItems = { "转发", "复制文本内容", "删除", "查看详情" };
    /**
     * These view fields hold only the row most recently built by getView; each call overwrites
     * them.
     */
    private LinearLayout container;
    private LinearLayout bj;
    private List messages;
    private LayoutInflater inflater;
    private TextView dateView;
    private TextView bodyView;
    
    /**
     * Package-private because CopyMenuListener takes the clipboard service from it.
     */
    Context context;
    public MessageListAdapter(Context context,List messages) {
    	this.context=context;
        inflater = (LayoutInflater)this.context.getSystemService(
                                 Context.LAYOUT_INFLATER_SERVICE);
        this.messages = messages;
    }
    /**
     * A new dialog is built and shown on each long press; the chosen index goes to a
     * CopyMenuListener bound to this one message.
     */
    final void showMenu(String[] menuItems, final MessageItem messageItem) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("\ufffd\ufffd\u03e2\u0461\ufffd\ufffd");
		builder.setItems(menuItems, new CopyMenuListener(this, messageItem));
		builder.show();
	}
    /**
     * getView passes the body view as name, so the touch and long-press listeners recolor the
     * message text, while the date view arrives as desc.
     */
    public void bindRowListeners(TextView name, TextView desc,
			LinearLayout bj, MessageItem messageItem) {
		bj.setOnClickListener(new RowClickListener(this));
		bj.setOnLongClickListener(new RowLongClickListener(this, name, messageItem));
		bj.setOnTouchListener(new RowTouchListener(this, name));
	}
    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int pos) {
        return messages.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * A new row is inflated on every call and convertView is never reused, so each row's listeners
     * are always bound to the entry at pos.
     */
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        MessageItem entry = 
        (MessageItem) messages.get(pos);
        // Each entry chooses its own layout, but that layout must contain layout_bj,
        // messagedetail_row_text and messagedetail_row_date, or the lookups below return null.
        int layoutId = entry.getLayoutId();
      container = new LinearLayout(context);
        inflater.inflate(layoutId, container, true);
        // 0x00000000 has alpha zero, so the container is fully transparent and the inflated
        // layout's own background shows.
        container.setBackgroundColor(0x00000000);
        bj=(LinearLayout)container.findViewById(R.id.layout_bj);
        bodyView=(TextView)container.findViewById(R.id.messagedetail_row_text);
   	 bodyView.setText(entry.getBody());
        dateView=(TextView)container.findViewById(R.id.messagedetail_row_date);
       dateView.setText(entry.getDate());
       bindRowListeners(bodyView, dateView, bj,entry);
     
       
        return container;
    }
    
}
