/*
 * Opens one IM conversation from the identify and type extras, lists its cached messages, then
 * listens for new ones and sends typed text. The title starts as the identify and switches to the
 * profile nickname if the lookup returns one. The message listener is added in initView and
 * removed in onDestroy. Every displayed line goes through show, which prefixes own messages and
 * converts emoji codes with MessageAdapter.changeStrTwo.
 */
package com.velnotia.weikefu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.velnotia.weikefu.IMbean.MessageFactory;
import com.velnotia.weikefu.R;
import com.velnotia.weikefu.adpater.MessageAdapter;

import java.util.Collections;
import java.util.List;

import net.blue.dev.android.BaseActivity;

/**
 * Chat with one peer: its messages (own ones prefixed "我: "), an edit box and send. The peer's
 * messages arriving while it is open show up and are marked read. Without a login it closes at once.
 */
public class ChatActivity extends BaseActivity {

    private TIMConversation conversation;
    private ArrayAdapter<CharSequence> adapter;
    private EditText edInput;
    /**
     * Registered with TIMManager, so it sees every incoming message and filters out those for
     * other conversations.
     */
    private final TIMMessageListener listener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (TIMMessage msg : msgs) {
                // Compared by reference, so only messages whose conversation is this very object
                // are shown and marked read.
                if (msg.getConversation() == conversation) {
                    show(msg);
                    conversation.setReadMessage();
                }
            }
            // Returning false does not claim the messages, so other listeners still get them.
            return false;
        }
    };

    /**
     * Passes the peer and its type as extras that initView reads back; the type travels as a
     * Serializable enum.
     */
    public static void navToChat(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        String identify = getIntent().getStringExtra("identify");
        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra("type");
        // A missing type falls back to C2C. A missing identify leaves conversation null, so the
        // screen closes.
        conversation = identify == null ? null : TIMManager.getInstance().getConversation(type == null ? TIMConversationType.C2C : type, identify);
        if (conversation == null) {
            // Returning right after finish keeps the rest of setup from running against a null
            // conversation.
            finish();
            return;
        }
        final TextView tvTitle = (TextView) findViewById(R.id.tv_chat_title);
        tvTitle.setText(identify);
        // Errors are ignored, so the title simply stays the identify.
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(identify), new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                // An empty list or a blank nickname keeps the identify as the title.
                String name = profiles.isEmpty() ? null : profiles.get(0).getNickName();
                if (name != null && !name.isEmpty()) {
                    tvTitle.setText(name);
                }
            }
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_chat)).setAdapter(adapter);
        // Shows the conversation's cached messages in the order the SDK returns them.
        for (TIMMessage msg : conversation.getMessages()) {
            show(msg);
        }
        // Marked read after the history is shown, so the unread count drops to 0.
        conversation.setReadMessage();
        // Added only after the adapter exists, because the listener calls show.
        TIMManager.getInstance().addMessageListener(listener);
        edInput = (EditText) findViewById(R.id.ed_chat_input);
        findViewById(R.id.tv_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = edInput.getText().toString();
                // Whitespace-only input is not sent, but non-blank text is sent untrimmed.
                if (text.trim().isEmpty()) {
                    return;
                }
                TIMTextElem elem = new TIMTextElem();
                elem.setText(text);
                TIMMessage msg = new TIMMessage();
                msg.addElement(elem);
                // The box is cleared before the send completes. On failure the toast shows the
                // SDK's description and the text is not restored.
                edInput.setText("");
                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        Toast.makeText(ChatActivity.this, desc, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        // A sent message appears only after the SDK confirms it, and it carries
                        // the own-message prefix.
                        show(sent);
                    }
                });
            }
        });
    }

    private void show(TIMMessage msg) {
        String text = MessageFactory.getMessage(msg).getSummary();
        // Own messages get the prefix before emoji conversion, so "hi" from self becomes "我: hi".
        adapter.add(MessageAdapter.changeStrTwo(this, msg.isSelf() ? "我: " + text : text));
    }

    @Override
    protected void onDestroy() {
        // Removed before super, so the listener stops calling show for this screen.
        TIMManager.getInstance().removeMessageListener(listener);
        super.onDestroy();
    }
}
