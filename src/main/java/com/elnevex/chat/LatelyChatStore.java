package com.elnevex.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.socialize.entity.LatelyChat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the latest chat per receiver in the preferences
 */
public final class LatelyChatStore {
    /**
     * The file name is built when the class is first loaded, so GameConfig.appName must already
     * be set by then or the chats land in a file under another name.
     */
    private static final String preferencesName = GameConfig.appName + "_latelyChat";

    /**
     * Loads all stored latest chats
     */
    public static List<LatelyChat> loadChats() {
        List<LatelyChat> records = new ArrayList<LatelyChat>();

        Preferences preferences = Gdx.app.getPreferences(preferencesName);

        Map<String, ?> chatMap = preferences.get();

        for (String key: chatMap.keySet()) {
            String chatStr = preferences.getString(key);

            // Keys that hold no text are skipped, so an empty value never reaches the split below.
            if (chatStr == null || "".equals(chatStr)) {
                continue;
            }

            // Stored as sender|receiver|content|createdAt; content may itself hold '|', so it is
            // what lies between the second and the last separator.
            String [] chats = chatStr.split("\\|", 3);
            // A value with fewer than four parts throws here.
            int last = chats[2].lastIndexOf('|');
            LatelyChat chat = new LatelyChat();
            chat.setSender(chats[0]);
            chat.setReceiver(chats[1]);
            chat.setContent(chats[2].substring(0, last));
            chat.setCreatedAt(chats[2].substring(last + 1));
            records.add(chat);
        }

        return records;
    }

    /**
     * Saves a chat as the latest one for its receiver
     */
    public static void saveChat(LatelyChat chat) {
        Preferences preferences = Gdx.app.getPreferences(preferencesName);
        // The receiver is the key, so a later chat to the same receiver overwrites the earlier one
        // and only the latest per receiver is kept.
        preferences.putString(chat.getReceiver(), chat.getSender() + "|" + chat.getReceiver() + "|" + chat.getContent() + "|" + chat.getCreatedAt());

        // Without flush the value is only held in memory and may be lost when the app exits.
        preferences.flush();
    }
}
