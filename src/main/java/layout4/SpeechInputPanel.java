/*
 * Posts the panel's typed text into the chat as a bubble and then clears the field; the update
 * hook does nothing.
 */
package layout4;

/**
 * 语音+键盘输入面板。
 *
 */
public class SpeechInputPanel extends Panel {

    // ==================== 提交输入 ====================

    /** 提交按钮 — 将输入文本作为用户消息插入聊天 */
    public void submitInput() {
        // Nothing happens unless the field exists, is non-empty and inputMode is 3, in which case
        // the text is left as it is.
        if (messageText != null && messageText.getText().length() > 0 && inputMode == 3) {
            // 将输入文本作为用户消息插入聊天气泡
            ChatPanel.getInstance().showBubble((byte) 0,
                    messageText.getText(), 0, (byte) 0);
            // 清空输入框
            messageText.setText("");
        }
    }

    // ==================== onUpdate 空实现 ====================

    public void onUpdate() {
    }
}
