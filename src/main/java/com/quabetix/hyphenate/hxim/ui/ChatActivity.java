/*
 * Runs a one-to-one text chat screen built entirely in code. onCreate reads the partner's
 * username, fills the list from the stored conversation, then registers a message listener. After
 * that, incoming texts from that partner and each text this side sends successfully are appended
 * through showMessage, the only code that writes to the list adapter. Callbacks from the chat
 * client are posted with runOnUiThread before they touch views. onDestroy unregisters the listener
 * and clears the static instance reference.
 */
package com.quabetix.hyphenate.hxim.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.quabetix.hyphenate.easeui.domain.EaseUser;
import com.quabetix.hyphenate.easeui.ui.EaseBaseActivity;
import com.quabetix.hyphenate.hxim.HxManager;

import java.util.List;
import java.util.Map;

/**
 * Text chat with the user in the "userId" extra: the conversation so far, new messages as they
 * arrive, and a box to send a text.
 */
public class ChatActivity extends EaseBaseActivity {
    /**
     * Set in onCreate after the username check and cleared in onDestroy only while it still points
     * at this activity, so a newer instance that already replaced it is not wiped.
     */
    public static ChatActivity activityInstance;

    public String toChatUsername;

    private ArrayAdapter<String> adapter;
    private EditText inputView;

    private final EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only single-chat messages whose sender is the open partner are shown; group
                    // messages and messages from other users reach the listener but are skipped.
                    for (EMMessage message : messages) {
                        if (message.getChatType() == EMMessage.ChatType.Chat
                                && toChatUsername.equals(message.getFrom())) {
                            showMessage(message);
                        }
                    }
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toChatUsername = getIntent().getStringExtra("userId");
        // A missing or empty extra ends the screen before the views, the static reference or the
        // listener are set up; onDestroy then finds the static reference not equal to this and
        // leaves it alone.
        if (TextUtils.isEmpty(toChatUsername)) {
            finish();
            return;
        }
        activityInstance = this;
        initViews();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        // When no conversation comes back, the list simply starts empty.
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                showMessage(message);
            }
        }
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void initViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(this);
        titleView.setText(getDisplayName());
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 24);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView messageList = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        messageList.setAdapter(adapter);
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        // Height 0 with weight 1 gives the list all the vertical space left after the title and
        // the input bar.
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(this);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputView = new EditText(this);
        inputView.setHint("输入消息");
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(this);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(inputView.getText().toString());
            }
        });
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private void sendText(String text) {
        // Whitespace-only input is not sent, but any other text is sent untrimmed.
        if (text.trim().length() == 0) {
            return;
        }
        final EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        // The input box is cleared and the message shown only on success; on failure the typed
        // text stays in the box and a toast shows the error string.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inputView.setText("");
                        showMessage(message);
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatActivity.this, "发送失败: " + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void showMessage(EMMessage message) {
        EMMessageBody body = message.getBody();
        // Image, voice and other non-text bodies are skipped, so the list holds only text lines.
        if (!(body instanceof EMTextMessageBody)) {
            return;
        }
        // Anything not sent by the partner, that is this side's own messages, gets the self label;
        // for example a stored message "hi" from partner bob whose nick is Bob shows as "Bob: hi".
        String sender = toChatUsername.equals(message.getFrom()) ? getDisplayName() : "我";
        adapter.add(sender + ": " + ((EMTextMessageBody) body).getMessage());
    }

    /**
     * The contact's nick, or the username when the contact is unknown.
     */
    public String getDisplayName() {
        // Reads the contact map on each call, so every shown line uses the nick current at that
        // moment; a null map is handled like a missing entry.
        Map<String, EaseUser> contacts = HxManager.getInstance().getContactMap();
        EaseUser user = contacts == null ? null : contacts.get(toChatUsername);
        return user == null ? toChatUsername : user.getNick();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the client from calling into this destroyed activity's adapter.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }
}
