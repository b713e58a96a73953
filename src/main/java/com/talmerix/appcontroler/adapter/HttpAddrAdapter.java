package com.talmerix.appcontroler.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talmerix.appcontroler.R;

import java.util.List;

/**
 * 
 * http网址适配器
 * 
 */
public class HttpAddrAdapter extends BaseAdapter {

    /**
     * Receiver of the button messages built in getView.
     */
    private Handler httpAddsHandler = null;

    /**
     * The caller's list itself, not a copy; getCount, getItem and getView all read it directly.
     */
    private List<String> mHttpAddsList;

    private Context context;

    /**
     * Row holder stored as the view tag; both fields are filled anew on each getView call.
     */
    class HttpAddsItem {
        private TextView httpAdds; // 网址

        private Button action;
    }

    /**
     * @param context
     *            上下文
     */
    public HttpAddrAdapter(Handler handler, List<String> list, Context context) {
        this.httpAddsHandler = handler;
        this.mHttpAddsList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        int retCount = 0;
        // A null or empty list gives zero rows.
        if (mHttpAddsList != null && mHttpAddsList.size() > 0) {
            retCount = mHttpAddsList.size();
        }
        return retCount;
    }

    @Override
    public Object getItem(int position) {
        Object retObj = null;
        if (mHttpAddsList != null && mHttpAddsList.size() > 0) {
            retObj = mHttpAddsList.get(position);
        }
        return retObj;
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HttpAddsItem httpAddsItem = null;
        if (convertView == null) {
            httpAddsItem = new HttpAddsItem();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.net_lock_list_item, null);
            // The holder starts empty. Its views are looked up again on every bind.
            convertView.setTag(httpAddsItem);
        } else {
            httpAddsItem = (HttpAddsItem) convertView.getTag();
        }

        // http网址
        httpAddsItem.httpAdds = convertView.findViewById(R.id.http_addr);

        // The list is read here without getCount's null check, since getView is only reached for
        // positions below getCount and a null list gives zero.
        final String addr = mHttpAddsList.get(position);
        String retAddr = addr;
        if (addr.indexOf("http://") < 0 && addr.indexOf("https://") < 0) {
            retAddr = "http://" + addr;
        }

        // The same normalised address serves as both the link target and its visible text.
        Spanned spannedHref = Html.fromHtml("<a href=\"" + retAddr + "\">" + retAddr
                + "</a>");

        httpAddsItem.httpAdds.setText(spannedHref);
        // Makes the link in the text tappable.
        httpAddsItem.httpAdds.setMovementMethod(LinkMovementMethod.getInstance());

        // 编辑网址操作
        httpAddsItem.action = convertView.findViewById(R.id.http_action);
        // A fresh listener is set on each bind, so a recycled row reports the position it was last
        // bound to, not the one it was created for.
        httpAddsItem.action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no handler the button does nothing.
                if (httpAddsHandler != null) {
                    // Sends what 0, the row position in arg1, and the address under "addrName",
                    // read from the list at click time.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = position;

                    Bundle data = new Bundle();
                    // 编辑的地址
                    data.putString("addrName", mHttpAddsList.get(position));

                    msg.setData(data);
                    httpAddsHandler.sendMessage(msg);
                }
            }
        });

        return convertView;
    }

}
