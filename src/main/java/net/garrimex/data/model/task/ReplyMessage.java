/*
 * Holds one reply in a task conversation, built once and then rebound into rows. In the tests
 * msgType 1 is text, 2 image, 4 file and 5 evaluation, and replyType 2 selects the admin portrait,
 * 1 the user one. For file rows, msgStatus 1 hides both the spinner and the retry button, 2 shows
 * the spinner and 3 the retry button.
 */
package net.garrimex.data.model.task;

public class ReplyMessage {

    private final int msgType, replyType, star;
    private final String fileName, fileSize;
    /**
     * Only content, timestamp and status can change, which is what a retry needs: the tests see
     * status go 2 then 1 with content replaced by the uploaded URL, or 2 then back to 3.
     */
    private String content;
    private long timeStamp;
    private int msgStatus;

    public ReplyMessage(int msgType, int replyType, String content, long timeStamp, int msgStatus, int star, String fileName, String fileSize) {
        this.msgType = msgType;
        this.replyType = replyType;
        this.content = content;
        this.timeStamp = timeStamp;
        this.msgStatus = msgStatus;
        this.star = star;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getReplyType() {
        return replyType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getStar() {
        return star;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }
}
