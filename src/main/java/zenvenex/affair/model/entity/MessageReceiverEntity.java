/*
 * Holds one recipient's row for a message: which message it belongs to, who received it and when,
 * and its read, copy and folder flags, with the message title and a user name carried alongside.
 * Every field is public and also has a plain getter and setter. The static F_ strings repeat the
 * field names Status, Id, Receiver and MsgId. INBOX, TRASHBOX and DELETE are the 0, 1 and 2 codes
 * that Status takes.
 */
package zenvenex.affair.model.entity;

import java.util.UUID;

public class MessageReceiverEntity {

    public UUID Id;
    public UUID MsgId;
    public UUID Receiver;
    /**
     * Kept as text rather than a date type, so any parsing of its format is left to the code that
     * reads it.
     */
    public String ReceiveTime;

    // 是否已读 1 已读、0 未读
    public Integer IsRead;
    // 是否抄送 1 抄送、0 接收
    public Integer IsCopy;
    /**
     * 状态 0 收件箱、1 已删除、2 永久删除
     */
    public Integer Status;
    public String Title;
    public String UserName;


    public UUID getId() {
        return Id;
    }

    public void setId(UUID id) {
        Id = id;
    }

    public UUID getMsgId() {
        return MsgId;
    }

    public void setMsgId(UUID msgId) {
        MsgId = msgId;
    }

    public UUID getReceiver() {
        return Receiver;
    }

    public void setReceiver(UUID receiver) {
        Receiver = receiver;
    }

    public String getReceiveTime() {
        return ReceiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        ReceiveTime = receiveTime;
    }

    public Integer getIsRead() {
        return IsRead;
    }

    public void setIsRead(Integer isRead) {
        IsRead = isRead;
    }

    public Integer getIsCopy() {
        return IsCopy;
    }

    public void setIsCopy(Integer isCopy) {
        IsCopy = isCopy;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public static String F_STATUS = "Status";
    public static String F_ID = "Id";
    public static String F_RECEIVER = "Receiver";
    public static String F_MSGID = "MsgId";

    public static Integer INBOX = 0;
    public static Integer TRASHBOX = 1;
    public static Integer DELETE = 2;
}
