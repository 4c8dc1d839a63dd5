package com.cymebex.shoppingguide.page.personal.msg;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.network.ApiResponse;
import com.cymebex.shoppingguide.util.common.LogUtil;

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
        ApiClient.getApi(ApiClient.HOST)
                .getList(ApiClient.params(this, "msg/list"))
                .compose(ApiClient.<ApiResponse<List<Map<String, String>>>>onMainThread())
                .subscribe(new Action1<ApiResponse<List<Map<String, String>>>>() {
                    @Override
                    public void call(ApiResponse<List<Map<String, String>>> response) {
                        if (response.getStatus() == 0) {
                            listView.setAdapter(new SimpleAdapter(MessageActivity.this, response.getData(),
                                    R.layout.item_message, new String[]{"title", "content", "time"},
                                    new int[]{R.id.tv_message_title, R.id.tv_message_content, R.id.tv_message_time}));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("MessageActivity--load-->" + throwable);
                    }
                });
    }
}
