/*
 * Shows the user's messages. On create it requests msg/list and, on success, binds each message
 * map to item_message through a SimpleAdapter, mapping the title, content and time keys to the
 * three text views. Failures are ignored, which leaves the list empty.
 */
package com.cymebex.shoppingguide.page.personal.msg;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.network.ApiClient;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 消息列表；打开即由服务器标为已读
 */
public class MessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        final ListView listView = (ListView) findViewById(R.id.list_message);
        ApiClient.request(ApiClient.getApi(ApiClient.HOST).getList(ApiClient.params(this, "msg/list")),
                new Action1<List<Map<String, String>>>() {
                    @Override
                    public void call(List<Map<String, String>> messages) {
                        // The keys and view ids pair up by position, so their order must match; a
                        // key missing from a map leaves that text view blank.
                        listView.setAdapter(new SimpleAdapter(MessageActivity.this, messages,
                                R.layout.item_message, new String[]{"title", "content", "time"},
                                new int[]{R.id.tv_message_title, R.id.tv_message_content, R.id.tv_message_time}));
                    }
                }, ApiClient.IGNORE_ERROR);
    }
}
