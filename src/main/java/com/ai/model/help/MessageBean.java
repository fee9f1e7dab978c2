/*
 * Holds one chat message: an int messageType, text content, a sound file URI with its length, and
 * a URL. The three constants supply the type values 1, 2 and 3. No setter checks anything, so
 * messageType can hold any int, and fields unrelated to the chosen type simply keep whatever was
 * set.
 */
package com.ai.model.help;

public class MessageBean {

    /**
     * 聊天消息的三种类型，文字，语音，求助信息
     */
    public static final int CharacterMessage = 1;
    public static final int SoundMessage = 2;
    public static final int HelpMessage = 3;

    private int messageType;
    private String characterContent;
    private String soundFileURI;
    private int soundLength;
    private String URL;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getCharacterContent() {
        return characterContent;
    }

    public void setCharacterContent(String characterContent) {
        this.characterContent = characterContent;
    }

    public String getSoundFileURI() {
        return soundFileURI;
    }

    public void setSoundFileURI(String soundFileURI) {
        this.soundFileURI = soundFileURI;
    }

    public int getSoundLength() {
        return soundLength;
    }

    public void setSoundLength(int soundLength) {
        this.soundLength = soundLength;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
